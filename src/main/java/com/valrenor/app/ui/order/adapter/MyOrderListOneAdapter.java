/*
 * Shows a paged list of orders in a RecyclerView, where each order is a flat run of beans: a title
 * row with order number and status, then goods rows with picture, name, time, price and count.
 * getItemViewType picks each row's type from the bean's item type and reserves one extra last
 * position for a footer; onCreateViewHolder inflates the matching layout and attaches a tap
 * listener, and onBindViewHolder fills it. Tapping any row of an order stores that order's title
 * index and status in TabOneFragment's static fields and opens the order detail route with request
 * code 1. onBindViewHolder casts the context to MyOrderListActivity on every call, so the adapter
 * only works inside that activity.
 */
package com.valrenor.app.ui.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.valrenor.app.R;
import com.valrenor.app.bean.order.OrderListItemBean;
import com.valrenor.app.ui.order.MyOrderListActivity;
import com.valrenor.app.ui.order.fragment.TabOneFragment;

import java.util.List;

/**
 * Descrip:adapter
 */

public class MyOrderListOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor stores the caller's list by reference, so the caller can append a page and
     * then notify the adapter. Every position below its size indexes straight into it.
     */
    private List<OrderListItemBean> mList;
    /**
     * May be null when passed in, in which case onCreateViewHolder takes the parent's context. The
     * click handlers cast it to Activity and onBindViewHolder casts it to MyOrderListActivity.
     */
    private Context mContext;

    /**
     * Values 1 to 3 are compared with each bean's getItemType. Value 4 never comes from a bean and
     * marks only the extra last position.
     */
    private static final int TYPE_FOOTER = 4;      // 上拉加载更多标志
    private static final int ORDER_TITLE = 1;      // 标题部分
    private static final int ORDER_MIDDLE = 2;     // 中间部分
    private static final int ORDER_BOTTOM = 3;      // 底部部分

    /**
     * 含有参数的自定义构造方法
     * @param list list集合
     * @param context Context
     */
    public MyOrderListOneAdapter(List<OrderListItemBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Filled lazily so that Glide and the casts below have a context even when the constructor
        // got null.
        if(mContext ==null){
            mContext = parent.getContext();
        }
        RecyclerView.ViewHolder holder = null;
        View view;
        // getItemViewType returns only these four values, so holder is never left null.
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_order, parent, false);
            holder = new FootViewHolder(view);
        } else if (viewType == ORDER_TITLE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tab_list_item_title, parent, false);
            final TitleViewHolder vh = new TitleViewHolder(view);
            holder = vh;
            // The listener is attached once per holder, not on each bind, so it cannot capture a
            // position. It reads getAdapterPosition at tap time, which stays correct after the
            // holder is recycled to another row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the data has changed and the layout has not
                    // caught up yet. Indexing mList with -1 would throw.
                    if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Maps the tapped row to its order's title bean. For example, rows 0 (title),
                    // 1 (middle) and 2 (bottom) all carry titlePosition 0, so each of them opens
                    // the same order.
                    int itemPosition = mList.get(vh.getAdapterPosition()).getTitlePosition();
                    String mState = mList.get(itemPosition).getStatus();
                    // The fragment's static fields are overwritten on each tap, so they describe
                    // the most recently opened order.
                    TabOneFragment.itemPosition = itemPosition;
                    TabOneFragment.mState = mState;
                    // Passing an Activity and request code 1 starts the detail screen for a
                    // result. The cast requires mContext to be an Activity.
                    ARouter.getInstance().build("/view/order/detail")
                            .withString("orderNo",mList.get(itemPosition).getOrderNo())
                            .navigation((Activity) mContext,1);
                }
            });
        } else if (viewType == ORDER_MIDDLE) {
            // Middle and bottom rows share GoodsViewHolder and the same tap handling as the title
            // row; only the inflated layout differs.
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tab_list_item_middle, parent, false);
            final GoodsViewHolder vh = new GoodsViewHolder(view);
            holder = vh;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int itemPosition = mList.get(vh.getAdapterPosition()).getTitlePosition();
                    String mState = mList.get(itemPosition).getStatus();
                    TabOneFragment.itemPosition = itemPosition;
                    TabOneFragment.mState = mState;
                    ARouter.getInstance().build("/view/order/detail")
                            .withString("orderNo",mList.get(itemPosition).getOrderNo())
                            .navigation((Activity) mContext,1);
                }
            });
        } else if (viewType == ORDER_BOTTOM) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tab_list_item_bottom, parent, false);
            final GoodsViewHolder vh = new GoodsViewHolder(view);
            holder = vh;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int itemPosition = mList.get(vh.getAdapterPosition()).getTitlePosition();
                    String mState = mList.get(itemPosition).getStatus();
                    TabOneFragment.itemPosition = itemPosition;
                    TabOneFragment.mState = mState;
                    ARouter.getInstance().build("/view/order/detail")
                            .withString("orderNo",mList.get(itemPosition).getOrderNo())
                            .navigation((Activity) mContext,1);
                }
            });
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast runs for every holder type, not only the footer, so binding throws
        // ClassCastException if the context is any other class.
        MyOrderListActivity act = (MyOrderListActivity) mContext;
        if (holder instanceof FootViewHolder) {
            // When hasMore is false, the end-of-list tip replaces the loading indicator. Each
            // branch sets both views, so a rebound footer carries no stale visibility.
            if (!act.hasMore) {
                ((FootViewHolder) holder).loading_more.setVisibility(View.GONE);
                ((FootViewHolder) holder).end_tips.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).loading_more.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).end_tips.setVisibility(View.GONE);
            }
            // Returns before the mList lookups below, because the footer's position equals
            // mList.size() and has no bean.
            return;
        } else if (holder instanceof TitleViewHolder) {
            OrderListItemBean item = mList.get(position);
            ((TitleViewHolder) holder).id.setText("订单号 "+item.getOrderNo());
            // Only statuses "1", "2" and "3" set a label. Any other value clears it, so a recycled
            // row does not keep the previous order's label.
            if("1".equals(item.getStatus())){
                ((TitleViewHolder) holder).type.setText("待付款");
            }else if ("2".equals(item.getStatus())){
                ((TitleViewHolder) holder).type.setText("已完成");
            }else if ("3".equals(item.getStatus())){
                ((TitleViewHolder) holder).type.setText("已关闭");
            }else {
                ((TitleViewHolder) holder).type.setText("");
            }
        } else {
            // Any holder that is neither a footer nor a title is a GoodsViewHolder, because the
            // middle and bottom types both create one.
            OrderListItemBean item = mList.get(position);
            if (holder instanceof GoodsViewHolder) {
                // Type "1" gets one placeholder and error drawable, and every other type,
                // including null, gets the other. The image loads from getPic in both cases.
                if("1".equals(item.getType())){
                    Glide.with(mContext)
                            .load(item.getPic())
                            .placeholder(R.drawable.ic_test_pic)
                            .error(R.drawable.ic_test_pic)
                            .into(((GoodsViewHolder) holder).image);
                }else{
                    Glide.with(mContext)
                            .load(item.getPic())
                            .placeholder(R.drawable.examination_icon_red)
                            .error(R.drawable.examination_icon_red)
                            .into(((GoodsViewHolder) holder).image);
                }

                ((GoodsViewHolder) holder).text1.setText(item.getName());
                ((GoodsViewHolder) holder).text2.setText("下单时间："+item.getTime());
                ((GoodsViewHolder) holder).text3.setText("￥"+item.getPrice());
                ((GoodsViewHolder) holder).text4.setText("×"+item.getNum());
            }
        }
    }

    /**
     * 此方法用于判断position位置，返回相应类型的布局
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        // The footer check comes first. With 5 beans, getItemCount is 6 and position 5 is the
        // footer, so mList.get is never called with 5.
        if(position + 1 == getItemCount()){
            type = TYPE_FOOTER;//显示加载更多
        }else if (ORDER_TITLE == mList.get(position).getItemType()){
            type = ORDER_TITLE;//标题
        }else if (ORDER_MIDDLE == mList.get(position).getItemType()){
            type = ORDER_MIDDLE;//中间
        }else {
            type = ORDER_BOTTOM;//尾部
        }
        return type;
    }


    @Override
    public int getItemCount() {
        // An empty list yields 0 items, so no lone footer is shown; otherwise exactly one footer
        // follows the beans.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    /**
     * Holds the two footer views whose visibility onBindViewHolder toggles from hasMore.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loading_more;
        RelativeLayout end_tips;

        private FootViewHolder(View itemView) {
            super(itemView);
            loading_more = itemView.findViewById(R.id.loading_more);
            end_tips = itemView.findViewById(R.id.end_tips);
        }
    }

    /**
     * 标题栏
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * id receives the prefixed order number, and type receives the status label or an empty
         * string.
         */
        TextView id , type ;

        private TitleViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.tab_list_item_id);
            type = itemView.findViewById(R.id.tab_list_item_type);

        }
    }

    /**
     * 中间及底部部分
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * text1 to text4 receive the name, order time, price and count in that order; image is the
         * Glide target.
         */
        TextView text1 , text2 ,text3 , text4;
        ImageView image;

        private GoodsViewHolder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.goods_item_text1);
            text2 = itemView.findViewById(R.id.goods_item_text2);
            text3 = itemView.findViewById(R.id.goods_item_text3);
            text4 = itemView.findViewById(R.id.goods_item_text4);
            image = itemView.findViewById(R.id.goods_item_image);
        }
    }


}
