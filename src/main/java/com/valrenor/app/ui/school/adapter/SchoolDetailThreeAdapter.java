/*
 * Binds YearAndTimeDoc entries to a RecyclerView as heading rows or clickable entry rows, using
 * the list given to the constructor directly. getItemViewType picks the row kind from each entry's
 * type. onCreateViewHolder inflates the matching layout, and for entry rows it adds a click
 * handler that routes by type. Type "1" opens a web view with the entry's URL, and types "2" and
 * "3" open enrollment or major screens with year and code. A missing field, or any other type,
 * shows an error toast instead.
 */
package com.valrenor.app.ui.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrenor.app.R;
import com.valrenor.app.bean.school.YearAndTimeDoc;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.ToastUtil;

import java.util.List;

public class SchoolDetailThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SchoolDetailThreeAdapter";
    //内容数据列表
    private List<YearAndTimeDoc> mList;

    private static final int TYPE_TITLE = 1;//这是标题的布局类型
    private static final int TYPE_ITEM = 0;//这是你正常的item布局类型

    /**
     * Taken from the first parent seen in onCreateViewHolder and then reused for the toasts in
     * click handlers.
     */
    private Context mContext;

    public SchoolDetailThreeAdapter(List<YearAndTimeDoc> mList) {
        this.mList = mList;
    }

    /**
     * onCreateViewHolder()⽅法执⾏完成后，onBindViewHolder()，⽅法将会执⾏，
     * 这个含义就是，如果要显示的位置的ViewHolder不存在，则创建ViewHolder，
     * 再显示；假如这个位置的ViewHolder已经存在，那就不执⾏这个⽅法，
     * 直接调⽤这个⽅法重新绑定数据；在⽤户操作中，当一个item要显示在屏幕时，
     * 此类⾼频回调。
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is set only once, so later parents never replace it.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        //创建并返回ViewHolder
        View view;
        // getItemViewType only returns TYPE_TITLE or TYPE_ITEM, so one of the two branches always
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;
        //此方法在显示item的时候回调
        if (viewType == TYPE_TITLE) {
            //item 标题
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_detail_plan_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            //item 内容
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_detail_plan_item, parent, false);
            // The listener is attached once per holder. The position is read at click time, so it
            // follows rebinding to other rows; a tap while the row has no position is ignored.
            final ItemViewHolder vh = new ItemViewHolder(view);
            holder = vh;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取适配器中当前的position对象
                    int position = vh.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Entries of type "0" are heading rows without a listener, so a click only
                    // ever sees types other than "0".
                    if ("1".equals(mList.get(position).getType())) {

                        // An empty or null URL does not navigate and shows the error toast
                        // instead.
                        if (GeneralUtils.isNotNullOrZeroLenght(mList.get(position).getUrl())) {
                            ARouter.getInstance().build("/view/webview/webview")
                                    .withString("wev_view_url", mList.get(position).getUrl())
                                    .navigation();
                        } else {
                            ToastUtil.showError(mContext);
                        }

                    } else if ("2".equals(mList.get(position).getType())) {

                        // Both year and code must be non-empty before the screen opens. The school
                        // code is passed under the key "uCode".
                        if (GeneralUtils.isNotNullOrZeroLenght(mList.get(position).getYear()) &&
                                GeneralUtils.isNotNullOrZeroLenght(mList.get(position).getCode())) {
                            ARouter.getInstance().build("/view/school/schoolenroll")
                                    .withString("year", mList.get(position).getYear())
                                    .withString("uCode", mList.get(position).getCode())
                                    .navigation();
                        } else {
                            ToastUtil.showError(mContext);
                        }

                    } else if ("3".equals(mList.get(position).getType())) {

                        if (GeneralUtils.isNotNullOrZeroLenght(mList.get(position).getYear()) &&
                                GeneralUtils.isNotNullOrZeroLenght(mList.get(position).getCode())) {
                            // Uses the same year and code check as type "2" but opens a different
                            // route.
                            ARouter.getInstance().build("/view/school/schoolmajor")
                                    .withString("year", mList.get(position).getYear())
                                    .withString("uCode", mList.get(position).getCode())
                                    .navigation();
                        } else {
                            ToastUtil.showError(mContext);
                        }

                    } else {
                        // This branch catches types outside "1" to "3", such as null, which
                        // getItemViewType also treats as entry rows.
                        ToastUtil.showError(mContext);
                    }
                }
            });
        }
        return holder;
    }

    /**
     * onBindViewHolder()是将数据和View绑定在⼀起。这个⽅法在每⼀个item新出现的时候，都会执⾏，
     * 每次item要显示时这个⽅法就会执⾏。
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //此方法将根据不同的类型分配绑定并绑定数据
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).name.setText(mList.get(position).getName());
            ((ItemViewHolder) holder).time.setText(mList.get(position).getTime());
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).name.setText(mList.get(position).getName());
        }
    }

    /**
     * 通过position 获取当前 item布局类型
     */
    @Override
    public int getItemViewType(int position) {
        // For example, type "0" gives a heading, while "1", "2", "3" or null give an entry,
        // because "0".equals(null) is false.
        return "0".equals(mList.get(position).getType()) ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Every list entry is one row, with no extra header or footer rows.
        return mList.size();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public TitleViewHolder(View itemView) {
            super(itemView);

            // Heading rows show only the entry name. The entry time is bound only on entry rows.
            name = itemView.findViewById(R.id.school_detail_title);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;

        private ItemViewHolder(View itemView) {
            super(itemView);

            // Both views come from the entry layout, and onBindViewHolder fills them with the
            // entry name and time.
            name = itemView.findViewById(R.id.school_detail_plan_text);
            time = itemView.findViewById(R.id.school_detail_plan_time);
        }
    }
}
