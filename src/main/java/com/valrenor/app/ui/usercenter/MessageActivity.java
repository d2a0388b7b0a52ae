package com.valrenor.app.ui.usercenter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valrenor.app.VALRENORApplication;
import com.valrenor.app.R;
import com.valrenor.app.bean.home.MessageDoc;
import com.valrenor.app.bean.home.MessageResponse;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.sharepref.SharePref;
import com.valrenor.app.ui.BaseActivity;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;
import com.valrenor.app.util.UrlSchemaJumpUtil;
import com.valrenor.app.view.custom.CustomLinearLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// 消息记录
@Route(path = "/view/usercenter/message")
public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "MessageActivity";

    private LinearLayout load_layout;
    private TextView textview;               //刷新界面的文字

    private RefreshMessageAdapter freshMessAdapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_call_layout:
                // Message settings need a stored token; without one the user is sent to login.
                if (GeneralUtils.isNotNullOrZeroLenght(SharePref.getString("STORAGE_TOKEN", null))) {
                    ARouter.getInstance().build("/view/usercenter/msgset").navigation(); // 消息设置
                }
                else {
                    ARouter.getInstance().build("/view/usercenter/login").navigation(); //登录
                }
                break;
            case R.id.app_title_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    private ArrayList<MessageDoc> freshMessList = new ArrayList<>();

    /**
     * Pages are numbered from 1, and each request asks for 10 items.
     */
    private int page = 1;
    private boolean isRefreshing = false; // 标识是否正在刷新
    public boolean hasMore = true; // 是否有更多数据
    private String time;
    private String curServiceTime;
    /**
     * Channel code sent with every ad click log from this screen.
     */
    private String mADChannle    = "17"; // 广告分类码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);

        // This is the server time saved when the screen was last destroyed. Messages are marked
        // read against the previous visit, not the current one.
        time = SharePref.getString("STORAGE_MESSAGE_TIME", "");

        init();  //基本常规操作

        //请求最新消息
        reqMessage();
    }

    private void init() {
        // 返回按钮
        LinearLayout app_title_back = findViewById(R.id.app_title_back);
        app_title_back.setOnClickListener(this);

        // 设置按钮
        LinearLayout app_title_set = findViewById(R.id.title_call_layout);
        app_title_set.setOnClickListener(this);

        // 加载动画
        load_layout = findViewById(R.id.load_layout);
        // The loading layout is visible from the start and is hidden once showMessageList finds at
        // least one message.
        load_layout.setVisibility(View.VISIBLE);
        textview = findViewById(R.id.load_txt);
        textview.setText("正在查询中，请稍等...");

        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        final RecyclerView recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(manager);
        freshMessAdapter = new RefreshMessageAdapter(freshMessList);
        recycler_view.setAdapter(freshMessAdapter);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // Loading the next page starts when the footer row, the last adapter position,
                // scrolls into view. isRefreshing blocks repeat requests while one is in flight,
                // and hasMore stops paging after the last page.
                if (lastVisibleItemPosition + 1 == freshMessAdapter.getItemCount()) {
                    if (!isRefreshing && hasMore) {
                        isRefreshing = true;
                        // The page is advanced before the request is sent, because reqMessage
                        // reads the page field when it builds its parameters.
                        page += 1;
                        reqMessage();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动暂停的时候恢复加载，其他时候暂停加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(MessageActivity.this).resumeRequests();
                } else {
                    Glide.with(MessageActivity.this).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
    //---------------------------------------------------数据请求---------------------------------------------------------------
    private void reqMessage() {
        //上传的数据
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("num", "10");
        // With no login, an empty token is sent rather than leaving the parameter out.
        param.put("token", SharePref.getString("STORAGE_TOKEN", ""));
        OkHttpUtil.sendRequestPost("message/Bus900801", param , new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back off the main thread, so every view change below is posted with
                // runOnUiThread.
                final String result = response.body().string();
                Log.i(TAG, "onResponse: " + result);
                if (GeneralUtils.isNotNullOrZeroLenght(result)) {
                    final MessageResponse bean;
                    try {
                        bean = JSON.parseObject(result, MessageResponse.class);
                    } catch (Exception e) {
                        // A body that is not JSON (an error page, say) fails like the request.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    if ("000000".equals(bean.getRetcode())) {
                        // A success code with no data also ends paging, so the footer switches to
                        // its end tips.
                        if (GeneralUtils.isNull(bean.getData())) {
                            hasMore = false;
                        }else {
                            // A page shorter than the requested "num" of 10 means there is nothing
                            // after it. This number must match the "num" sent in reqMessage.
                            if (bean.getData().getDoc().size() < 10) {
                                hasMore = false;
                            }
                            // Each successful page overwrites this, so the value from the last
                            // loaded page is the one saved in onDestroy.
                            curServiceTime = bean.getData().getTime();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list grows on the main thread, together with its notify.
                                if (GeneralUtils.isNotNull(bean.getData())) {
                                    freshMessList.addAll(bean.getData().getDoc());
                                }
                                showMessageList();
                            }
                        });

                    } else if ("000008".equals(bean.getRetcode())) { //自动跳转登陆
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With an empty token, the settings button in onClick sends the
                                // user to login instead of message settings.
                                SharePref.saveString("STORAGE_TOKEN", "");
                                textview.setText(bean.getRetinfo());
                                ARouter.getInstance().build("/view/usercenter/login").navigation(); //登录
                                MessageActivity.this.finish();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showError(MessageActivity.this);
                                if (page > 1) {
                                    page -= 1;
                                }
                                showMessageList();
                            }
                        });
                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showError(MessageActivity.this);
                            if (page > 1) {
                                page -= 1;
                            }
                            showMessageList();
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "MessageonResponse: onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A next page that failed is asked for again on the next scroll to the
                        // footer.
                        if (page > 1) {
                            page -= 1;
                        }
                        showMessageList();
                    }
                });
            }
        });
    }

    private void showMessageList() {
        // 通知adapter更新数据
        freshMessAdapter.notifyDataSetChanged();
        textview.setText("未查询到任何信息...");
        // Clearing the flag here re-enables scroll paging. Every response path, including
        // onFailure, ends in showMessageList, so the flag cannot stay set.
        isRefreshing = false;
        freshMessAdapter.notifyItemRemoved(freshMessAdapter.getItemCount());
        
        // The loading layout now shows "未查询到任何信息..." and stays visible only while the list is
        // empty.
        if (freshMessList.size() == 0) {
            load_layout.setVisibility(View.VISIBLE);
        }else {
            load_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with back_to_home set to "1", Back goes to the home screen before closing
        // this one.
        if ("1".equals(getIntent().getStringExtra("back_to_home"))) { // 返回首页
            ARouter.getInstance().build("/view/home/home").navigation(); // 跳转到首页
            finish();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The latest server time from this visit becomes the read baseline for the next visit.
        // A visit that got no server time keeps the stored baseline.
        if (GeneralUtils.isNotNullOrZeroLenght(curServiceTime)) {
            SharePref.saveString("STORAGE_MESSAGE_TIME", curServiceTime);
        }
    }

    // ---------------------------------------------内部类 消息adapter---------------------------------------------------
    private class RefreshMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_FOOTER = 1; // 尾部
        private static final int NO_PICTURE = 2; // 普通新闻-无图
        private static final int SINGLE_SMALL_PICTURE = 3; // 普通新闻-单小图
        private static final int SINGLE_BIG_PICTURE = 4; // 普通新闻-单大图
        private static final int THREE_PICTURE = 5;

        private List<MessageDoc> mList;
        private Context mContext;

        private RefreshMessageAdapter(List<MessageDoc> list) {
            // This keeps a reference to the activity's list rather than copying it, so items added
            // by reqMessage appear after notifyDataSetChanged.
            mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The first parent's context is kept for the image display options and for ad click
            // logging.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            RecyclerView.ViewHolder vh = null;
            if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading, parent, false);
                vh = new FootViewHolder(view);
            }
            else if (viewType == NO_PICTURE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false);
                final ItemViewHolderNo itemVHNo = new ItemViewHolderNo(view);
                vh = itemVHNo;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // the click matches the row even after rows shift.
                        final MessageDoc entity = mList.get(itemVHNo.getAdapterPosition());
                        String url = entity.getaUrl();

                        UrlSchemaJumpUtil.urlSchemaJump(url);

                        // Type "1" entries are ads: opening them also logs an ad click under
                        // channel mADChannle.
                        if ("1".equals(entity.getType())) { // 点击广告
                            OkHttpUtil.reqADLog(mContext, entity.getaId(), mADChannle);
                        }
                    }
                });
            }
            else if (viewType == SINGLE_SMALL_PICTURE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gk_home_list_adv_item_pl, parent, false);
                final ItemViewHolderSS itemVHSS = new ItemViewHolderSS(view);
                vh = itemVHSS;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MessageDoc entity = mList.get(itemVHSS.getAdapterPosition());
                        String url = entity.getaUrl();

                        UrlSchemaJumpUtil.urlSchemaJump(url);

                        if ("1".equals(entity.getType())) { // 点击广告
                            OkHttpUtil.reqADLog(mContext, entity.getaId(), mADChannle);
                        }
                    }
                });
            }
            else if (viewType == SINGLE_BIG_PICTURE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gk_home_list_adv_item, parent, false);
                final ItemViewHolderSH itemVHSH = new ItemViewHolderSH(view);
                vh = itemVHSH;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MessageDoc entity = mList.get(itemVHSH.getAdapterPosition());
                        String url = entity.getaUrl();

                        UrlSchemaJumpUtil.urlSchemaJump(url);

                        if ("1".equals(entity.getType())) { // 点击广告
                            OkHttpUtil.reqADLog(mContext, entity.getaId(), mADChannle);
                        }

                    }
                });
            }
            else if (viewType == THREE_PICTURE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gk_home_list_adv_item_p3, parent, false);
                final ItemViewHolderT itemVHT = new ItemViewHolderT(view);
                vh = itemVHT;

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MessageDoc entity = mList.get(itemVHT.getAdapterPosition());
                        String url = entity.getaUrl();

                        UrlSchemaJumpUtil.urlSchemaJump(url);

                        if ("1".equals(entity.getType())) { // 点击广告
                            OkHttpUtil.reqADLog(mContext, entity.getaId(), mADChannle);
                        }
                    }
                });
            }
            return vh;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer, matching the extra row counted in
            // getItemCount. Style "2" maps to a single small picture, "3" to a single big picture,
            // "4" to three pictures, and any other style to no picture.
            return position + 1 == getItemCount() ?
                    TYPE_FOOTER : (mList.get(position).getStyle().equals("2") ? SINGLE_SMALL_PICTURE :
                    (mList.get(position).getStyle().equals("3") ? SINGLE_BIG_PICTURE :
                            (mList.get(position).getStyle().equals("4") ? THREE_PICTURE : NO_PICTURE)));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // While more pages may follow, the footer shows the loading indicator; after the last
            // page it shows the end tips.
            if (holder instanceof FootViewHolder) {
                if (!hasMore) {
                    ((FootViewHolder) holder).loading_more.setVisibility(View.GONE);
                    ((FootViewHolder) holder).end_tips.setVisibility(View.VISIBLE);
                }
                else {
                    ((FootViewHolder) holder).loading_more.setVisibility(View.VISIBLE);
                    ((FootViewHolder) holder).end_tips.setVisibility(View.GONE);
                }
            }
            else {
                final MessageDoc msgDoc = mList.get(position);
                if (holder instanceof ItemViewHolderNo) {
                    // Ads show no time; other entries show their message time.
                    if ("1".equals(msgDoc.getType())) {
                        ((ItemViewHolderNo) holder).time.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolderNo) holder).time.setVisibility(View.VISIBLE);
                        ((ItemViewHolderNo) holder).time.setText(msgDoc.getTime());
                    }
                    ((ItemViewHolderNo) holder).title.setText(msgDoc.getName());

                    // Read entries get grey title and time colours.
                    if (ifReaded(msgDoc.getTime())) {
                        ((ItemViewHolderNo) holder).title.setTextColor(getResources().getColor(R.color.color_888888));
                        ((ItemViewHolderNo) holder).time.setTextColor(getResources().getColor(R.color.color_aeaeae));
                    } else {
                        setUnread(((ItemViewHolderNo) holder).title, ((ItemViewHolderNo) holder).time);
                    }

                }
                else if (holder instanceof ItemViewHolderSS) {
                    // 获取图片地址
                    String imageUrl = "";
                    // Only the first image is used. A missing entry or an empty URI gives an empty
                    // URL, and the loader then shows the default_pic placeholders.
                    if (GeneralUtils.isNotNullOrZeroSize(msgDoc.getImageUrls()) && msgDoc.getImageUrls().get(0) != null) {
                        String imageUri = msgDoc.getImageUrls().get(0).getImageUri();
                        imageUrl = GeneralUtils.isNotNullOrZeroLenght(imageUri) ? imageUri : "";
                    }

                    ImageLoader.getInstance().displayImage(imageUrl,
                            ((ItemViewHolderSS) holder).image,
                            VALRENORApplication.setAllDisplayImageOptions(mContext,
                                    "default_pic", "default_pic", "default_pic"));
                    if ("1".equals(msgDoc.getType())) {
                        ((ItemViewHolderSS) holder).time.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolderSS) holder).time.setVisibility(View.VISIBLE);
                        ((ItemViewHolderSS) holder).time.setText(msgDoc.getTime());
                    }
                    ((ItemViewHolderSS) holder).title.setText(msgDoc.getName());

                    if (ifReaded(msgDoc.getTime())) {
                        ((ItemViewHolderSS) holder).title.setTextColor(getResources().getColor(R.color.color_888888));
                        ((ItemViewHolderSS) holder).time.setTextColor(getResources().getColor(R.color.color_aeaeae));
                        setImageReaded(((ItemViewHolderSS) holder).image);
                    } else {
                        setUnread(((ItemViewHolderSS) holder).title, ((ItemViewHolderSS) holder).time,
                                ((ItemViewHolderSS) holder).image);
                    }


                }
                else if (holder instanceof ItemViewHolderSH) {
                    // 获取图片地址
                    String imageUrl = "";
                    if (GeneralUtils.isNotNullOrZeroSize(msgDoc.getImageUrls()) && msgDoc.getImageUrls().get(0) != null) {
                        String imageUri = msgDoc.getImageUrls().get(0).getImageUri();
                        imageUrl = GeneralUtils.isNotNullOrZeroLenght(imageUri) ? imageUri : "";
                    }

                    ImageLoader.getInstance().displayImage(imageUrl,
                            ((ItemViewHolderSH) holder).image,
                            VALRENORApplication.setAllDisplayImageOptions(mContext,
                                    "default_pic", "default_pic", "default_pic"));
                    if ("1".equals(msgDoc.getType())) {
                        ((ItemViewHolderSH) holder).time.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolderSH) holder).time.setVisibility(View.VISIBLE);
                        ((ItemViewHolderSH) holder).time.setText(msgDoc.getTime());
                    }
                    ((ItemViewHolderSH) holder).title.setText(msgDoc.getName());

                    if (ifReaded(msgDoc.getTime())) {
                        ((ItemViewHolderSH) holder).title.setTextColor(getResources().getColor(R.color.color_888888));
                        ((ItemViewHolderSH) holder).time.setTextColor(getResources().getColor(R.color.color_aeaeae));
                        setImageReaded(((ItemViewHolderSH) holder).image);
                    } else {
                        setUnread(((ItemViewHolderSH) holder).title, ((ItemViewHolderSH) holder).time,
                                ((ItemViewHolderSH) holder).image);
                    }
                }
                else if (holder instanceof ItemViewHolderT) {
                    // 获取图片地址
                    String imageUrl1 = "";
                    String imageUrl2 = "";
                    String imageUrl3 = "";
                    // Each of the three slots falls back to an empty URL when the list has no entry
                    // for it, or its entry or URI is empty.
                    if (GeneralUtils.isNotNullOrZeroSize(msgDoc.getImageUrls())) {
                        if (msgDoc.getImageUrls().get(0) != null && GeneralUtils.isNotNullOrZeroLenght(msgDoc.getImageUrls().get(0).getImageUri())) {
                            imageUrl1 = msgDoc.getImageUrls().get(0).getImageUri();
                        }
                        if (msgDoc.getImageUrls().size() > 1 && msgDoc.getImageUrls().get(1) != null && GeneralUtils.isNotNullOrZeroLenght(msgDoc.getImageUrls().get(1).getImageUri())) {
                            imageUrl2 = msgDoc.getImageUrls().get(1).getImageUri();
                        }
                        if (msgDoc.getImageUrls().size() > 2 && msgDoc.getImageUrls().get(2) != null && GeneralUtils.isNotNullOrZeroLenght(msgDoc.getImageUrls().get(2).getImageUri())) {
                            imageUrl3 = msgDoc.getImageUrls().get(2).getImageUri();
                        }
                    }
                    ImageLoader.getInstance().displayImage(imageUrl1,
                            ((ItemViewHolderT) holder).image1,
                            VALRENORApplication.setAllDisplayImageOptions(mContext,
                                    "default_pic", "default_pic", "default_pic"));
                    ImageLoader.getInstance().displayImage(imageUrl2,
                            ((ItemViewHolderT) holder).image2,
                            VALRENORApplication.setAllDisplayImageOptions(mContext,
                                    "default_pic", "default_pic", "default_pic"));
                    ImageLoader.getInstance().displayImage(imageUrl3,
                            ((ItemViewHolderT) holder).image3,
                            VALRENORApplication.setAllDisplayImageOptions(mContext,
                                    "default_pic", "default_pic", "default_pic"));
                    if ("1".equals(msgDoc.getType())) {
                        ((ItemViewHolderT) holder).time.setVisibility(View.GONE);
                    } else {
                        ((ItemViewHolderT) holder).time.setVisibility(View.VISIBLE);
                        ((ItemViewHolderT) holder).time.setText(msgDoc.getTime());
                    }
                    ((ItemViewHolderT) holder).title.setText(msgDoc.getName());

                    if (ifReaded(msgDoc.getTime())) {
                        ((ItemViewHolderT) holder).title.setTextColor(getResources().getColor(R.color.color_888888));
                        ((ItemViewHolderT) holder).time.setTextColor(getResources().getColor(R.color.color_aeaeae));
                        setImageReaded(((ItemViewHolderT) holder).image1);
                        setImageReaded(((ItemViewHolderT) holder).image2);
                        setImageReaded(((ItemViewHolderT) holder).image3);
                    } else {
                        setUnread(((ItemViewHolderT) holder).title, ((ItemViewHolderT) holder).time,
                                ((ItemViewHolderT) holder).image1, ((ItemViewHolderT) holder).image2,
                                ((ItemViewHolderT) holder).image3);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A footer row is added only when there are messages, so 10 messages give 11 rows with
            // the footer at position 10. An empty list gives 0 rows, which leaves load_layout and
            // its text visible instead of a lone footer.
            return mList.size() == 0 ? 0 : mList.size()+1;
        }

        // 已读样式
        private void setImageReaded(ImageView image) {
            // The read style is 60% opacity plus a saturation of 0.5, halfway between greyscale
            // (0) and the original colours (1).
            image.setAlpha(0.6f);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.5f);                       // 设置饱和度
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            image.setColorFilter(filter);
        }

        // 未读样式: a recycled holder may still show the read style of its earlier message
        private void setUnread(TextView title, TextView time, ImageView... images) {
            title.setTextColor(getResources().getColor(R.color.color_000000));
            time.setTextColor(getResources().getColor(R.color.color_666666));
            for (ImageView image : images) {
                image.setAlpha(1f);
                image.clearColorFilter();
            }
        }

        // 是否已读
        private boolean ifReaded(String msgTime) {
            boolean isRead = false;

            if (GeneralUtils.isNotNullOrZeroLenght(time)) {
                // The message time, with its dashes removed, must parse as an int. It is compared
                // as a whole number with the first 8 characters of the stored time, so both need
                // the same digit layout, e.g. a yyyy-MM-dd value and a stored value starting
                // yyyyMMdd. If no time is stored, nothing counts as read.
                int messageDate = Integer.parseInt(msgTime.replace("-", ""));
                int readUpTo = Integer.parseInt(time.substring(0, 8));
                if (messageDate <= readUpTo) {
                    isRead = true;
                }
            }

            return isRead;
        }

        // 尾部
        private class FootViewHolder extends RecyclerView.ViewHolder {
            LinearLayout loading_more;
            RelativeLayout end_tips;

            private FootViewHolder(View itemView) {
                super(itemView);

                loading_more = itemView.findViewById(R.id.loading_more);
                end_tips = itemView.findViewById(R.id.end_tips);
            }
        }

        // 无图
        private class ItemViewHolderNo extends RecyclerView.ViewHolder {
            TextView title, time;

            private ItemViewHolderNo(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.title);
                time = itemView.findViewById(R.id.time);
            }
        }

        // 单一小图
        private class ItemViewHolderSS extends RecyclerView.ViewHolder {
            TextView title, time;
            ImageView image;

            private ItemViewHolderSS(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.pl_title);
                time  = itemView.findViewById(R.id.pl_time);
                image = itemView.findViewById(R.id.pl_img);

            }
        }

        // 单一大图
        private class ItemViewHolderSH extends RecyclerView.ViewHolder {
            TextView title, time;
            ImageView image;

            private ItemViewHolderSH(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.item_title);
                time = itemView.findViewById(R.id.item_time);
                image = itemView.findViewById(R.id.img);
            }
        }

        // 三张小图
        private class ItemViewHolderT extends RecyclerView.ViewHolder {
            TextView title, time;
            ImageView image1, image2, image3;

            private ItemViewHolderT(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.p3_title);
                time = itemView.findViewById(R.id.p3_time);
                image1 = itemView.findViewById(R.id.p3_img1);
                image2 = itemView.findViewById(R.id.p3_img2);
                image3 = itemView.findViewById(R.id.p3_img3);
            }
        }
    }
}
