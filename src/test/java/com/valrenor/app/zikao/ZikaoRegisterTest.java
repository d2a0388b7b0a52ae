/*
 * Robolectric tests of zikao registration: the agreement screen leading to the form or the project
 * list, the project list loaded by ticket leading to the course choice, and the registration form
 * with its ordered checks and the success screen. Screens are started through ARouter routes with
 * extras, then built from the recorded intent by Zk.open. Results come back to a parent only when
 * Zk.finishTo hands them over. The form field is set by openForm, and choose, major, setText and
 * commitSays all act on it, so openForm must run first in any test that uses them. Wheel pickers
 * are driven by Zk.pick, which drags to a row index and confirms.
 */
package com.valrenor.app.zikao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.ui.zikao.common.ZikaoChooseListActivity;
import com.valrenor.app.ui.zikao.common.ZikaoProjectListActivity;
import com.valrenor.app.ui.zikao.register.RegisterAgreementActivity;
import com.valrenor.app.ui.zikao.register.ZikaoMajorActivity;
import com.valrenor.app.ui.zikao.register.ZikaoRegisterFillInfoActivity;
import com.valrenor.app.ui.zikao.register.ZikaoRegisterSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZikaoRegisterTest {
    /**
     * Two projects, with ZK2410R at row 1, so the list cannot be skipped and clicking row 1 must
     * pick that code.
     */
    private static final String TWO = "{\"retcode\":\"000000\",\"doc\":[{\"projectCode\":\"P1\",\"projectName\":\"甲\"},"
            + "{\"projectCode\":\"ZK2410R\",\"projectName\":\"乙\",\"projectType\":\"新生注册\",\"projectStage\":\"1\"}]}";

    /**
     * The form opened by openForm. The helper methods act on this screen.
     */
    private ZikaoRegisterFillInfoActivity form;

    @Before
    public void start() {
        Backend.start();
        // Before each test, Backend starts and the stored token is emptied.
        SharePref.saveString("STORAGE_TOKEN", "");
    }

    @Test
    public void agreementGoesToTheFormForOneProjectAndToTheProjectListForSeveral() {
        // With a one-project response, the agreement button skips the project list and starts the
        // form with that code and the ID card.
        ARouter.getInstance().build("/view/zk/agreement").withString("type", "0").withString("uIdCard", "320102199001011234")
                .withObject("response", JSON.parseObject("{\"doc\":[{\"projectCode\":\"ZK2410R\"}]}", GetProjectResponse.class))
                .navigation();
        RegisterAgreementActivity agreement = Zk.open(RegisterAgreementActivity.class);
        agreement.findViewById(R.id.agreement_button).performClick();
        Intent register = Zk.started(ZikaoRegisterFillInfoActivity.class);
        assertEquals("ZK2410R", register.getStringExtra("projectCode"));
        assertEquals("320102199001011234", register.getStringExtra("uIdCard"));
        // registration done: the agreement closes with it
        shadowOf(agreement).receiveResult(register, Activity.RESULT_OK, new Intent());
        assertTrue(agreement.isFinishing());

        // No uIdCard is passed here. Only the project choice is checked.
        ARouter.getInstance().build("/view/zk/agreement").withString("type", "0")
                .withObject("response", JSON.parseObject(TWO, GetProjectResponse.class)).navigation();
        agreement = Zk.open(RegisterAgreementActivity.class);
        agreement.findViewById(R.id.agreement_button).performClick();
        ZikaoProjectListActivity list = Zk.open(ZikaoProjectListActivity.class);
        // Clicking row 1 starts the form for ZK2410R and finishes the list.
        Zk.clickItem((RecyclerView) list.findViewById(R.id.pro_list), 1);
        assertEquals("ZK2410R", Zk.started(ZikaoRegisterFillInfoActivity.class).getStringExtra("projectCode"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void projectListByTicketLoadsTheTicketsProjectsAndOpensTheCourseChoice() {
        STicketDoc ticket = new STicketDoc();
        ticket.setsTicket("360100000001");
        // Type "1" with a ticket makes the list load the ticket's projects from the backend. That
        // is why Zk.settle follows.
        ARouter.getInstance().build("/view/zk/project").withString("type", "1").withString("uName", "王明")
                .withObject("ticketDoc", ticket).navigation();
        ZikaoProjectListActivity list = Zk.open(ZikaoProjectListActivity.class);
        Zk.settle();
        RecyclerView rows = list.findViewById(R.id.pro_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        Zk.clickItem(rows, 1);
        Intent course = Zk.started("com.valrenor.app.ui.zikao.apply.ZikaoTheoryCourseActivity");
        assertEquals("王明", course.getStringExtra("uName"));
        // projectDoc and ticketDoc are passed as strings holding the chosen project and the
        // ticket.
        assertTrue(course.getStringExtra("projectDoc").contains("ZK2504A"));
        assertTrue(course.getStringExtra("ticketDoc").contains("360100000001"));
        shadowOf(list).receiveResult(course, Activity.RESULT_OK, new Intent());
        assertTrue(list.isFinishing());

        ticket.setsTicket("369999999999");
        // The list is reopened with the same ticket object set to a number the backend has no
        // record of.
        ARouter.getInstance().build("/view/zk/project").withString("type", "1").withObject("ticketDoc", ticket).navigation();
        list = Zk.open(ZikaoProjectListActivity.class);
        Zk.settle();
        assertEquals("未查询到准考证信息", Zk.text(list, R.id.load_txt));
    }

    @Test
    public void registrationFormSubmitsTheChosenValuesAndShowsTheTicket() {
        Backend.login();
        openForm("320102199505063326");
        // Birth date and sex follow the ID card. Digits 7–14, 19950506, give 1995年5月6日. The 17th
        // digit, 2, is even, which gives 女.
        assertEquals("1995年5月6日", Zk.text(form, R.id.zikao_info_birth));
        assertEquals("女", Zk.text(form, R.id.zikao_info_sex));
        fillUpToLevel();
        // The level chosen by fillUpToLevel is 本科. Major row 0 fills both the major and the
        // school.
        major(0, null);
        assertEquals("计算机科学与技术", Zk.text(form, R.id.zikao_info_major_text));
        assertEquals("南京大学", Zk.text(form, R.id.zikao_info_school_text));
        form.findViewById(R.id.zikao_info_city).performClick();
        Zk.pick(0);
        form.findViewById(R.id.zikao_info_area).performClick();
        Zk.pick(1);
        // City row 0 then area row 1 fill the on-site confirmation address.
        assertEquals("鼓楼区汉口路22号", Zk.text(form, R.id.zikao_info_pointaddress_text));

        // Zk.tap does nothing on a view that is not clickable. When every check passes, commit
        // opens a confirmation dialog, and commit_sure sends the registration.
        Zk.tap(form.findViewById(R.id.commit));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_sure).performClick();
        Zk.settle();
        Intent done = Zk.started(ZikaoRegisterSuccessActivity.class);
        // The success screen is built from the recorded intent so its result can be handed back to
        // the form afterwards.
        ZikaoRegisterSuccessActivity success = Zk.open(ZikaoRegisterSuccessActivity.class, done);
        String ticket = Zk.text(success, R.id.register_success_ticket).replace("准考证号：", "");
        // The shown ticket is "36" followed by ten digits, 12 digits in all.
        assertTrue(ticket, ticket.matches("36\\d{10}"));
        assertEquals("注册成功，请携带身份证到鼓楼区汉口路22号进行现场确认", Zk.text(success, R.id.register_success_tips));
        success.findViewById(R.id.register_success_done).performClick();
        // The done button finishes the success screen. Its result, handed to the form, makes the
        // form finish with RESULT_OK.
        Zk.finishTo(form, done, success);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /**
     * Each commitSays expects the toast of the first failing check, so this sequence fixes the
     * order in which commit checks the fields.
     */
    @Test
    public void formChecksRunInOrderAndLaterChoicesFollowTheEarlierOnes() {
        openForm("32010219900101123X");
        // The 17th digit of this ID card is 3, which is odd, so 男.
        assertEquals("男", Zk.text(form, R.id.zikao_info_sex));
        commitSays("请选择民族");
        choose(R.id.zikao_info_nation, 0);
        // A 10-digit phone fails and an 11-digit one passes.
        setText(R.id.zikao_info_phone, "1391234567");
        commitSays("请输入正确的手机号");
        setText(R.id.zikao_info_phone, "13912345678");
        // An address with no dot after the @ fails the email check.
        setText(R.id.zikao_info_email, "li@example");
        commitSays("请输入正确的邮箱");
        setText(R.id.zikao_info_email, "li@example.com");
        commitSays("请选择户口性质");
        form.findViewById(R.id.zikao_info_residence).performClick();
        Zk.pick(1);
        commitSays("请选择政治面貌");
        form.findViewById(R.id.zikao_info_politic).performClick();
        Zk.pick(2);
        // A 5-digit postcode fails and 6 digits pass.
        setText(R.id.zikao_info_pcode, "21000");
        commitSays("请输入正确的邮政编码");
        setText(R.id.zikao_info_pcode, "210000");
        commitSays("请输入正确的通讯地址");
        setText(R.id.zikao_info_address_edit, "南京市玄武区北京东路1号");
        commitSays("请选择文化程度");
        form.findViewById(R.id.zikao_info_culture).performClick();
        Zk.pick(2);
        commitSays("请选择健康情况");
        // the second health entry (a serious illness) shows a notice and blocks submitting
        form.findViewById(R.id.zikao_info_health).performClick();
        Zk.pick(1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pop_back));
        assertFalse(form.findViewById(R.id.commit).isClickable());
        // Null because commit is not clickable, so the tap shows no toast at all.
        commitSays(null);
        form.findViewById(R.id.zikao_info_health).performClick();
        Zk.pick(0);
        commitSays("请选择考生职业");
        // Row 7 of the job list is 学生.
        choose(R.id.zikao_info_work, 7);
        assertEquals("学生", Zk.text(form, R.id.zikao_info_work_text));
        commitSays("请选择报考层次");
        form.findViewById(R.id.zikao_info_major).performClick();
        // Before a level is chosen, the major row only shows the level toast.
        assertEquals("请选择报考层次", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.zikao_info_level).performClick();
        Zk.pick(1);
        commitSays("请选择报考专业");
        major(0, null);
        assertEquals("计算机科学与技术", Zk.text(form, R.id.zikao_info_major_text));
        commitSays("请选择市级现场确认点");
        form.findViewById(R.id.zikao_info_city).performClick();
        Zk.pick(1);
        commitSays("请选择区级现场确认点");
        form.findViewById(R.id.zikao_info_area).performClick();
        Zk.pick(0);
        assertEquals("梁溪区解放南路8号", Zk.text(form, R.id.zikao_info_pointaddress_text));
        Zk.tap(form.findViewById(R.id.commit));
        // With every field valid, commit shows the confirmation dialog. It is dismissed here
        // without submitting.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.commit_sure));
        ShadowDialog.getLatestDialog().dismiss();

        // another major: its confirmation points must be chosen again
        major(1, "会计");
        assertEquals("会计学", Zk.text(form, R.id.zikao_info_major_text));
        // Choosing another major clears the confirmation address chosen for the earlier one.
        assertEquals("", Zk.text(form, R.id.zikao_info_pointaddress_text));
        commitSays("请选择市级现场确认点");
        // another level: major, school and points are cleared
        form.findViewById(R.id.zikao_info_city).performClick();
        Zk.pick(0);
        form.findViewById(R.id.zikao_info_level).performClick();
        Zk.pick(0);
        // Concatenated, the three texts must all be empty.
        assertEquals("", Zk.text(form, R.id.zikao_info_major_text) + Zk.text(form, R.id.zikao_info_school_text)
                + Zk.text(form, R.id.zikao_info_city_text));
        commitSays("请选择报考专业");
    }

    @Test
    public void aNewMajorWhosePointsDoNotArriveOffersNoneOfTheLastMajorsPoints() {
        openForm("320102199505063326");
        fillUpToLevel();
        major(0, null);
        form.findViewById(R.id.zikao_info_major).performClick();
        Intent intent = Zk.started(ZikaoMajorActivity.class);
        ZikaoMajorActivity majors = Zk.open(ZikaoMajorActivity.class, intent);
        Zk.settle();
        Zk.clickItem((ListView) majors.findViewById(R.id.major_list), 1);
        // Backend stops after the row is clicked but before the result reaches the form. The
        // request the form sends on return then fails.
        Backend.stop();
        try {
            Zk.finishTo(form, intent, majors);
            Zk.settle();
        } finally {
            // Backend restarts in finally so later tests are not left without it.
            Backend.start();
        }
        assertEquals("会计学", Zk.text(form, R.id.zikao_info_major_text));
        Dialog latest = ShadowDialog.getLatestDialog();
        // Zk.tap rather than performClick, so a city or area row that is not clickable stays
        // inert.
        Zk.tap(form.findViewById(R.id.zikao_info_city));
        Zk.tap(form.findViewById(R.id.zikao_info_area));
        // no city or area picker opens
        assertSame(latest, ShadowDialog.getLatestDialog());
        commitSays("请选择市级现场确认点");
    }

    private void openForm(String idCard) {
        // The phone number is passed in as an extra, which is why fillUpToLevel never sets it.
        ARouter.getInstance().build("/view/zk/register").withString("projectCode", "ZK2410R").withString("uName", "张丽")
                .withString("uIdCard", idCard).withString("uPhone", "13912345678").navigation();
        form = Zk.open(ZikaoRegisterFillInfoActivity.class);
    }

    /**
     * Fills every field that commit checks before the major, in the order it checks them. Level
     * takes row 1, 本科, and the other pickers take row 0.
     */
    private void fillUpToLevel() {
        choose(R.id.zikao_info_nation, 0);
        assertEquals("汉族", Zk.text(form, R.id.zikao_info_nation_text));
        // Job row 1 is chosen here. Its text is not checked.
        choose(R.id.zikao_info_work, 1);
        setText(R.id.zikao_info_email, "li@example.com");
        setText(R.id.zikao_info_pcode, "210000");
        setText(R.id.zikao_info_address_edit, "南京市玄武区北京东路1号");
        int[] pickers = {R.id.zikao_info_residence, R.id.zikao_info_politic, R.id.zikao_info_culture,
                R.id.zikao_info_health, R.id.zikao_info_level};
        for (int picker : pickers) {
            form.findViewById(picker).performClick();
            // Row 0 of the health picker is needed: its row 1 blocks commit.
            Zk.pick(picker == R.id.zikao_info_level ? 1 : 0);
        }
        assertEquals("本科", Zk.text(form, R.id.zikao_info_level_text));
    }

    /** Picks a row of the nation or job list screen. */
    private void choose(int row, int position) {
        form.findViewById(row).performClick();
        // The choose list is a separate screen. Its picked row reaches the form only through
        // Zk.finishTo.
        Intent intent = Zk.started(ZikaoChooseListActivity.class);
        ZikaoChooseListActivity list = Zk.open(ZikaoChooseListActivity.class, intent);
        Zk.clickItem((ListView) list.findViewById(R.id.choose_list), position);
        Zk.finishTo(form, intent, list);
    }

    /** Picks a major of the form's level on the major screen, after searching by name if given. */
    private void major(int position, String name) {
        form.findViewById(R.id.zikao_info_major).performClick();
        Intent intent = Zk.started(ZikaoMajorActivity.class);
        ZikaoMajorActivity majors = Zk.open(ZikaoMajorActivity.class, intent);
        Zk.settle();
        if (name != null) {
            ((EditText) majors.findViewById(R.id.major_search_edit)).setText(name);
            majors.findViewById(R.id.major_search).performClick();
            Zk.settle();
            // The name search must narrow the list to exactly one row, so position is reset to 0.
            assertEquals(1, ((ListView) majors.findViewById(R.id.major_list)).getCount());
            position = 0;
        }
        Zk.clickItem((ListView) majors.findViewById(R.id.major_list), position);
        Zk.finishTo(form, intent, majors);
        // Settled after returning because picking a major makes the form request that major's
        // confirmation points.
        Zk.settle();
    }

    private void setText(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private void commitSays(String toast) {
        // The reset keeps a toast from an earlier tap from passing the check. Expecting null means
        // the tap must show no toast.
        ShadowToast.reset();
        Zk.tap(form.findViewById(R.id.commit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
