/*
 * Shows a channel home screen: a pull-to-refresh news list whose header holds an auto-advancing
 * banner pager, with a default image shown while there are no banners. onCreate builds the views
 * in init before firing the banner and list requests, so the adapters and backing lists exist
 * before any reply is handled. Replies are handled in netBack, which tells banner and news
 * responses apart by class and refills the matching list in place. A pull refresh clears the news
 * list and repeats both requests, and a handler message loop scrolls the banner every 3000 ms
 * until onDestroy.
 */
package com.valrenor.app.ui.shekao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrenor.app.R;
import com.valrenor.app.bean.gk.NewsDoc;
import com.valrenor.app.bean.gk.NewsResponse;
import com.valrenor.app.bean.home.BannerDoc;
import com.valrenor.app.bean.home.BannerResponse;
import com.valrenor.app.network.ConnectService;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.ui.gk.adapter.GKNewsAdapter;
import com.valrenor.app.ui.home.adapter.BannerAdapter;
import com.valrenor.app.ui.home.adapter.ClipViewPager;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.NetLoadingDailog;
import com.valrenor.app.view.custom.MyImageView;
import com.valrenor.app.view.custom.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/view/sk/skhome")
public class ShekaoHomeActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,View.OnClickListener{
    private PullToRefreshView mPullToRefreshView;
    private LinearLayout loadingMore;
    private View loadingFooterView;
    private RelativeLayout endTips;
    private boolean anyMore = true;//判断是否还有数据

    private View headView;
    private LinearLayout home_banner_layout;
    private MyImageView default_img;
    /**
     * Backs bannerAdapter and is also read by the auto-scroll handler and showBannerText, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<BannerDoc> bannerList;
    /**
     * Backs freshNewsAdapter; like bannerList it is only ever cleared and refilled, never
     * reassigned.
     */
    private ArrayList<NewsDoc> freshNewsList;
    private BannerAdapter bannerAdapter;
    private GKNewsAdapter freshNewsAdapter;
    private ClipViewPager banner_Pager;

    private TextView bannerText1;
    private TextView bannerText2;
    private TextView bannerText3;

    private boolean isRefreshing = false;//判断是否正在刷新
    private int page = 1;
    private int pageNum = 10;

    private NetLoadingDailog dailog;

