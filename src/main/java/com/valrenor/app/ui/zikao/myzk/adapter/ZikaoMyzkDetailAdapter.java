/*
 * Renders a flat list of PointZikaoDataDoc records as a timeline in a RecyclerView, where each
 * record is either a section header or a course row. getItemViewType picks the kind for each
 * position from the record's cycle text, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills it from the same record. Connector lines between rows are
 * shown or hidden from the position and the record's isLastSection flag, so the order of the list
 * decides how the timeline is drawn.
 */
package com.valrenor.app.ui.zikao.myzk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.PointZikaoDataDoc;
import com.valrenor.app.util.GeneralUtils;

import java.util.List;

public class ZikaoMyzkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ZikaoMyzkDetailAdapter";

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values must stay distinct.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Taken from the first parent passed to onCreateViewHolder and reused for all later inflation.
     */
    private Context mContext;
    /**
     * Held by reference, not copied: every count, type and bind call reads this same list, so
     * changes appear only after a RecyclerView notify call.
     */
    private List<PointZikaoDataDoc> mList;


    public ZikaoMyzkDetailAdapter(List<PointZikaoDataDoc> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null)
            mContext = parent.getContext();

        View view = null;
        RecyclerView.ViewHolder holder = null;

        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself; the
        // parent only supplies layout params.
        if (viewType == TYPE_SECTION) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_zikao_myzk_detail_section, parent, false);
            holder = new SectionViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_zikao_myzk_detail_item, parent, false);
            holder = new ItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position, decides which fields are filled; it matches the
        // record because it was created for this position's view type. Section rows set two
        // connector lines and the cycle text, and item rows set one line and five course texts,
        // with the number prefixed by a fixed label.
        if (holder instanceof SectionViewHolder) {
            // The first row has nothing above it, so its top connector line is hidden. A reused
            // holder shows its lines again on any other row.
            ((SectionViewHolder) holder).vTopLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            //this section is last
            ((SectionViewHolder) holder).vBottomLine.setVisibility(mList.get(position).isLastSection() ? View.INVISIBLE : View.VISIBLE);
            ((SectionViewHolder) holder).tvName.setText(mList.get(position).getCycle());
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).vLine.setVisibility(mList.get(position).isLastSection() ? View.INVISIBLE : View.VISIBLE);
            ((ItemViewHolder) holder).tvName.setText(mList.get(position).getcName());
            ((ItemViewHolder) holder).tvNum.setText("课程代号" + mList.get(position).getcNum());
            ((ItemViewHolder) holder).tvType.setText(mList.get(position).getcType());
            ((ItemViewHolder) holder).tvTime.setText(mList.get(position).getcTime());
            ((ItemViewHolder) holder).tvScore.setText(mList.get(position).getcScore());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A record whose cycle text passes GeneralUtils.isNotNullOrZeroLenght becomes a section
        // header, and any other record becomes a course item; for example, a list of [header,
        // course, course] yields types 0, 1, 1.
        return GeneralUtils.isNotNullOrZeroLenght(mList.get(position).getCycle())? TYPE_SECTION: TYPE_ITEM;
    }

    /**
     * Header row: a name plus top and bottom connector lines.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View vTopLine, vBottomLine;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            vTopLine = itemView.findViewById(R.id.vTopLine);
            vBottomLine = itemView.findViewById(R.id.vBottomLine);
        }
    }

    /**
     * Course row: five text fields and a single connector line.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvNum, tvType, tvTime, tvScore;
        View vLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvType = itemView.findViewById(R.id.tvType);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvScore = itemView.findViewById(R.id.tvScore);
            vLine = itemView.findViewById(R.id.vLine);
        }
    }
}
