/*
 * Lists the majors a school offers in one year, 20 rows per page, and loads the next page when the
 * list is scrolled to its end. onCreate reads the "uCode" and "year" extras, attaches the
 * presenter and asks for page 1. reqMajor records which page was asked for and marks a load as
 * pending. The presenter answers through one of the SchoolMajorView callbacks. A success appends
 * rows to majorText, which backs the adapter, and moves reqPage into page; a failure or error
 * stops paging. The scroll listener and the callbacks share the loading and anyMore flags, so a
 * new page is asked for only when no request is pending.
 */
package com.valrenor.app.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.bean.school.SchoolMajorDoc;
import com.valrenor.app.bean.school.SchoolMajorListResponse;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.presenter.school.SchoolMajorPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.view.custom.AppLoadingView;
import com.valrenor.app.view.school.SchoolMajorView;

import java.util.ArrayList;

/*
 * @url /view/school/schoolmajor
 * 开设专业：院校（uCode）某一年（year）开设的专业，滑到底加载下一页
 */
@Route(path = ARoutePaths.SCHOOL_MAJOR)
public class SchoolMajorActivity extends BaseActivity implements SchoolMajorView {

    /**
     * Page size sent to the presenter; a page that returns fewer rows than this is taken as the
     * last one.
     */
    private static final int NUM = 20;

    private String uCode;
    private String year;
    private SchoolMajorPresenter presenter;
    private AppLoadingView appLoadingView;
    /**
     * Backing list of the adapter. Rows are only appended, so each page adds below the pages
     * before it.
     */
    private ArrayList<String> majorText = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The last page shown and the page asked for; no new page is asked for while one is loading.
     */
    private int page = 0;
    private int reqPage;
    private boolean loading;
    /**
     * Set to false by a short page, a failure or an error. Nothing sets it back to true, so paging
     * then stops for the life of this screen.
     */
    private boolean anyMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_rows);
        uCode = getIntent().getStringExtra("uCode");
        year = getIntent().getStringExtra("year");
        presenter = new SchoolMajorPresenter();
        presenter.attachView(this);

        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.school_major, year));
        appLoadingView = findViewById(R.id.appLoadingView);
        ListView listView = findViewById(R.id.school_rows);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, majorText);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last item is visible. totalItemCount > 0 keeps it from firing on
                // the empty list before page 1 arrives. !loading stops repeated scroll events from
                // asking for the same page twice. Example: after page 1 shows 20 rows, bringing
                // row 20 into view requests page 2.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && anyMore && !loading) {
                    reqMajor(page + 1);
                }
            }
        });

        // page stays 0 until this first request succeeds.
        reqMajor(1);
    }

    private void reqMajor(int p) {
        // Set before the request goes out so that scroll events arriving in the meantime do
        // nothing.
        loading = true;
        reqPage = p;
        presenter.getSchoolMajor(uCode, year, p, NUM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void getSchoolMajorSuccess(SchoolMajorListResponse response) {
        loading = false;
        // page advances only here, so it always names the last page that actually arrived.
        page = reqPage;
        ArrayList<SchoolMajorDoc> doc = response.getDoc() == null ? new ArrayList<SchoolMajorDoc>() : response.getDoc();
        // Example: 20 rows keep paging on, while 13 rows, or a null or empty doc, end it. If the
        // last page holds exactly 20 rows, one more request returns 0 rows and only then stops
        // paging.
        anyMore = doc.size() >= NUM;
        for (SchoolMajorDoc major : doc) {
            majorText.add(getString(R.string.school_major_row, major.getMajorName(), major.getMajorCode(), major.getLevel()));
        }
        // The empty view appears only when nothing has loaded at all. An empty later page leaves
        // the existing rows visible.
        if (majorText.isEmpty()) {
            appLoadingView.setEmptyView();
        } else {
            appLoadingView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getSchoolMajorFail(SchoolMajorListResponse response) {
        loading = false;
        anyMore = false;
        // Before any rows exist, the server message replaces the list area. Afterwards it goes to
        // a toast so the loaded rows stay visible.
        if (majorText.isEmpty()) {
            appLoadingView.setTextView(response.getRetinfo());
        } else {
            showToast(response.getRetinfo());
        }
    }

    @Override
    public void getSchoolMajorError() {
        loading = false;
        anyMore = false;
        if (majorText.isEmpty()) {
            appLoadingView.setErrorView();
        } else {
            showToast("请求失败,请稍后再试");
        }
    }

    @Override
    public void getSchoolMajorComplete() {
    }
}