    // 每3秒自动切换到下一张轮播图
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Self-rescheduling loop started in init(). It re-posts every 3000 ms even while the
            // banner list is empty, so it keeps running until onDestroy removes it.
            if (msg.what == 0) {
                int postion = banner_Pager.getCurrentItem() + 1;
                if (bannerList != null && bannerList.size() > 0) {
                    // Wraps with modulo: with 4 banners and item 3 showing, 4 % 4 gives 0 and the
                    // pager smooth-scrolls back to the first banner.
                    banner_Pager.setCurrentItem(postion % bannerList.size(), true);
                }
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    private String waitType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shekao_layout);
        init();
        reqBanner();
        reqList();
    }

    private void init() {
        mPullToRefreshView = findViewById(R.id.home_main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(this);
        TextView title_name = findViewById(R.id.title_name);
        title_name.setText("社考频道");

        //Banner
        headView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shekao_home_list_head, null);
        banner_Pager = headView.findViewById(R.id.circlepager);
        home_banner_layout = headView.findViewById(R.id.home_banner_layout);
        // The pager area starts hidden and the default image visible; only a banner reply with at
        // least one item swaps them in netBack.
        home_banner_layout.setVisibility(View.GONE);
        bannerText1 = headView.findViewById(R.id.banner_text1);
        bannerText2 = headView.findViewById(R.id.banner_text2);
        bannerText3 = headView.findViewById(R.id.banner_text3);
        default_img = headView.findViewById(R.id.default_banner);
        default_img.setVisibility(View.VISIBLE);

        bannerList = new ArrayList<BannerDoc>();
        //设置宽高比例为15：7
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        // The pager is 90% of the screen width with a 15:7 height; on a 1080 px wide screen the
        // width is 972 and 972 * 7 / 15 gives 453 after integer division.
        int height = width * 7 / 15;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        banner_Pager.setLayoutParams(params);
        banner_Pager.setPageMargin(20);//设置page间间距
        banner_Pager.setOffscreenPageLimit(1);//设置缓存的页面数量
        bannerAdapter = new BannerAdapter(this, bannerList,"15");
        banner_Pager.setAdapter(bannerAdapter);
        handler.sendEmptyMessageDelayed(0, 3000);
        banner_Pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the caption and the "n/total" counter in step with the page, whether it
                // changed by a swipe or by the handler.
                showBannerText(position);
            }
        });

        //init List
        ListView freshNewsListView = findViewById(R.id.fresh_news_listview);
        // The inflated banner layout becomes the list header, so the banner scrolls away together
        // with the news items.
        freshNewsListView.addHeaderView(headView);
        freshNewsList = new ArrayList<NewsDoc>();
        freshNewsAdapter = new GKNewsAdapter(this, freshNewsList,this,"16");
        freshNewsListView.setAdapter(freshNewsAdapter);
    }

    //轮播
    private void reqBanner() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", "5");

        // The reply is handled in netBack, where it is recognised as a BannerResponse.
        ConnectService.instance().connectServiceReturnResponse(this, param, this, BannerResponse.class, "Bus100201", "none");
    }

    //列表
    private void reqList() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("type", "7");

        ConnectService.instance().connectServiceReturnResponse(this, param, this, NewsResponse.class, "Bus100501", "none");
    }

    @Override
    public void netBack(Object ob) {
        super.netBack(ob);
        // Ends the pull-refresh indicator on whichever reply arrives first, banner or news.
        mPullToRefreshView.onHeaderRefreshComplete();
        if(ob instanceof NewsResponse){
            isRefreshing = false;
            NewsResponse resp = (NewsResponse) ob;
            if (GeneralUtils.isNotNullOrZeroLenght(resp.getRetcode())) {
                if ("000000".equals(resp.getRetcode())) {
                    // The list is replaced wholesale only on retcode 000000; any other code leaves
                    // what is shown, which after a pull refresh is an empty list because
                    // onHeaderRefresh cleared it.
                    freshNewsList.clear();
                    freshNewsList.addAll(resp.getDoc());
                    freshNewsAdapter.notifyDataSetChanged();
                }
            }
        }else if(ob instanceof BannerResponse){
            //轮播
            BannerResponse resp = (BannerResponse) ob;
            if (GeneralUtils.isNotNullOrZeroLenght(resp.getRetcode())) {
                if ("000000".equals(resp.getRetcode())) {
                    ArrayList<BannerDoc> banners = resp.getDoc();
                    // Only a nonempty banner list switches from the default image to the pager; it
                    // then jumps to item 0 and shows its caption, so the counter reads "1/n".
                    if (banners != null && banners.size() > 0) {
                        bannerList.clear();
                        bannerList.addAll(banners);
                        home_banner_layout.setVisibility(View.VISIBLE);
                        default_img.setVisibility(View.GONE);
                        bannerAdapter.notifyDataSetChanged();
                        banner_Pager.setCurrentItem(0);
                        showBannerText(0);
                    } else {
                        home_banner_layout.setVisibility(View.GONE);
                        default_img.setVisibility(View.VISIBLE);
                    }
                } else {
                    home_banner_layout.setVisibility(View.GONE);
                    default_img.setVisibility(View.VISIBLE);
                }
            } else {
                // A missing retcode also empties the banner list, while the two other fallback
                // branches hide the pager but leave the previous banners in the adapter.
                home_banner_layout.setVisibility(View.GONE);
                default_img.setVisibility(View.VISIBLE);
                bannerList.clear();
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clearing first means the list stays empty until the new news reply arrives.
        freshNewsList.clear();
        freshNewsAdapter.notifyDataSetChanged();
        reqBanner();
        reqList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages is what ends the self-rescheduling banner loop.
        handler.removeCallbacksAndMessages(null);
    }

    private void showBannerText(int position) {
        bannerText1.setText(bannerList.get(position).getName());
        // Positions are zero-based, so the counter shows position + 1: with 5 banners at position
        // 2 it reads "3" and "/5".
        bannerText2.setText(String.valueOf(position + 1));
        bannerText3.setText("/" + String.valueOf(bannerList.size()));
    }
}
