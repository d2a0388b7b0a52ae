/*
 * Shows the adult-exam channel: a list of news items under a header holding an auto-scrolling
 * banner pager with a caption and counter. onCreate builds the views, then sends a banner request
 * and a news request. Both results come back through netBack, which tells them apart by response
 * class and replaces the contents of the list they belong to. Pulling down to refresh clears the
 * news list and sends both requests again. A Handler loop advances the banner every three seconds
 * until onDestroy removes its messages.
 */
package com.valrenor.app.ui.chengkao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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

@Route(path = "/view/ck/ckhome")
public class ChengkaoHomeActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        View.OnClickListener {

    private boolean anyMore = true;
    private boolean isRefreshing = false;
    private View loadingFooterView;
    private int page = 1;
    private int pageNum = 10;

    private String waitType = "1";

    private PullToRefreshView mPullToRefreshView;

    /**
     * Cleared and refilled in place, never replaced, with notifyDataSetChanged called after each
     * change so the adapter built in init shows the new rows.
     */
    private ArrayList<NewsDoc> freshNewsList;
    private View headView;
    private ClipViewPager banner_Pager;
    private LinearLayout home_banner_layout;
    /**
     * The banner data is kept the same way: modified in place and followed by
     * notifyDataSetChanged. The auto-scroll handler and showBannerText both read it.
     */
    private ArrayList<BannerDoc> bannerList;
    private BannerAdapter bannerAdapter;
    private TextView bannerText1, bannerText2, bannerText3;
    private MyImageView default_img;
    private GKNewsAdapter freshNewsAdapter;
    private RelativeLayout endTips;
    private LinearLayout loadingMore;
    private NetLoadingDailog dailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chengkao_layout);

        // init must run before the two requests, because netBack uses the views and lists that
        // init creates.
        init();
        reqBanner();
        reqList();

    }

    @SuppressWarnings("deprecation")
    private void init() {

        mPullToRefreshView = findViewById(R.id.home_main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

		/* activity title */
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(this);
        TextView title = findViewById(R.id.title_name);
        title.setText("成考频道");

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the header is sized only when the ListView attaches it
        // below.
        headView = mInflater.inflate(R.layout.chengkao_home_list_head, null);

        banner_Pager = headView.findViewById(R.id.circlepager);
        home_banner_layout = headView.findViewById(R.id.home_banner_layout);

        // The real banner stays hidden behind the default image until netBack receives a non-empty
        // banner list.
        home_banner_layout.setVisibility(View.GONE);
        bannerText1 = headView.findViewById(R.id.banner_text1);
        bannerText2 = headView.findViewById(R.id.banner_text2);
        bannerText3 = headView.findViewById(R.id.banner_text3);
        default_img = headView.findViewById(R.id.default_banner);
        default_img.setVisibility(View.VISIBLE);

        bannerList = new ArrayList<BannerDoc>();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer math sizes the pager. For example, a 1080 px wide screen gives w = 972 and h =
        // 972 * 7 / 15 = 453, since the division truncates 453.6.
        int w = (int) (dm.widthPixels * 0.9);
        int h = w * 7 / 15;
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(w, h);
        banner_Pager.setLayoutParams(Params);
        // Margin between banner pages, in pixels.
        banner_Pager.setPageMargin(20);
        banner_Pager.setOffscreenPageLimit(1);
        bannerAdapter = new BannerAdapter(this, bannerList, "9");
        banner_Pager.setAdapter(bannerAdapter);
        // Starts the auto-scroll loop. handleMessage re-posts message 0 every 3000 ms, so this
        // single send keeps it running until onDestroy removes it.
        handler.sendEmptyMessageDelayed(0, 3000);

        // Updates the caption and the "n/total" counter each time the pager settles on a page,
        // whether the user swiped or the handler advanced it.
        banner_Pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                showBannerText(position);
            }
        });

        ListView freshNewsListView = findViewById(R.id.fresh_news_listview);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        freshNewsListView.addHeaderView(headView);
        freshNewsList = new ArrayList<NewsDoc>();
        freshNewsAdapter = new GKNewsAdapter(this, freshNewsList, this, "10");
        freshNewsListView.setAdapter(freshNewsAdapter);
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity, which is where the banner views are updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {

                // The next index wraps with a modulo. For example, with 3 banners and current item
                // 2, (2 + 1) % 3 = 0, so the pager returns to the first banner.
                int postion = banner_Pager.getCurrentItem() + 1;
                // The size check avoids a modulo by zero while no banners have loaded. The message
                // is re-posted either way, so the loop keeps running.
                if (bannerList != null && bannerList.size() > 0) {
                    banner_Pager.setCurrentItem(postion % bannerList.size(), true);
                }
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    /**
     * The request is sent with type 2 under the given service code. The result arrives later in
     * netBack, which picks the banner branch by the BannerResponse class.
     */
    private void reqBanner() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "2");
        ConnectService.instance().connectServiceReturnResponse(this, param, this,
                BannerResponse.class, "Bus100201", "none");
    }

    /**
     * The news list is requested with type 4. netBack handles the result in its NewsResponse
     * branch.
     */
    private void reqList() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "4");

        ConnectService.instance().connectServiceReturnResponse(
                this, param, this, NewsResponse.class, "Bus100501", "none");
    }

    @Override
    public void netBack(Object ob) {

        super.netBack(ob);
        // Runs for any response, so whichever of the two requests answers first ends the
        // pull-to-refresh header.
        mPullToRefreshView.onHeaderRefreshComplete();
        if (ob instanceof NewsResponse) {
            isRefreshing = false;
            NewsResponse resp = (NewsResponse) ob;
            // Only a non-empty retcode equal to "000000" changes the list; on any other code the
            // list keeps what it had, which is empty after a pull-to-refresh.
            if (GeneralUtils.isNotNullOrZeroLenght(resp.getRetcode())) {
                if ("000000".equals(resp.getRetcode())) {
                    freshNewsList.clear();
                    // The list is cleared before the new items are added, so repeated refreshes do
                    // not duplicate rows.
                    freshNewsList.addAll(resp.getDoc());
                    freshNewsAdapter.notifyDataSetChanged();
                }
            }
        } else if (ob instanceof BannerResponse) {
            BannerResponse resp = (BannerResponse) ob;

            if (GeneralUtils.isNotNullOrZeroLenght(resp.getRetcode())) {
                if ("000000".equals(resp.getRetcode())) {
                    ArrayList<BannerDoc> banners = resp.getDoc();
                    // Only a non-empty banner list switches from the default image to the pager.
                    if (banners != null && banners.size() > 0) {
                        bannerList.clear();
                        bannerList.addAll(banners);
                        home_banner_layout.setVisibility(View.VISIBLE);
                        default_img.setVisibility(View.GONE);
                        bannerAdapter.notifyDataSetChanged();
                        // The pager is reset to the first page and the caption is set directly, so
                        // the text matches even if no page-change event fires.
                        banner_Pager.setCurrentItem(0);
                        showBannerText(0);
                    } else {
                        // For an empty list or a non-success code, the default image is shown
                        // again but bannerList keeps its earlier contents.
                        home_banner_layout.setVisibility(View.GONE);
                        default_img.setVisibility(View.VISIBLE);
                    }

                } else {
                    home_banner_layout.setVisibility(View.GONE);
                    default_img.setVisibility(View.VISIBLE);
                }

            } else {
                // Only when the retcode is missing is the banner list also cleared and the adapter
                // notified.
                home_banner_layout.setVisibility(View.GONE);
                default_img.setVisibility(View.VISIBLE);
                bannerList.clear();
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is cleared here and refilled when the NewsResponse arrives.
        freshNewsList.clear();
        freshNewsAdapter.notifyDataSetChanged();
        // Both requests are sent again; the banner pager keeps showing its old pages until the new
        // banner response arrives.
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
        // Passing null removes every pending message, including the self-re-posting message 0,
        // which ends the auto-scroll loop.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * position must be a valid index into bannerList. For example, position 0 of 3 banners shows
     * the first banner's name, "1" and "/3".
     */
    private void showBannerText(int position) {
        bannerText1.setText(bannerList.get(position).getName());
        bannerText2.setText(String.valueOf(position + 1));
        bannerText3.setText("/" + String.valueOf(bannerList.size()));
    }

}
