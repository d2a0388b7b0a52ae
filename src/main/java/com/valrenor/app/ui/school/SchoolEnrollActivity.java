/*
 * Lists a school's enrolment plan for one year, using the "uCode" and "year" intent extras. Both
 * go to the presenter, and the year also goes into the title. Each EnrollDoc becomes one line of
 * text through the school_enroll_row format, filled with the major, province, batch and plan
 * number. These lines go into planText, which a plain ArrayAdapter shows. AppLoadingView stays
 * over the list until a non-empty result hides it. An empty result, a failure message or an error
 * puts it in the matching state instead.
 */
package com.valrenor.app.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.bean.school.EnrollDoc;
import com.valrenor.app.bean.school.EnrollListResponse;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.presenter.school.SchoolPlanPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.custom.AppLoadingView;
import com.valrenor.app.view.school.SchoolPlanView;

import java.util.ArrayList;

/*
 * @url /view/school/schoolenroll
 * 招生计划：院校（uCode）某一年（year）各专业的招生计划
 */
@Route(path = ARoutePaths.SCHOOL_ENROLL)
public class SchoolEnrollActivity extends BaseActivity implements SchoolPlanView {

    private SchoolPlanPresenter presenter;
    private AppLoadingView appLoadingView;
    /**
     * The ArrayAdapter holds this list, so results are written into it in place.
     */
    private ArrayList<String> planText = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_rows);
        String uCode = getIntent().getStringExtra("uCode");
        String year = getIntent().getStringExtra("year");
        presenter = new SchoolPlanPresenter();
        presenter.attachView(this);

        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.school_enroll, year));
        appLoadingView = findViewById(R.id.appLoadingView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, planText);
        ((ListView) findViewById(R.id.school_rows)).setAdapter(adapter);

        // The request returns through the SchoolPlanView callbacks below.
        presenter.getSchoolPlan(uCode, year);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void getSchoolPlanSuccess(EnrollListResponse response) {
        // Cleared first, so only the latest result is listed.
        planText.clear();
        if (GeneralUtils.isNotNullOrZeroSize(response.getDoc())) {
            appLoadingView.setVisibility(View.GONE);
            for (EnrollDoc doc : response.getDoc()) {
                // One line per plan, with the values in the order the format resource expects
                // them.
                planText.add(getString(R.string.school_enroll_row, doc.getMajorName(), doc.getProvince(), doc.getBatch(), doc.getPlanNum()));
            }
        } else {
            // An empty or null doc list shows the empty view, and the adapter is still notified so
            // the list is cleared.
            appLoadingView.setEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getSchoolPlanFail(EnrollListResponse response) {
        // The server's message is shown in the loading view where the list would be.
        appLoadingView.setTextView(response.getRetinfo());
    }

    @Override
    public void getSchoolPlanError() {
        appLoadingView.setErrorView();
    }

    @Override
    public void getSchoolPlanComplete() {
    }
}
