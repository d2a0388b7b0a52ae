/*
 * Shows PointZikaoDataDoc course records in a list widget through BaseAdapter, one row per record
 * with number, name, time, score and type. getView reuses the convertView and the HolderView
 * stored in its tag to avoid repeated findViewById lookups, then copies the record's fields into
 * the cached TextViews.
 */
package com.valrenor.app.ui.zikao.myzk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrenor.app.R;
import com.valrenor.app.bean.zikao.PointZikaoDataDoc;

import java.util.List;

public class ZikaoPointAdapter extends BaseAdapter {
    private Context context;
    private List<PointZikaoDataDoc> mList;

    public ZikaoPointAdapter(Context context, List<PointZikaoDataDoc> doc) {
        this.context = context;
        this.mList = doc;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they don't stay with a record when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PointZikaoDataDoc dataDoc = mList.get(position);
        HolderView mHolder;
        // A new row is inflated without a parent and its views are cached in a HolderView set as
        // the view's tag; a recycled row gets its holder back from that tag.
        if (convertView == null) {
            mHolder = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.zikao_point_result_item, null);
            mHolder.cNum = convertView.findViewById(R.id.class_num);
            mHolder.cName = convertView.findViewById(R.id.class_name);
            mHolder.cTime = convertView.findViewById(R.id.class_time);
            mHolder.cScore = convertView.findViewById(R.id.class_score);
            mHolder.cType = convertView.findViewById(R.id.class_type);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HolderView) convertView.getTag();
        }
        // A null record skips the text updates, so the row keeps whatever texts it already had.
        if (dataDoc != null) {
            mHolder.cNum.setText("课程代号" + dataDoc.getcNum());
            mHolder.cName.setText(dataDoc.getcName());
            mHolder.cTime.setText(dataDoc.getcTime());
            mHolder.cScore.setText(dataDoc.getcScore());
            mHolder.cType.setText(dataDoc.getcType());
        }
        return convertView;
    }

    class HolderView {
        TextView cNum, cName, cTime, cScore, cType;
    }
}
