/*
 * A school library screen with a banner pager (banner type "4", ad channel "17") and a paged list
 * of schools matching the optional searchKey. reqList records the page being asked for and sets
 * loading. The success callback replaces the list for page 1 and appends for later pages, then
 * advances page. The scroll listener asks for page + 1 when the end of the list is visible, but
 * only while anyMore is true and no request is loading. schoolList and schoolText are filled
 * together, one entry each per school, so a list position indexes both. Any failed request stops
 * further paging.
 */
package com.valrenor.app.ui.school;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.home.BannerDoc;
import com.valrenor.app.bean.home.BannerResponse;
import com.valrenor.app.bean.school.SchoolListDoc;
import com.valrenor.app.bean.school.SchoolListResponse;
import com.valrenor.app.constant.ARoutePaths;
import com.valrenor.app.presenter.school.SchoolListPresenter;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.ui.home.adapter.BannerAdapter;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.custom.AppLoadingView;
import com.valrenor.app.view.school.SchoolListView;

import java.util.ArrayList;

/*
 * @url /view/school/schoollist
 * 院校库：轮播图（类型 4）和按名称（searchKey，可空）查到的院校，滑到底加载下一页；点院校进详情
 */
@Route(path = ARoutePaths.SCHOOL_LIST)
public class SchoolListActivity extends BaseActivity implements SchoolListView {

    /**
     * Page size, and also the test for whether another page may exist.
     */
    private static final int NUM = 10;

    /**
     * Injected from the "searchKey" extra; null is passed to the presenter as it is.
     */
    @Autowired
    String searchKey;

    private SchoolListPresenter presenter;
    private AppLoadingView appLoadingView;
    private ViewPager bannerPager;
    /**
     * Shared with BannerAdapter, which reads it directly.
     */
    private ArrayList<BannerDoc> bannerList = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private ArrayList<SchoolListDoc> schoolList = new ArrayList<>();
    /**
     * Grows in step with schoolList, one text per school at the same index; the ArrayAdapter shows
     * this list.
     */
    private ArrayList<String> schoolText = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The last page shown and the page asked for; no new page is asked for while one is loading.
     */
    private int page = 0;
    /**
     * Lets the success callback know whether the result it got is page 1 or a later page.
     */
    private int reqPage;
    private boolean loading;
    /**
     * False after a short page or any failure; only a new activity resets it.
     */
    private boolean anyMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        ARouter.getInstance().inject(this);
        presenter = new SchoolListPresenter();
        presenter.attachView(this);

        findViewById(R.id.app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.school_list));
        appLoadingView = findViewById(R.id.appLoadingView);

        bannerPager = findViewById(R.id.school_banner);
        // The channel "17" goes with every ad click log from these banners.
        bannerAdapter = new BannerAdapter(this, bannerList, "17");
        bannerPager.setAdapter(bannerAdapter);

        ListView listView = findViewById(R.id.school_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, schoolText);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position also indexes schoolList, because both lists are filled
                // together.
                ARouter.getInstance().build(ARoutePaths.SCHOOL_DETAIL)
                        .withString("uCode", schoolList.get(position).getuCode())
                        .navigation(SchoolListActivity.this);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 10 rows, 3 above the screen and 7 visible, 3 + 7 >= 10 asks for the next
                // page. totalItemCount > 0 keeps this from firing before the first page arrives,
                // and the loading check stops the repeated onScroll calls from sending duplicates.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && anyMore && !loading) {
                    reqList(page + 1);
                }
            }
        });

        // Banners load on their own, and their failures are ignored.
        presenter.getBanner("4");
        reqList(1);
    }

    private void reqList(int p) {
        // Set before the request so that scroll events during it do not start another one.
        loading = true;
        reqPage = p;
        presenter.getSchoolList(searchKey, p, NUM);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void getBannerSuccess(BannerResponse response) {
        bannerList.clear();
        if (GeneralUtils.isNotNullOrZeroSize(response.getDoc())) {
            bannerList.addAll(response.getDoc());
            // The pager is only ever made visible here, when banners exist.
            bannerPager.setVisibility(View.VISIBLE);
        }
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getBannerFail(BannerResponse response) {
    }

    @Override
    public void getBannerError() {
    }

    @Override
    public void getBannerComplete() {
    }

    @Override
    public void getSchoolListSuccess(SchoolListResponse response) {
        loading = false;
        // Page 1 replaces both lists; later pages append to them.
        if (reqPage == 1) {
            schoolList.clear();
            schoolText.clear();
        }
        // page advances only on success, so the next scroll asks for reqPage + 1.
        page = reqPage;
        // A null doc is treated as an empty page.
        ArrayList<SchoolListDoc> doc = response.getDoc() == null ? new ArrayList<SchoolListDoc>() : response.getDoc();
        // 10 rows leave anyMore true and 7 rows make it false. A last page of exactly 10 leads to
        // one more request, and its 0 rows then stop paging.
        anyMore = doc.size() >= NUM;
        schoolList.addAll(doc);
        for (SchoolListDoc school : doc) {
            schoolText.add(getString(R.string.school_list_row, school.getuName(), school.getProvince()));
        }
        // Tested on the whole list, so an empty later page keeps the rows already shown.
        if (schoolList.isEmpty()) {
            appLoadingView.setEmptyView();
        } else {
            appLoadingView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getSchoolListFail(SchoolListResponse response) {
        loading = false;
        // Failures stop paging, so scrolling does not retry the request.
        anyMore = false;
        // With no rows yet the message fills the loading view; otherwise it is a toast so the rows
        // stay visible.
        if (schoolList.isEmpty()) {
            appLoadingView.setTextView(response.getRetinfo());
        } else {
            showToast(response.getRetinfo());
        }
    }

    @Override
    public void getSchoolListError() {
        loading = false;
        anyMore = false;
        if (schoolList.isEmpty()) {
            // The same split as the fail case: the error view shows only when there are no rows,
            // and a toast shows otherwise.
            appLoadingView.setErrorView();
        } else {
            showToast("请求失败,请稍后再试");
        }
    }

    @Override
    public void getSchoolListComplete() {
    }
}
