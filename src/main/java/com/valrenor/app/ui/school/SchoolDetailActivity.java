/*
 * Shows one school, chosen by the uCode route parameter: the title becomes the school name and a
 * RecyclerView lists its rows. ARouter.inject fills uCode through
 * SchoolDetailActivity$$ARouter$$Autowired, which reads the "uCode" intent extra. This must happen
 * before the presenter request that uses uCode. The rows list is shared with
 * SchoolDetailThreeAdapter, and each result clears and refills it before notifyDataSetChanged.
 * AppLoadingView covers the list until data arrives and is then hidden, or shows the empty,
 * message or error state.
 */
package com.valrenor.app.ui.school;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.school.SchoolDetailResponse;
import com.valrenor.app.bean.school.YearAndTimeDoc;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.presenter.school.SchoolDetailPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.ui.school.adapter.SchoolDetailThreeAdapter;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.custom.AppLoadingView;
import com.valrenor.app.view.school.SchoolDetailView;

import java.util.ArrayList;

/*
 * @url /view/school/schooldetail
 * 院校详情（uCode）：标题为校名，下面是招生计划、开设专业和章程等行，行的跳转由 SchoolDetailThreeAdapter 决定
 */
@Route(path = ARoutePaths.SCHOOL_DETAIL)
public class SchoolDetailActivity extends BaseActivity implements SchoolDetailView {

    /**
     * Package-private so that the syringe class in this package can assign it from the "uCode"
     * extra.
     */
    @Autowired
    String uCode;

    private SchoolDetailPresenter presenter;
    private TextView titleName;
    private AppLoadingView appLoadingView;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private ArrayList<YearAndTimeDoc> rows = new ArrayList<>();
    private SchoolDetailThreeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);
        // Must run before getSchoolDetail below, which reads uCode.
        ARouter.getInstance().inject(this);
        presenter = new SchoolDetailPresenter();
        presenter.attachView(this);

        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName = findViewById(R.id.title_name);
        // A generic title until the school name arrives in getSchoolDetailSuccess.
        titleName.setText(getString(R.string.school_detail));
        appLoadingView = findViewById(R.id.appLoadingView);

        RecyclerView recyclerView = findViewById(R.id.school_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SchoolDetailThreeAdapter(rows);
        recyclerView.setAdapter(adapter);

        presenter.getSchoolDetail(uCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void getSchoolDetailSuccess(SchoolDetailResponse response) {
        // Cleared first, so a repeated result does not duplicate rows.
        rows.clear();
        if (response.getDetail() != null) {
            titleName.setText(response.getDetail().getuName());
            if (GeneralUtils.isNotNullOrZeroSize(response.getDetail().getDoc())) {
                rows.addAll(response.getDetail().getDoc());
            }
        }
        // This is empty both when the detail is null and when it has no rows; either case shows
        // the empty view.
        if (rows.isEmpty()) {
            appLoadingView.setEmptyView();
        } else {
            appLoadingView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing to do here; the success, fail and error callbacks each set the loading view
     * themselves.
     */
    @Override
    public void getSchoolDetailComplete() {
    }

    @Override
    public void getSchoolDetailFail(SchoolDetailResponse response) {
        appLoadingView.setTextView(response.getRetinfo());
    }

    @Override
    public void getSchoolDetailError() {
        appLoadingView.setErrorView();
    }
}
