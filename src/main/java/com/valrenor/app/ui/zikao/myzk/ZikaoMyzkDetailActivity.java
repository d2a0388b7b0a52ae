/*
 * Shows the exam scores for one admission ticket received from the router. onCreate injects
 * ticketDoc, fills the ticket and major labels, attaches an adapter over scoreList and asks the
 * presenter for scores by ticket number. The presenter answers through the success, fail or error
 * callback. On success the nested reply is flattened into scoreList, one header entry per cycle
 * followed by that cycle's courses, and the last entry is flagged.
 */
package com.valrenor.app.ui.zikao.myzk;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.PointZikaoData;
import com.valrenor.app.bean.zikao.PointZikaoDataDoc;
import com.valrenor.app.bean.zikao.PointZikaoDataInfo;
import com.valrenor.app.bean.zikao.STicketDoc;
import com.valrenor.app.presenter.zk.ZikaoMyzkDetailPresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.ui.zikao.myzk.adapter.ZikaoMyzkDetailAdapter;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.custom.AppLoadingView;
import com.valrenor.app.view.custom.CustomLinearLayoutManager;
import com.valrenor.app.view.zk.ZikaoMyzkDetailView;

import java.util.ArrayList;

/**
 * My zikao detail: the scores of the ticket in "ticketDoc", a header row per exam cycle followed
 * by its courses.
 */
@Route(path = "/view/zk/myzkdetail")
public class ZikaoMyzkDetailActivity extends BaseActivity implements ZikaoMyzkDetailView {
    /**
     * Set by ARouter's inject from the "ticketDoc" extra; its ticket number feeds both the label
     * and the score request.
     */
    @Autowired(name = "ticketDoc")
    public STicketDoc ticketDoc;

    private ZikaoMyzkDetailPresenter presenter;
    private AppLoadingView appLoadingView;
    private RecyclerView recyclerView;
    private ArrayList<PointZikaoDataDoc> scoreList = new ArrayList<>();
    private ZikaoMyzkDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikao_myzk_detail);
        // ticketDoc is read right after this, so the route must carry a "ticketDoc" extra that the
        // registered SerializationService can parse.
        ARouter.getInstance().inject(this);
        presenter = new ZikaoMyzkDetailPresenter();
        presenter.attachView(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.my_zikao_detail));
        ((TextView) findViewById(R.id.myzk_detail_ticket)).setText("准考证号：" + ticketDoc.getsTicket());
        ((TextView) findViewById(R.id.myzk_detail_major)).setText(ticketDoc.getMajorName());
        appLoadingView = findViewById(R.id.appLoadingView);
        recyclerView = findViewById(R.id.myzk_detail_list);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new ZikaoMyzkDetailAdapter(scoreList);
        recyclerView.setAdapter(adapter);

        // The adapter is attached before the request, so the success callback can notify it.
        presenter.getZkScore(ticketDoc.getsTicket());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void getZkScoreSuccess(PointZikaoData datas) {
        // Cleared first so a repeated reply replaces the earlier rows instead of appending to
        // them.
        scoreList.clear();
        if (GeneralUtils.isNotNullOrZeroSize(datas.getDoc())) {
            for (PointZikaoDataInfo info : datas.getDoc()) {
                // Each cycle gets a fresh header entry holding only its cycle; a reply with two
                // cycles of three courses each yields eight rows: header, three courses, header,
                // three courses.
                PointZikaoDataDoc section = new PointZikaoDataDoc();
                section.setCycle(info.getCycle());
                scoreList.add(section);
                if (GeneralUtils.isNotNullOrZeroSize(info.getDoc())) {
                    for (PointZikaoDataDoc course : info.getDoc()) {
                        // A course row is told from a header by its empty cycle.
                        course.setCycle(null);
                        scoreList.add(course);
                    }
                }
            }
        }
        // Empty only when the reply has no cycles at all, because each cycle adds a header row;
        // the loading view then stays visible with the no-scores text.
        if (scoreList.isEmpty()) {
            appLoadingView.setTextView("暂无成绩信息");
            return;
        }
        // Flags only the final row, which is a course unless the last cycle had no courses, in
        // which case it is that cycle's header.
        scoreList.get(scoreList.size() - 1).setLastSection(true);
        appLoadingView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getZkScoreFail(PointZikaoData datas) {
        // Return code 000008 is handled as a lost login: the stored token is blanked, the login
        // route is opened and this screen closes. Any other failure shows the server's retinfo
        // text in the loading view.
        if ("000008".equals(datas.getRetcode())) {
            SharePref.saveString("STORAGE_TOKEN", "");
            ARouter.getInstance().build("/view/usercenter/login").navigation();
            finish();
        } else {
            appLoadingView.setTextView(datas.getRetinfo());
        }
    }

    @Override
    public void getZkScoreError() {
        appLoadingView.setErrorView();
    }

    /**
     * Nothing to do on completion; the success, fail and error paths each set the loading view
     * themselves.
     */
    @Override
    public void getZkScoreComplete() {

    }
}
