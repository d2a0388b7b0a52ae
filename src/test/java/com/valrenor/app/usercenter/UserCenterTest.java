package com.valrenor.app.usercenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrenor.app.JRReceiver;
import com.valrenor.app.R;
import com.valrenor.app.bean.user.PersonInfoData;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.support.Backend;
import com.valrenor.app.support.Ui;
import com.valrenor.app.ui.WelcomeActivity;
import com.valrenor.app.ui.home.HomeActivity;
import com.valrenor.app.ui.order.FirmOrderActivity;
import com.valrenor.app.ui.order.MyOrderListActivity;
import com.valrenor.app.ui.usercenter.FeedbackActivity;
import com.valrenor.app.ui.usercenter.IdentityBindActivity;
import com.valrenor.app.ui.usercenter.LoginActivity;
import com.valrenor.app.ui.usercenter.MemberCenterActivity;
import com.valrenor.app.ui.usercenter.MessageActivity;
import com.valrenor.app.ui.usercenter.NickNameActivity;
import com.valrenor.app.ui.usercenter.PersonalInformationActivity;
import com.valrenor.app.ui.usercenter.QrCodeActivity;
import com.valrenor.app.ui.usercenter.SetActivity;
import com.valrenor.app.ui.usercenter.SetMsgPushActivity;
import com.valrenor.app.ui.webview.WebViewActivity;
import com.valrenor.app.view.custom.localwheel.WheelView;
import com.valrenor.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, push tags, member centre and its screens, web page, notification tap. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Backend.start caches the server, so every test in the JVM gets the same instance, and
     * whatever one test changes on it is still there for the next.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Only the first call binds the port; later calls return the running server.
        server = Backend.start();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loginRouteSendsToLoginWhichStoresTokenAndTagsAndOpensBindOnFirstLogin() {
        // With no token stored, the firm-order route must divert to LoginActivity; the same
        // navigation at the end of the test, after login, has to reach FirmOrderActivity itself.
        ARouter.getInstance().build("/view/order/firm").navigation();
        Intent login = Ui.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        String phone = newPhone();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        type(a, R.id.login_phone, phone);
        a.findViewById(R.id.login_code_btn).performClick();
        TextView codeBtn = a.findViewById(R.id.login_code_btn);
        Ui.await(() -> server.smsCode(phone) != null);
        assertFalse(codeBtn.isEnabled());
        assertTrue(codeBtn.getText().toString().endsWith("秒后重新获取"));
        type(a, R.id.login_code, server.smsCode(phone));
        a.findViewById(R.id.login_do).performClick();

        // For a phone that has never logged in, a successful login finishes the login screen and
        // opens identity bind with bindType "0". The tags are checked twice: as the comma-joined
        // preference string and as the set JPush holds.
        Intent bind = Ui.nextStarted();
        assertTrue(a.isFinishing());
        assertEquals(IdentityBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("0", bind.getStringExtra("bindType"));
        assertEquals(32, SharePref.getString("STORAGE_TOKEN", "").length());
        assertEquals("pGz,pZk,pCk,pSk,pYk", SharePref.getString("STORAGE_PUSH_TAGS", null));
        assertEquals(set("pGz", "pZk", "pCk", "pSk", "pYk"), JPushInterface.getTags());

        ARouter.getInstance().build("/view/order/firm").navigation();
        assertEquals(FirmOrderActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void identityBindSendsNameAndIdCardAndTheBoundProfileIsShown() {
        // The login helper does not consume the identity-bind intent that a first login starts, so
        // it is still the next started activity.
        login(newPhone());
        IdentityBindActivity bind = Robolectric.buildActivity(IdentityBindActivity.class, Ui.nextStarted()).setup().get();
        bind.findViewById(R.id.identity_bind_do).performClick();
        // The empty-field toast is asserted at once, while the wrong-ID toast below is awaited, so
        // only the first is expected without running the looper.
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.identity_name, "李雷");
        type(bind, R.id.identity_idcard, "1101051949123100");
        bind.findViewById(R.id.identity_bind_do).performClick();
        Ui.await(() -> "请输入正确的姓名和身份证号".equals(ShadowToast.getTextOfLatestToast()));
        // The ID is typed with a lower-case x, and the bound profile is later expected to show it
        // upper-cased.
        type(bind, R.id.identity_idcard, "11010519491231002x");
        bind.findViewById(R.id.identity_bind_do).performClick();
        Ui.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        // Once the centre shows the bound state, its bind row opens identity bind with bindType
        // "1", a read-only view with disabled fields and no submit button.
        Ui.await(() -> "已绑定".equals(text(center, R.id.center_body_bindtype)));
        center.findViewById(R.id.bind_layout).performClick();
        Intent shown = Ui.nextStarted();
        assertEquals("1", shown.getStringExtra("bindType"));
        IdentityBindActivity view = Robolectric.buildActivity(IdentityBindActivity.class, shown).setup().get();
        assertEquals("李雷", text(view, R.id.identity_name));
        assertEquals("11010519491231002X", text(view, R.id.identity_idcard));
        assertFalse(view.findViewById(R.id.identity_name).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.identity_bind_do).getVisibility());
    }

    @Test
    public void memberCentreFromHomeShowsTheProfileAndOpensItsScreens() {
        // No token is stored at this point, so tapping the person row must lead to login.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_member).performClick();
        Intent intent = Ui.nextStarted();
        MemberCenterActivity c = Robolectric.buildActivity(MemberCenterActivity.class, intent).setup().get();
        c.findViewById(R.id.person_click).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        SharePref.saveString("STORAGE_TOKEN", "seed-token-13800000001");
        // The centre is rebuilt from the same intent so that it loads the profile now that a token
        // is stored.
        c = Robolectric.buildActivity(MemberCenterActivity.class, intent).setup().get();
        final MemberCenterActivity center = c;
        Ui.await(() -> "小王".equals(text(center, R.id.name_txt)));
        assertEquals("已绑定", text(center, R.id.center_body_bindtype));
        center.findViewById(R.id.person_click).performClick();
        Intent person = Ui.nextStarted();
        assertEquals(PersonalInformationActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("王明", ((PersonInfoData) person.getSerializableExtra("person_data")).getuName());

        // Rows and screens are paired by index; Ui.nextStarted consumes each intent, so every
        // click is checked only against the activity it started.
        int[] rows = {R.id.push_layout, R.id.order_layout, R.id.tell_layout, R.id.share_layout, R.id.set_layout};
        Class<?>[] screens = {SetMsgPushActivity.class, MyOrderListActivity.class, FeedbackActivity.class,
                QrCodeActivity.class, SetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            center.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Ui.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void personalInformationChangesReachTheProfile() {
        login(newPhone());
        // Consumes the bind intent so that the centre's later start is the next one seen.
        Ui.nextStarted(); // identity bind of the first login
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        Ui.await(() -> "未绑定".equals(text(center, R.id.center_body_bindtype)));
        center.findViewById(R.id.person_click).performClick();
        PersonalInformationActivity p = Robolectric.buildActivity(PersonalInformationActivity.class,
                Ui.nextStarted()).setup().get();

        // Confirming the sex dialog without changing the choice shows "保密"; the profile data read
        // at the end of the test expects the gender code "2".
        p.findViewById(R.id.sex_layout).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("保密", text(p, R.id.sex));
        awaitToast("性别提交成功");

        p.findViewById(R.id.birth_layout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1995, 4, 6) is 6 May 1995, which is shown and
        // stored as "1995-5-6" with no zero padding.
        date.updateDate(1995, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("出生年月提交成功");
        assertEquals("1995-5-6", text(p, R.id.birth));

        p.findViewById(R.id.location_layout).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> wheels = new ArrayList<>();
        // collect() returns the wheels in layout order; the first and third are moved to item 1
        // and the second is left alone, which is the selection that the place text and district
        // name below depend on.
        collect(picker, WheelView.class, wheels);
        ((WheelView) wheels.get(0)).setCurrentItem(1);
        ((WheelView) wheels.get(2)).setCurrentItem(1);
        click(picker, "确定");
        assertEquals("江苏省南京市鼓楼区", text(p, R.id.location));
        awaitToast("所在地区提交成功");

        p.findViewById(R.id.head_layout).performClick();
        // The head row opens a popup rather than an activity, so it is read from the application's
        // latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        ShadowActivity sp = shadowOf(p);
        // The pick result must carry an image URI, and the screen answers it by starting a crop
        // intent; a 300×300 bitmap in the crop result's "data" extra is what leads to the
        // avatar-success toast.
        ShadowActivity.IntentForResult pick = forResult(p);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        sp.callOnActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = forResult(p);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        sp.callOnActivityResult(crop.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        awaitToast("头像修改成功");

        p.findViewById(R.id.nickname_layout).performClick();
        ShadowActivity.IntentForResult nick = forResult(p);
        NickNameActivity n = Robolectric.buildActivity(NickNameActivity.class, nick.intent).setup().get();
        type(n, R.id.nickname_edit, "阿明");
        n.findViewById(R.id.nickname_save).performClick();
        Ui.await(n::isFinishing);
        // The nickname screen and this screen are separate controllers, so its result code and
        // intent are passed back by hand.
        sp.callOnActivityResult(nick.requestCode, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("阿明", text(p, R.id.nick_name));

        // A fresh centre fetches the profile again, so the person data it passes on shows which
        // changes reached the server.
        MemberCenterActivity again = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        Ui.await(() -> "阿明".equals(text(again, R.id.name_txt)));
        again.findViewById(R.id.person_click).performClick();
        PersonInfoData data = (PersonInfoData) Ui.nextStarted().getSerializableExtra("person_data");
        assertEquals("2", data.getuGender());
        assertEquals("1995-5-6", data.getuBirth());
        assertEquals("鼓楼区", data.getDistrictName());
        assertTrue(data.getuHeadImg().startsWith("http://127.0.0.1:18080/files/"));
    }

    @Test
    public void aCancelledCameraCropsNothingAndALeftMemberCentreLoadsNoAvatar() throws Exception {
        // Built with no intent and no login; the cancelled camera branch is reached through the
        // popup's take-photo button.
        PersonalInformationActivity p = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        p.findViewById(R.id.head_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.takePhotoBtn).performClick();
        ShadowActivity.IntentForResult take = forResult(p);
        // With RESULT_CANCELED and no data, no crop activity may be started for a result.
        shadowOf(p).callOnActivityResult(take.requestCode, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(p).getNextStartedActivityForResult());

        String token = Backend.login();
        JSONObject db = (JSONObject) state("db");
        ActivityController<MemberCenterActivity> left = Robolectric.buildActivity(MemberCenterActivity.class);
        synchronized (server) { // the profile reply waits until the screen is left
            // "tokens" maps the token to the key of its user under "users"; giving that user an
            // avatar URL means the profile reply has an image to load after the screen is gone.
            db.getJSONObject("users").getJSONObject(db.getJSONObject("tokens").getString(token))
                    .put("uHeadImg", "http://127.0.0.1:18080/files/none.jpg");
            // The whole lifecycle runs while the monitor is held; after it is released, the await
            // runs the looper until the late profile reply has been applied to the destroyed
            // screen.
            left.setup().pause().stop().destroy();
        }
        Ui.await(() -> "未绑定".equals(text(left.get(), R.id.center_body_bindtype)));
    }

    @Test
    public void logoutClosesTheMemberCentreAndTheOldTokenIsThenRefused() {
        // With no token the logout row is hidden.
        SetActivity loggedOut = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.logout).getVisibility());

        String token = login(newPhone());
        Ui.nextStarted();
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        center.findViewById(R.id.set_layout).performClick();
        // The centre starts SetActivity for a result; logout ends it with result code 4, and
        // handing that code back must finish the centre too.
        ShadowActivity.IntentForResult set = forResult(center);
        SetActivity s = Robolectric.buildActivity(SetActivity.class, set.intent).setup().get();
        // The version text is only checked for its prefix.
        assertTrue(text(s, R.id.version_txt).startsWith("当前版本：1.0.0"));
        s.findViewById(R.id.logout).performClick();
        Ui.await(s::isFinishing);
        assertEquals(4, shadowOf(s).getResultCode());
        // Delivered by hand, because the two activities do not pass results to each other in this
        // test.
        shadowOf(center).callOnActivityResult(set.requestCode, 4, shadowOf(s).getResultIntent());
        assertTrue(center.isFinishing());
        assertEquals("", SharePref.getString("STORAGE_TOKEN", null));
        assertEquals("", SharePref.getString("STORAGE_PUSH_TAGS", null));
        assertTrue(JPushInterface.getTags().isEmpty());

        // "000008": a token the server no longer knows is cleared and login opens.
        SharePref.saveString("STORAGE_TOKEN", token);
        // Building the centre is enough: the refused token alone makes it open login, finish
        // itself and clear the stored token.
        MemberCenterActivity expired = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertTrue(expired.isFinishing());
        assertEquals("", SharePref.getString("STORAGE_TOKEN", null));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSettingsSendTheSwitchesAndLoginBringsThemBack() {
        String phone = newPhone();
        login(phone);
        Ui.nextStarted();
        // Two of the five switches are turned off; leaving the screen with back is what sends the
        // change, and the stored string keeps the order of the three left on.
        SetMsgPushActivity s = Robolectric.buildActivity(SetMsgPushActivity.class).setup().get();
        s.findViewById(R.id.set_msg_gz).performClick();
        s.findViewById(R.id.set_msg_ck).performClick();
        s.onBackPressed();
        assertTrue(s.isFinishing());
        Ui.await(() -> "pZk,pSk,pYk".equals(SharePref.getString("STORAGE_PUSH_TAGS", null)));
        assertEquals(set("pZk", "pSk", "pYk"), JPushInterface.getTags());

        // A second login for the same phone must bring the three tags back from the server, which
        // shows the switch change was saved there rather than only on the device.
        login(phone);
        assertEquals("pZk,pSk,pYk", SharePref.getString("STORAGE_PUSH_TAGS", null));
    }

    @Test
    public void messagesComeInPagesOfTenShowReadStateFollowLinksAndLogAdClicks() throws Exception {
        // 9 more old messages in the stand-in's list for this test: 12 in all, two pages.
        JSONArray messages = ((JSONObject) state("db")).getJSONArray("messages");
        // The added objects are kept in this list so that exactly they, and nothing already there,
        // are removed afterwards.
        ArrayList<Object> extra = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            extra.add(new JSONObject().fluentPut("aId", "F" + i).fluentPut("name", "通知" + i).fluentPut("style", "1")
                    .fluentPut("type", "0").fluentPut("time", "2024-07-0" + i).fluentPut("aUrl", "https://f.example/" + i));
        }
        // The list is read by the server's threads, so it is changed only under the server's
        // monitor.
        synchronized (server) {
            messages.addAll(extra);
        }
        try {
            messages(messages.size());
        } finally {
            synchronized (server) {
                messages.removeAll(extra);
            }
        }
    }

    private void messages(int count) throws Exception {
        // The stored last-read time is the line between normal and grey titles below; leaving the
        // screen must replace it with the current time.
        SharePref.saveString("STORAGE_MESSAGE_TIME", "20240901093000");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_message).performClick();
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class, Ui.nextStarted()).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler_view);
        // 11 is a first page of ten messages plus the footer row; count + 1 is every message plus
        // the footer.
        Ui.await(() -> list.getAdapter().getItemCount() == 11);
        layout(list); // the footer comes into view: the next page loads
        Ui.await(() -> list.getAdapter().getItemCount() == count + 1);
        // Laid out again so that the new rows and the footer exist as children before they are
        // read.
        layout(list);
        assertEquals(View.GONE, c.get().findViewById(R.id.load_layout).getVisibility());
        // The child at index count is the footer, which shows its end tip once loading has
        // stopped.
        assertEquals(View.VISIBLE, list.getChildAt(count).findViewById(R.id.end_tips).getVisibility());

        int grey = c.get().getResources().getColor(R.color.color_888888);
        // The second row uses an item layout with a pl_title view, while the first and third use
        // title.
        TextView m3 = list.getChildAt(0).findViewById(R.id.title);
        TextView m2 = list.getChildAt(1).findViewById(R.id.pl_title);
        TextView m1 = list.getChildAt(2).findViewById(R.id.title);
        assertEquals("自考成绩已公布", m3.getText().toString());
        assertNotEquals(grey, m3.getCurrentTextColor());
        assertEquals(grey, m2.getCurrentTextColor());
        assertEquals(grey, m1.getCurrentTextColor());

        list.getChildAt(0).performClick();
        assertEquals("https://www.valrenor.example/msg/m3", Ui.nextStarted().getStringExtra("wev_view_url"));
        // The click is logged asynchronously, so the count before the click is kept and then
        // compared under the server's monitor until it changes.
        Map<?, ?> clicks = (Map<?, ?>) state("adClicks");
        Object before = clicks.get("M2");
        list.getChildAt(1).performClick();
        assertEquals("https://www.valrenor.example/msg/m2", Ui.nextStarted().getStringExtra("wev_view_url"));
        Ui.await(() -> {
            synchronized (server) {
                Object n = clicks.get("M2");
                return n != null && !n.equals(before);
            }
        });

        // Destroying the screen is what stores the new last-read time, which only has to start
        // with today's date.
        c.pause().stop().destroy();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(SharePref.getString("STORAGE_MESSAGE_TIME", "").startsWith(today));
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        String phone = newPhone();
        login(phone);
        Ui.nextStarted();
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        center.findViewById(R.id.tell_layout).performClick();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, Ui.nextStarted()).setup().get();
        type(f, R.id.feedback_content, "希望增加夜间模式");
        f.findViewById(R.id.feedback_commit).performClick();
        Ui.await(f::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The feedback list is read under the server's monitor, and its last entry must be this
        // user's.
        synchronized (server) {
            JSONArray all = ((JSONObject) state("db")).getJSONArray("feedback");
            JSONObject last = all.getJSONObject(all.size() - 1);
            assertEquals(phone, last.getString("uPhone"));
            assertEquals("希望增加夜间模式", last.getString("content"));
        }
    }

    @Test
    public void shareShowsTheShareCode() {
        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        center.findViewById(R.id.share_layout).performClick();
        QrCodeActivity q = Robolectric.buildActivity(QrCodeActivity.class, Ui.nextStarted()).setup().get();
        // Only checks that some image was set.
        assertTrue(((ImageView) q.findViewById(R.id.qrcode_image)).getDrawable() != null);
    }

    @Test
    public void agreementWebPageLoadsItsUrlAndBackToHomeOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tip).performClick();
        Intent page = Ui.nextStarted();
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = w.findViewById(R.id.web_view);
        // The login screen's tip opens a web page at a fixed address.
        assertEquals("http://sdata.example:8081/imgs/edu/html/yhxy/index.html", shadowOf(web).getLastLoadedUrl());
        w.onBackPressed();
        assertTrue(w.isFinishing());
        // Running the looper first makes sure any start queued by the back press would be seen;
        // none is expected without back_to_home.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same intent with back_to_home "1" makes back open HomeActivity.
        WebViewActivity fromPush = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(page).putExtra("back_to_home", "1")).setup().get();
        fromPush.onBackPressed();
        assertEquals(HomeActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void notificationTapStartsThroughWelcomeOrOpensMessagesWhileTheAppIsOpen() {
        // The broadcast carries an empty JSON extra. With no screen open, the receiver starts
        // WelcomeActivity, which forwards to messages, and back from there goes home.
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{}");
        RuntimeEnvironment.getApplication().sendBroadcast(tap);
        Intent welcome = Ui.nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        Intent messages = Ui.nextStarted();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        m.onBackPressed();
        assertEquals(HomeActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        // With HomeActivity alive, the receiver is called directly, and this time it must open
        // MessageActivity without going through welcome.
        Robolectric.buildActivity(HomeActivity.class).setup();
        new JRReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        assertEquals(MessageActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void loginChecksPhoneAndCodeAndAReturningUserGetsItsOwnTags() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A 10-digit number is refused before any request is made, and the code button stays
        // enabled.
        type(a, R.id.login_phone, "1380000000");
        a.findViewById(R.id.login_code_btn).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.login_code_btn).isEnabled());

        String phone = "13800000001";
        type(a, R.id.login_phone, phone);
        a.findViewById(R.id.login_code_btn).performClick();
        Ui.await(() -> server.smsCode(phone) != null);
        String code = server.smsCode(phone);
        // Dropping the first character leaves a code too short, which is refused without a
        // request; a six-digit wrong code ("000000", or "000001" if that is the real code) reaches
        // the server and is refused there.
        type(a, R.id.login_code, code.substring(1));
        a.findViewById(R.id.login_do).performClick();
        assertEquals("请输入正确的手机号和验证码！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_code, code.equals("000000") ? "000001" : "000000");
        a.findViewById(R.id.login_do).performClick();
        Ui.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, R.id.login_code, code);
        a.findViewById(R.id.login_do).performClick();
        Ui.await(a::isFinishing);
        assertEquals("pGz,pZk,", SharePref.getString("STORAGE_PUSH_TAGS", null));
        assertEquals(set("pGz", "pZk"), JPushInterface.getTags());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in through the login screen; returns the stored token. */
    private String login(String phone) {
        // Leaves any intent started after login, such as identity bind, for the caller to consume.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_phone, phone);
        a.findViewById(R.id.login_code_btn).performClick();
        Ui.await(() -> server.smsCode(phone) != null);
        type(a, R.id.login_code, server.smsCode(phone));
        a.findViewById(R.id.login_do).performClick();
        Ui.await(a::isFinishing);
        return SharePref.getString("STORAGE_TOKEN", null);
    }

    /** The activity the screen started for a result (also taken off the application's list). */
    private static ShadowActivity.IntentForResult forResult(Activity a) {
        // Ui.nextStarted waits for the start and takes it off the application's list; the
        // activity's own for-result record, which carries the request code, is then taken.
        Ui.nextStarted();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void layout(View v) {
        // A fixed 1080×5000 exact size makes the RecyclerView lay out its rows without a window;
        // the tests expect this height to hold every row plus the footer.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    private static final Random RANDOM = new Random();

    private static String newPhone() {
        // "199" plus eight zero-padded digits gives an 11-digit number; two tests may draw the
        // same one, though rarely.
        return "199" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Waits, running the looper, until the latest toast has exactly this text.
        Ui.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static HashSet<String> set(String... tags) {
        return new HashSet<>(Arrays.asList(tags));
    }

    private static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches ignoring case; the first match in traversal order is clicked,
        // and get(0) throws when nothing matches.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void collect(View v, Class<?> type, ArrayList<View> out) {
        // A matching view is not searched further, so wheels nested inside another wheel would not
        // be collected.
        if (type.isInstance(v)) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** A field of the stand-in's state (read only). */
    private Object state(String name) throws Exception {
        // Reads a private field of the shared server by reflection and returns the object itself,
        // so callers that change it must hold the server's monitor.
        Field f = BackendServer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(server);
    }
}
