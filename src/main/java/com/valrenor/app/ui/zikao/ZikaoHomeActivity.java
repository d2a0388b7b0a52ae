/*
 * Runs a home screen made of a pull-to-refresh news list. The list header holds an auto-scrolling
 * banner carousel and four shortcut buttons, and a title button shows whether the account is
 * linked. Banner and news data come from OkHttp posts whose callbacks hop to the UI thread.
 * Account data comes through a presenter that calls back into the ZikaoHomeView methods, which
 * fill userData, zkUserData and the two bind flags. onClick reads those flags to pick login,
 * identity binding, ticket binding or the exam pages, and every page opened for a result uses
 * request code 80501 so that returning reloads the account data.
 */
package com.valrenor.app.ui.zikao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valrenor.app.R;
import com.valrenor.app.bean.gk.NewsDoc;
import com.valrenor.app.bean.gk.NewsResponse;
import com.valrenor.app.bean.home.BannerDoc;
import com.valrenor.app.bean.home.BannerResponse;
import com.valrenor.app.bean.user.PersonInfoData;
import com.valrenor.app.bean.user.PersonInfoResponse;
import com.valrenor.app.bean.zikao.GetProjectResponse;
import com.valrenor.app.bean.zikao.ZkUserInfoDetail;
import com.valrenor.app.bean.zikao.ZkUserInfoResponse;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.presenter.zk.ZikaoHomePresenter;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.ui.gk.adapter.GKNewsAdapter;
import com.valrenor.app.ui.home.adapter.BannerAdapter;
import com.valrenor.app.ui.home.adapter.ClipViewPager;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.NetLoadingDailog;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.view.custom.MyImageView;
import com.valrenor.app.view.custom.PullToRefreshView;
import com.valrenor.app.view.zk.ZikaoHomeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Registered under the route that other screens build to open it. The activity is its own
 * pull-to-refresh listener, the click listener for the title and header buttons, and the view its
 * presenter reports results to.
 */
@Route(path = "/view/zk/zkhome")
public class ZikaoHomeActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener, ZikaoHomeView {
    private String TAG = "ZikaoHomeActivity";
    private PullToRefreshView mPullToRefreshView;
    private View headView, loadingFooterView;
    private ListView freshNewsListView;
    private LinearLayout home_banner_layout, loadingMore;

    private MyImageView default_img;
    private ClipViewPager banner_Pager;//轮播图
    private ArrayList<BannerDoc> bannerList;
    private BannerAdapter bannerAdapter;
    private TextView bannerText1, bannerText2, bannerText3, title_btn_call;
    private RelativeLayout endTips;
    private boolean anyMore = true;
    private boolean isRefreshing = false;
    private int page = 1, pageNum = 10;
    private String waitType = "1";

    private ArrayList<NewsDoc> freshNewsList;//最新新闻
    private GKNewsAdapter freshNewsAdapter;

    private NetLoadingDailog dailog;

    private ZikaoHomePresenter present;
    private ProgressDialog progress;
    private PersonInfoData userData;
    private ZkUserInfoDetail zkUserData;

    /**
     * Drives the banner carousel: each message 0 moves one page forward and posts the next one
     * 3000 ms later, so the loop keeps running until onDestroy removes the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The position wraps with modulo: with 3 banners and page 2 showing, 2 + 1 = 3 and
                // 3 % 3 = 0, which brings the carousel back to the first page.
                int postion = banner_Pager.getCurrentItem() + 1;
                // With no banners loaded the page does not move, but the next tick is still
                // scheduled below, so the carousel starts moving once reqBannerSuccess fills the
                // list.
                if (bannerList != null && bannerList.size() > 0) {
                    banner_Pager.setCurrentItem(postion % bannerList.size(), true);
                }
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };
    /**
     * Both flags start false and are set by the user-info callbacks below, on every load, so a
     * later account does not keep the last one's. A tap that lands before the first responses
     * arrive is therefore routed to the binding pages.
     */
    private boolean isUIdcardBind = false;
    private boolean isSTicketBind = false;

