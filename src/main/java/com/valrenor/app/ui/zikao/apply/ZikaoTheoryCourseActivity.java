/*
 * Lists the class groups that can be chosen for one exam project and ticket, and passes the chosen
 * group on to an order confirmation screen. onCreate injects the routed extras, then reads
 * projectDoc and ticketDoc at once, so both must be present. It asks the presenter for the class
 * list by project code, ticket number and major code. A success builds one vertical block per
 * group, with one row per class; tapping a block starts the confirmation screen for a result. A
 * RESULT_OK from that screen closes this one with RESULT_OK too, passing the completed order back
 * along the chain of screens.
 */
package com.valrenor.app.ui.zikao.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.GetProjectDoc;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.bean.zikao.ZikaoClazzBean;
import com.valrenor.app.bean.zikao.ZikaoClazzListBean;
import com.valrenor.app.bean.zikao.ZikaoClazzResponse;
import com.valrenor.app.presenter.zk.ZikaoTheoryCoursePresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.ZikaoTheoryCourseView;
import com.valrenor.app.view.custom.AppLoadingView;

/**
 * Course choice: the class groups offered for the project, ticket and major. Tapping a group
 * opens the order confirmation for it; its RESULT_OK passes back to the caller through 2018.
 */
@Route(path = "/view/zk/theoryCourse")
public class ZikaoTheoryCourseActivity extends BaseActivity implements ZikaoTheoryCourseView {
    /**
     * Filled by ARouter.inject from the extra of the same name and passed on unchanged to the
     * confirmation screen.
     */
    @Autowired(name = "uName")
    public String uName;
    @Autowired(name = "uIdCard")
    public String uIdCard;
    /**
     * Parsed from a JSON extra by the SerializationService. onCreate reads it directly, so it must
     * be set by the time inject returns.
     */
    @Autowired(name = "projectDoc")
    public GetProjectDoc projectDoc;
    @Autowired(name = "ticketDoc")
    public STicketDoc ticketDoc;

    private ZikaoTheoryCoursePresenter presenter;
    private AppLoadingView appLoadingView;
    private LinearLayout courseLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_theory_course);
        // Must run before projectDoc and ticketDoc are read below.
        ARouter.getInstance().inject(this);
        presenter = new ZikaoTheoryCoursePresenter();
        presenter.attachView(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.theory_course));
        TextView projectText = findViewById(R.id.theory_course_project);
        projectText.setText(projectDoc.getProjectName());
        appLoadingView = findViewById(R.id.appLoadingView);
        courseLayout = findViewById(R.id.theory_course_layout);

        // The answer arrives through one of the ZikaoTheoryCourseView callbacks below.
        presenter.getClassList(projectDoc.getProjectCode(), ticketDoc.getsTicket(), ticketDoc.getMajorCode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void getClassListSuccess(ZikaoClazzResponse response) {
        // A null or empty list puts the message into the loading view, which stays visible in
        // place of the course list.
        if (!GeneralUtils.isNotNullOrZeroSize(response.getDoc())) {
            appLoadingView.setTextView("当前没有可选的课程");
            return;
        }
        appLoadingView.setVisibility(View.GONE);
        // Cleared first so that a repeated success does not add the groups twice.
        courseLayout.removeAllViews();
        for (final ZikaoClazzListBean group : response.getDoc()) {
            LinearLayout groupLayout = new LinearLayout(this);
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            groupLayout.setPadding(0, 0, 0, 20);
            // A group with no classes still gets a block; it is empty but can still be tapped.
            if (GeneralUtils.isNotNullOrZeroSize(group.getDoc())) {
                for (ZikaoClazzBean bean : group.getDoc()) {
                    View row = LayoutInflater.from(this).inflate(R.layout.zhuce_firm_item, groupLayout, false);
                    ((TextView) row.findViewById(R.id.goods_item_text1)).setText(bean.getcName());
                    ((TextView) row.findViewById(R.id.goods_item_text2)).setText("课程代号：" + bean.getcId());
                    ((TextView) row.findViewById(R.id.goods_item_text3)).setText("开考日期：" + bean.getTime());
                    ((TextView) row.findViewById(R.id.goods_item_text4)).setText("￥" + bean.getPrice());
                    groupLayout.addView(row);
                }
            }
            // The whole block is the tap target. The group object goes through as "clazzDoc", so
            // the confirmation screen receives every class in the group.
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 2018 is the one onActivityResult matches when the confirmation
                    // screen returns.
                    ARouter.getInstance().build("/view/zk/firm")
                            .withString("uName", uName)
                            .withString("uIdCard", uIdCard)
                            .withString("projectCode", projectDoc.getProjectCode())
                            .withObject("ticketDoc", ticketDoc)
                            .withObject("clazzDoc", group)
                            .navigation(ZikaoTheoryCourseActivity.this, 2018);
                }
            });
            courseLayout.addView(groupLayout);
        }
    }

    @Override
    public void getClassListFail(ZikaoClazzResponse response) {
        // "000008" clears the stored token, opens login and closes this screen. Other failures
        // show the server message in place of the list.
        if ("000008".equals(response.getRetcode())) {
            SharePref.saveString("STORAGE_TOKEN", "");
            ARouter.getInstance().build("/view/usercenter/login").navigation();
            finish();
        } else {
            appLoadingView.setTextView(response.getRetinfo());
        }
    }

    @Override
    public void getClassListError() {
        appLoadingView.setErrorView();
    }

    @Override
    public void getClassListCopmlete() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a back press from the confirmation, leaves this screen open
        // for another choice.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
