/*
 * Order list screen with three tabs (all orders, unpaid, paid). Each tab is a fragment in
 * tabFragments, and a ViewPager and a CommonTabLayout are kept on the same page through each
 * other's listeners. A fragment asks for data through reqList with its tab index as type. The
 * activity remembers that fragment as listterner, shows progress and asks OrderListPresent for a
 * page of 10 orders. getOrderSuccess passes the raw result string to that fragment's showPage, and
 * getOrderFail passes an empty string. setIndex records which fragment receives the forwarded
 * onActivityResult.
 */
package com.valrenor.app.ui.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.presenter.order.OrderListPresent;
import com.valrenor.app.ui.order.fragment.TabOneFragment;
import com.valrenor.app.ui.order.fragment.TabThreeFragment;
import com.valrenor.app.ui.order.fragment.TabTwoFragment;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.view.custom.FragmentInteraction;
import com.valrenor.app.view.custom.FragmentToActivity;
import com.valrenor.app.view.custom.tablayout.CommonTabLayout;
import com.valrenor.app.view.custom.tablayout.CustomTabEntity;
import com.valrenor.app.view.custom.tablayout.OnTabSelectListener;
import com.valrenor.app.view.custom.tablayout.TabEntity;
import com.valrenor.app.view.order.OrderGetView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/view/order/list")
public class MyOrderListActivity extends FragmentActivity implements OrderGetView, FragmentToActivity {

    private OrderListPresent orderListPresent;
    private ProgressDialog progress;

    private CommonTabLayout mTabTl;
    /**
     * Titles, icon ids and tab entities are matched by index, so all three arrays must keep the
     * same length as the fragment list built in init.
     */
    private String[] mTitles = {"全部订单", "待付款", "已付款"};
    private int[] mIconUnselectIds = {0, 0, 0};
    private int[] mIconSelectIds = {0, 0, 0};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ViewPager mContentVp;
    private List<String> tabIndicators;

    public List<Fragment> tabFragments;

    /**
     * Index into tabFragments of the fragment that receives onActivityResult. It starts at 0 and
     * is changed only through setIndex.
     */
    private int fragIndex = 0;

    /**
     * Set back to true on every tab selection and page change. This class never sets it to false
     * or reads it.
     */
    public boolean hasMore = true;

    /**
     * Holds only the fragment of the most recent reqList, so each reply goes to whichever fragment
     * asked last.
     */
    private FragmentInteraction listterner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);

        orderListPresent = new OrderListPresent();
        orderListPresent.attachView(this);

        progress = new ProgressDialog(this);
        progress.setTitle("正在加载，请稍候");

        init();
    }

    @Override
    public void reqList(String type, int page) {
        if(GeneralUtils.isNotNull(progress)){
            progress.show();
        }
        // type must be the decimal tab index "0", "1" or "2". Any other value fails in parseInt or
        // in the list lookup. The same string is passed on to the presenter as the order type.
        listterner = (FragmentInteraction)(tabFragments.get(Integer.parseInt(type)));
        orderListPresent.getOrderList(type, page, "10");
    }

    @Override
    public void closeActivity() {
        finish();
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {

        private ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // getItem runs only when the FragmentManager holds no fragment for this position.
            // After recreation, instantiateItem below supplies the restored one instead.
            return tabFragments.get(position);
        }

        /**
         * When the activity is recreated, the adapter shows the fragments the FragmentManager
         * restored instead of calling getItem, so tabFragments takes the one actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replacing the list entry keeps reqList and onActivityResult aimed at the fragment
            // instance that is actually attached.
            tabFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from tabIndicators, which init fills from mTitles in the same
            // loop as the tab entities.
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

    private void init() {
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.my_order));

        mTabTl = findViewById(R.id.myorder_tab);
        mContentVp = findViewById(R.id.myorder_view);

        tabIndicators = new ArrayList<>();
        tabFragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            tabIndicators.add(mTitles[i]);
        }
        // The fragments are added in title order, so list index, pager position and the type
        // string sent by reqList all refer to the same tab.
        tabFragments.add(new TabOneFragment(MyOrderListActivity.this));
        tabFragments.add(new TabTwoFragment(MyOrderListActivity.this));
        tabFragments.add(new TabThreeFragment(MyOrderListActivity.this));

        ContentPagerAdapter contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(contentAdapter);

        initTab();
    }

    private void initTab() {
        // ViewCompat.setElevation takes pixels and has an effect only on platforms that support
        // elevation.
        ViewCompat.setElevation(mTabTl, 10);
        mTabTl.setTextsize(14.0f);
        mTabTl.setTextUnselectColor(getResources().getColor(R.color.color_666666));
        mTabTl.setTextSelectColor(getResources().getColor(R.color.color_2ea7f8));
        mTabTl.setTabData(mTabEntities);
        mTabTl.setIndicatorHeight(3.0f);
        mTabTl.setIndicatorColor(getResources().getColor(R.color.color_42b4ff));
        mTabTl.setIndicatorWidth(42);
        mTabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                hasMore = true;
                // A tap on a tab moves the pager. The page listener below moves the tab strip when
                // the user swipes, so both controls end up on the same position.
                mContentVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                hasMore = true;
                mTabTl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void getOrderSuccess(String result) {
        if (GeneralUtils.isNotNull(progress) && progress.isShowing()) {
            progress.dismiss();
        }
        Log.v("getOrderSuccess", result);
        // The result string is passed on unparsed; the fragment does its own parsing.
        listterner.showPage(result);
    }

    @Override
    public void getOrderFail() {
        // An empty string is the failure signal. The fragment is notified before the dialog is
        // dismissed.
        listterner.showPage("");
        if (GeneralUtils.isNotNull(progress) && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void setIndex(int index) {
        fragIndex = index;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (GeneralUtils.isNotNull(progress) && progress.isShowing()) {
            progress.dismiss();
        }
        orderListPresent.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded to the fragment last chosen through setIndex, or to the first
        // tab if setIndex was never called.
        tabFragments.get(fragIndex).onActivityResult(requestCode, resultCode, data);
    }
}
