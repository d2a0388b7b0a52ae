/*
 * Backs an order list that mixes order header rows, goods rows and one trailing footer row, all
 * drawn from a single flat list of OrderListItemBean. getItemViewType picks each row's layout from
 * the bean's item type, and the footer sits at the index just past the list. onCreateViewHolder
 * inflates the layout and wires a click handler. For any non-footer row, the handler finds the
 * order's header row and opens the order detail page for it. onBindViewHolder fills the views and
 * reads the hosting MyOrderListActivity's hasMore flag to decide what the footer shows.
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
import com.valrenor.app.ui.order.fragment.TabTwoFragment;

import java.util.List;

public class MyOrderListTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide, for navigation and as the hosting activity, so it must be a
     * MyOrderListActivity for binding and an Activity for clicks to work.
     */
    private Context mContext;
    private List<OrderListItemBean> mList;

    /**
     * The first three values are compared with each bean's getItemType(). TYPE_FOOTER never comes
     * from a bean; it marks only the extra last row.
     */
    private static final int ORDER_TITLE = 1;
    private static final int ORDER_MIDDLE = 2;
    private static final int ORDER_BOTTOM = 3;
    private static final int TYPE_FOOTER = 4;

    public MyOrderListTwoAdapter(List<OrderListItemBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the RecyclerView's own context when the adapter was built without one.
        if (mContext == null) {
            mContext = parent.getContext();
        }

        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_order, parent,false);
            holder = new FootViewHolder(view);
        } else if (viewType == ORDER_TITLE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_list_item_title, parent,false);
            final TitleViewHolder vh = new TitleViewHolder(view);
            holder = vh;
            // The three row types share the same click behaviour: header, middle and bottom rows
            // all open the detail page of the order they belong to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder can be clicked while its position is pending, for example during
                    // a data change. It then reports NO_POSITION, which would be an invalid list
                    // index.
                    if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // getTitlePosition() holds the list index of the order's header row. For
                    // example, goods rows at 4 and 5 under a header at 3 both resolve to 3, so the
                    // header's status and order number are used.
                    int itemPosition = mList.get(vh.getAdapterPosition()).getTitlePosition();
                    String mState = mList.get(itemPosition).getStatus();
                    // These static fields on TabTwoFragment hold the clicked order's index and
                    // status for other code to read. They are set before navigating so they are in
                    // place while the detail page is open.
                    TabTwoFragment.itemPosition = itemPosition;
                    TabTwoFragment.mState = mState;

                    // Request code 1 sends the detail page's result back to the hosting activity's
                    // onActivityResult.
                    ARouter.getInstance().build("/view/order/detail")
                            .withString("orderNo", mList.get(itemPosition).getOrderNo())
                            .navigation(((Activity) mContext), 1);
                }
            });
        } else if (viewType == ORDER_MIDDLE) {
            // Middle and bottom rows use the same holder type and differ only in the inflated
            // layout, so onBindViewHolder fills both the same way.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_list_item_middle, parent,false);
            final GoodsViewHolder vh = new GoodsViewHolder(view);
            holder = vh;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int itemPosition = mList.get(vh.getAdapterPosition()).getTitlePosition();
                    String mState = mList.get(itemPosition).getStatus();
                    TabTwoFragment.itemPosition = itemPosition;
                    TabTwoFragment.mState = mState;

                    ARouter.getInstance().build("/view/order/detail")
                            .withString("orderNo", mList.get(itemPosition).getOrderNo())
                            .navigation(((Activity) mContext), 1);
                }
            });
        } else if(viewType == ORDER_BOTTOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_list_item_bottom, parent,false);
            final GoodsViewHolder vh = new GoodsViewHolder(view);
            holder = vh;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    int itemPosition = mList.get(vh.getAdapterPosition()).getTitlePosition();
                    String mState = mList.get(itemPosition).getStatus();
                    TabTwoFragment.itemPosition = itemPosition;
                    TabTwoFragment.mState = mState;

                    ARouter.getInstance().build("/view/order/detail")
                            .withString("orderNo", mList.get(itemPosition).getOrderNo())
                            .navigation(((Activity) mContext), 1);
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast runs for every bound row, not only the footer, so the adapter must be hosted by
        // MyOrderListActivity.
        final MyOrderListActivity act = (MyOrderListActivity) mContext;
        if (holder instanceof FootViewHolder) {
            // hasMore true shows the loading spinner; false hides it and shows the end-of-list tip
            // instead.
            if (!act.hasMore) {
                ((FootViewHolder) holder).loading_more.setVisibility(View.GONE);
                ((FootViewHolder) holder).end_tips.setVisibility(View.VISIBLE);
            } else {
                ((FootViewHolder) holder).loading_more.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).end_tips.setVisibility(View.GONE);
            }
        } else if (holder instanceof TitleViewHolder) {
            OrderListItemBean item = mList.get(position);
            ((TitleViewHolder) holder).id.setText("订单号 " + item.getOrderNo());
            // Only status "1", "2" and "3" set the label. Any other value clears it, so a recycled
            // row does not keep the previous order's label.
            if ("1".equals(item.getStatus())) {
                ((TitleViewHolder) holder).type.setText("待付款");
            } else if ("2".equals(item.getStatus())) {
                ((TitleViewHolder) holder).type.setText("已完成");
            } else if ("3".equals(item.getStatus())) {
                ((TitleViewHolder) holder).type.setText("已关闭");
            } else {
                ((TitleViewHolder) holder).type.setText("");
            }
        } else {
            // Every non-header, non-footer row comes here: both middle and bottom rows are
            // GoodsViewHolder.
            OrderListItemBean item = mList.get(position);
            if (holder instanceof GoodsViewHolder) {
                // Type "1" gets one fallback image and any other type another. The same drawable
                // shows while loading and if the image fails.
                if ("1".equals(item.getType())) {
                    Glide.with(mContext).load(item.getPic()).placeholder(R.drawable.ic_test_pic).error(R.drawable.ic_test_pic).into(((GoodsViewHolder)holder).image);
                } else {
                    Glide.with(mContext).load(item.getPic()).placeholder(R.drawable.examination_icon_red).error(R.drawable.examination_icon_red).into(((GoodsViewHolder)holder).image);
                }
                ((GoodsViewHolder)holder).text1.setText(item.getName());
                ((GoodsViewHolder)holder).text2.setText("下单时间：" + item.getTime());
                ((GoodsViewHolder)holder).text3.setText("￥" + item.getPrice());
                ((GoodsViewHolder)holder).text4.setText("×" + item.getNum());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so mList.get is never called with index size. For example,
        // with 3 beans the count is 4 and position 3 is the footer. Among beans, item type 1 gives
        // a header and 2 a middle row; any other value falls through to a bottom row.
        return (position + 1 == getItemCount()) ? TYPE_FOOTER : (ORDER_TITLE==mList.get(position).getItemType()) ? ORDER_TITLE : (ORDER_MIDDLE==mList.get(position).getItemType()) ? ORDER_MIDDLE : ORDER_BOTTOM;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, with no footer either. Otherwise one row is added
        // for the footer.
        return mList.size()==0 ? 0 : mList.size()+1;
    }

    /**
     * Holds the two footer states, the loading indicator and the end tip, toggled in
     * onBindViewHolder.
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

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView id;
        TextView type;

        private TitleViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.tab_list_item_id);
            type = itemView.findViewById(R.id.tab_list_item_type);
        }
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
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