    /**
     * init must run before the two requests because their callbacks write to views and lists that
     * init creates. The presenter is attached before any presenter call is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zikao_layout);
        init();
        present = new ZikaoHomePresenter();
        present.attachView(this);
        progress = new ProgressDialog(this);
        progress.setMessage("正在加载，请稍候");
        reqBanner();
        reqList();
        // User and exam records are fetched only when a token is stored. The one progress dialog
        // shown here is closed by whichever of the two complete callbacks runs first.
        if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
            if (GeneralUtils.isNotNull(progress)) {
                progress.show();
            }
            present.getUserInfo();
            present.getZKUserInfo();
        }
    }

    /**
     * Every screen this one opens for a result uses request code 80501. Returning from login,
     * identity binding, ticket binding, the exam pages or the agreement therefore reloads both
     * user records, whatever the result code, and the bind flags follow the new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 80501:
                if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    if (GeneralUtils.isNotNull(progress)) {
                        progress.show();
                    }
                    present.getUserInfo();
                    present.getZKUserInfo();
                }
                break;
            default:
        }
    }

    /**
     * Builds the screen before any data arrives: the title starts in the unlinked state and the
     * carousel is hidden behind the default image. The banner and news lists start empty and are
     * shared with their adapters, so later loads change them in place and call
     * notifyDataSetChanged.
     */
    private void init() {
        mPullToRefreshView = findViewById(R.id.home_main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(this);
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText(getString(R.string.title_activity_zikao_home));
        LinearLayout title_call_layout = findViewById(R.id.title_call_layout);
        title_call_layout.setVisibility(View.VISIBLE);
        title_call_layout.setOnClickListener(this);
        title_btn_call = findViewById(R.id.title_btn_call);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
        // first set to the drawable's own minimum size.
        Drawable drawable = getResources().getDrawable(R.drawable.zikao_unrelated);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //设置显示未关联
        title_btn_call.setCompoundDrawables(drawable, null, null, null);
        title_btn_call.setTextColor(Color.GRAY);
        title_btn_call.setCompoundDrawablePadding(4);
        title_btn_call.setText("身份未关联");

        // The header is inflated without a parent and added to the list below, so the carousel and
        // the four shortcut buttons scroll together with the news items.
        headView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zikao_home_list_head, null);
        banner_Pager = headView.findViewById(R.id.circlepager);
        home_banner_layout = headView.findViewById(R.id.home_banner_layout);
        home_banner_layout.setVisibility(View.GONE);
        bannerText1 = headView.findViewById(R.id.banner_text1);
        bannerText2 = headView.findViewById(R.id.banner_text2);
        bannerText3 = headView.findViewById(R.id.banner_text3);
        default_img = headView.findViewById(R.id.default_banner);
        default_img.setVisibility(View.VISIBLE);
        bannerList = new ArrayList<>();

        DisplayMetrics metric = getResources().getDisplayMetrics();
        int width = (int) (metric.widthPixels * 0.9);// Banner框的宽度
        // Banner height is 7/15 of its width with integer division: a 1080-pixel-wide screen gives
        // width 972 and height 972 * 7 / 15 = 453.
        int height = width * 7 / 15;// 高度

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, height);
        banner_Pager.setLayoutParams(params);
        banner_Pager.setPageMargin(20);
        banner_Pager.setOffscreenPageLimit(1);
        bannerAdapter = new BannerAdapter(this, bannerList, "11");
        banner_Pager.setAdapter(bannerAdapter);
        // Starts the carousel loop; the first move comes 3000 ms after init, which may be before
        // any banner has loaded.
        handler.sendEmptyMessageDelayed(0, 3000);
        // Page changes, whether from the handler or from a swipe, update the caption and the
        // n/total counter.
        banner_Pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showBannerText(position);
            }
        });

        TextView search_layout = headView.findViewById(R.id.search_layout);

        TextView register_layout = headView.findViewById(R.id.register_layout);
        TextView apply_layout = headView.findViewById(R.id.apply_layout);
        TextView mine_layout = headView.findViewById(R.id.mine_layout);
        search_layout.setOnClickListener(this);
        register_layout.setOnClickListener(this);
        apply_layout.setOnClickListener(this);
        mine_layout.setOnClickListener(this);

        freshNewsListView = findViewById(R.id.fresh_news_listview);
        // addHeaderView is called before setAdapter, which older Android releases require for the
        // header to appear.
        freshNewsListView.addHeaderView(headView);
        freshNewsList = new ArrayList<>();
        freshNewsAdapter = new GKNewsAdapter(this, freshNewsList, this, "12");
        freshNewsListView.setAdapter(freshNewsAdapter);
    }

    /**
     * Posts the banner request. The OkHttp callbacks run off the main thread, so every view change
     * is posted with runOnUiThread. A retcode of 000000 goes to reqBannerSuccess, while any other
     * retcode or a network failure goes to reqBannerFail.
     */
    private void reqBanner() {
        Map<String, String> param = new HashMap<>();
        param.put("encrypt", "none");
        param.put("type", "3");
        OkHttpUtil.sendRequestPost("Bus100201", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reqBannerFail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body is read once and the
                // text is reused for both logging and parsing.
                final String result = response.body().string();
                Log.i(TAG, "onResponse: " + result);
                final BannerResponse bean;
                try {
                    bean = JSON.parseObject(result, BannerResponse.class);
                } catch (Exception e) {
                    // A reply that is not JSON (an error page) counts as a failed request.
                    onFailure(call, new IOException(e));
                    return;
                }
                if ("000000".equals(bean.getRetcode())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reqBannerSuccess(bean);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reqBannerFail();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the news request. On retcode 000000 it ends any running refresh and replaces the whole
     * news list with the returned items.
     */
    private void reqList() {
        Map<String, String> param = new HashMap<>();
        param.put("encrypt", "none");
        param.put("type", "5");
        OkHttpUtil.sendRequestPost("Bus100501", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed news request only ends the refresh; the banner keeps what it has.
                        if (isRefreshing) {
                            mPullToRefreshView.onHeaderRefreshComplete();
                            isRefreshing = false;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.i(TAG, "onResponse: " + result);
                final NewsResponse bean;
                try {
                    bean = JSON.parseObject(result, NewsResponse.class);
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                if ("000000".equals(bean.getRetcode())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefreshing) {
                                mPullToRefreshView.onHeaderRefreshComplete();
                                isRefreshing = false;
                            }
                            freshNewsList.clear();
                            freshNewsList.addAll(bean.getDoc());
                            freshNewsAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Empties the news list at once, then reloads banners and news in parallel. The flag is set
     * after both requests start, but their callbacks reach the UI thread only after this method
     * returns, so they still see it. Whichever result comes first ends the refresh animation and
     * clears the flag, and the other leaves it alone.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        freshNewsList.clear();
        freshNewsAdapter.notifyDataSetChanged();
        reqBanner();
        reqList();
        isRefreshing = true;
    }

    /**
     * Each account-gated button runs the same checks in order. No stored token opens login, and an
     * unbound ID card opens identity binding; only after both checks does the button do its own
     * work. All of these pages are opened for result 80501, so the account data reloads on return.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title_back:
                finish();
                break;
            case R.id.search_layout:
                ARouter.getInstance().build("/view/zk/zksearch").navigation();
                break;
            case R.id.register_layout:
                if (GeneralUtils.isNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    ARouter.getInstance().build("/view/usercenter/login").navigation(this, 80501);
                } else {
                    // Registration needs only the ID binding, not the ticket binding. The project
                    // lookup answers through getProjectSuccess or getProjectFail, and
                    // getProjectComplete closes the dialog.
                    if (!isUIdcardBind) {
                        ARouter.getInstance().build("/view/usercenter/identitybind").withString("bindType", "0").navigation(this, 80501);
                        break;
                    }
                    if (GeneralUtils.isNotNull(progress)) {
                        progress.show();
                    }
                    present.getProject("0");
                }
                break;
            case R.id.apply_layout:
                if (GeneralUtils.isNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    ARouter.getInstance().build("/view/usercenter/login").navigation(this, 80501);
                } else {
                    // userData is non-null in the ticket-binding branch, because isUIdcardBind is
                    // only true after getUserInfoSuccess got a non-null record with an ID card.
                    if (!isUIdcardBind) {
                        ARouter.getInstance().build("/view/usercenter/identitybind")
                                .withString("bindType", "0")
                                .navigation(this, 80501);
                    } else if (!isSTicketBind) {
                        //未绑定准考证
                        ARouter.getInstance().build("/view/zk/sticketbind")
                                .withString("uName", userData.getuName())
                                .withString("uIdCard", userData.getuIdCard())
                                .navigation(this, 80501);
                    } else {
                        // The apply button passes channel 2 and both records; the mine and title
                        // buttons below pass channel 1 and only the exam record.
                        ARouter.getInstance()
                                .build("/view/zk/myzk")
                                .withString("channel", "2")
                                .withObject("zkUserData", zkUserData)
                                .withObject("userData", userData)
                                .navigation(this, 80501);
                    }
                }
                break;
            case R.id.mine_layout:
                if (GeneralUtils.isNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    ARouter.getInstance().build("/view/usercenter/login").navigation(this, 80501);
                } else {
                    if (!isUIdcardBind) {
                        ARouter.getInstance().build("/view/usercenter/identitybind")
                                .withString("bindType", "0")
                                .navigation(this, 80501);
                    } else if (!isSTicketBind) {
                        //未绑定准考证
                        ARouter.getInstance().build("/view/zk/sticketbind")
                                .withString("uName", userData.getuName())
                                .withString("uIdCard", userData.getuIdCard())
                                .navigation(this, 80501);
                    } else {
                        ARouter.getInstance()
                                .build("/view/zk/myzk")
                                .withObject("zkUserData", zkUserData)
                                .withString("channel", "1")
                                .navigation(this, 80501);
                    }
                }
                break;
            case R.id.title_call_layout:
                if (GeneralUtils.isNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    ARouter.getInstance().build("/view/usercenter/login").navigation(this, 80501);
                } else {
                    if (!isUIdcardBind) {
                        ARouter.getInstance().build("/view/usercenter/identitybind")
                                .withString("bindType", "0")
                                .navigation(this, 80501);
                    } else if (!isSTicketBind) {
                        //未绑定准考证
                        ARouter.getInstance().build("/view/zk/sticketbind")
                                .withString("uName", userData.getuName())
                                .withString("uIdCard", userData.getuIdCard())
                                .navigation(this, 80501);
                    } else {
                        ARouter.getInstance()
                                .build("/view/zk/myzk")
                                .withObject("zkUserData", zkUserData)
                                .withString("channel", "1")
                                .navigation(this, 80501);
                    }
                }
                break;
        }
    }

    /**
     * position is zero-based and must be below bannerList.size(). For example, with 3 banners,
     * position 0 shows the first banner's name and the counter reads 1 /3.
     */
    private void showBannerText(int position) {
        bannerText1.setText(bannerList.get(position).getName());
        bannerText2.setText(String.valueOf(position + 1));
        bannerText3.setText("/" + String.valueOf(bannerList.size()));
    }


    /**
     * A non-empty reply replaces the carousel contents and jumps to page 0. An empty or missing
     * doc hides the carousel and shows the default image.
     */
    private void reqBannerSuccess(BannerResponse resp) {
        if (isRefreshing) {
            mPullToRefreshView.onHeaderRefreshComplete();
            isRefreshing = false;
        }
        ArrayList<BannerDoc> banners = resp.getDoc();
        if (banners != null && banners.size() > 0) {
            bannerList.clear();
            bannerList.addAll(banners);
            home_banner_layout.setVisibility(View.VISIBLE);
            default_img.setVisibility(View.GONE);
            bannerAdapter.notifyDataSetChanged();
            banner_Pager.setCurrentItem(0);
            // When the pager is already on page 0, setCurrentItem(0) does not fire onPageSelected,
            // so the caption is set directly.
            showBannerText(0);
        } else {
            home_banner_layout.setVisibility(View.GONE);
            default_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the list also stops the carousel from moving, because the handler skips the move
     * while bannerList is empty.
     */
    private void reqBannerFail() {
        if (isRefreshing) {
            mPullToRefreshView.onHeaderRefreshComplete();
            isRefreshing = false;
        }
        home_banner_layout.setVisibility(View.GONE);
        default_img.setVisibility(View.VISIBLE);
        bannerList.clear();
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Removing every pending message stops the carousel loop, which would otherwise keep
     * re-posting itself and touching views of a finished screen. Detaching the presenter matches
     * the attach in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        present.detachView();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reached only from the register button after the ID-binding check, so userData is set here. A
     * non-empty project list opens the agreement page with the user's identity fields and the
     * whole reply. An empty list tells the user that new registration is not open.
     */
    @Override
    public void getProjectSuccess(GetProjectResponse data) {
        if (GeneralUtils.isNotNullOrZeroSize(data.getDoc())) {
            ARouter.getInstance().build("/view/zk/agreement")
                    .withString("type", "0")
                    .withString("uIdCard", userData.getuIdCard())
                    .withString("uName", userData.getuName())
                    .withString("uPhone", userData.getuPhone())
                    .withObject("response", data)
                    .navigation(this, 80501);
        } else {
            ToastUtil.makeText(this, "社会自考新生注册尚未开放");
        }
    }

    @Override
    public void getProjectFail(GetProjectResponse data) {
        ToastUtil.makeText(this, data.getRetinfo());
    }

    @Override
    public void getProjectError() {
        ToastUtil.showError(this);
    }

    @Override
    public void getProjectComplete() {
        if (GeneralUtils.isNotNull(progress)
                && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * The ticket counts as bound only when the reply carries a detail record. The title button
     * switches to the linked icon and text.
     */
    @Override
    public void getZkUserInfoSuccess(ZkUserInfoResponse data) {
        zkUserData = data.getDetail();
        isSTicketBind = GeneralUtils.isNotNull(zkUserData);
        Drawable drawable = getResources().getDrawable(R.drawable.zikao_relation);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //设置显示已关联
        title_btn_call.setCompoundDrawables(drawable, null, null, null);
        title_btn_call.setText("已关联");
    }

    /**
     * Code 000008 clears the stored token and opens login without a request code, so
     * onActivityResult does not reload data after it. Code 000009 marks the ticket as unbound
     * without a message, and any other code shows the server's message.
     */
    @Override
    public void getZkUserInfoFail(ZkUserInfoResponse data) {
        switch (data.getRetcode()) {
            case "000008":
                SharePref.saveString("STORAGE_TOKEN", "");
                ARouter.getInstance().build("/view/usercenter/login").navigation();
                break;
            case "000009":
                //木有准考证信息
                isSTicketBind = false;
                break;
            default:
                ToastUtil.makeText(this, data.getRetinfo());
                break;
        }
    }

    @Override
    public void getZkUserInfoError() {
        ToastUtil.showError(this);
    }

    @Override
    public void getZkUserInfoComplete() {
        Drawable drawable = getResources().getDrawable(R.drawable.zikao_unrelated);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //设置显示未关联
        title_btn_call.setCompoundDrawables(drawable, null, null, null);
        title_btn_call.setText("身份未关联");
        // The isShowing check lets this method and getUserInfoComplete both try to close the one
        // dialog shown for the two requests; whichever runs second finds it already closed.
        if (GeneralUtils.isNotNull(progress)
                && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * The ID card counts as bound only when the record exists and its ID card number is non-empty.
     * userData is kept for the binding and agreement pages.
     */
    @Override
    public void getUserInfoSuccess(PersonInfoResponse data) {
        userData = data.getData();
        isUIdcardBind = GeneralUtils.isNotNull(userData) && GeneralUtils.isNotNullOrZeroLenght(data.getData().getuIdCard());
    }

    /**
     * Code 000008 gets the same token handling as in getZkUserInfoFail; every other code shows the
     * server's message.
     */
    @Override
    public void getUserInfoFail(PersonInfoResponse data) {
        switch (data.getRetcode()) {
            case "000008":
                SharePref.saveString("STORAGE_TOKEN", "");
                ARouter.getInstance().build("/view/usercenter/login").navigation();
                break;
            default:
                ToastUtil.makeText(this, data.getRetinfo());
                break;
        }
    }

    @Override
    public void getUserInfoError() {
        ToastUtil.showError(this);
    }

    @Override
    public void getUserInfoComplete() {
        if (GeneralUtils.isNotNull(progress)
                && progress.isShowing()) {
            progress.dismiss();
        }
    }

}
