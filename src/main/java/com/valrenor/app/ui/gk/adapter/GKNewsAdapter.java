/*
 * Serves rows straight from the list passed in, which it keeps by reference, so changes to that
 * list appear after notifyDataSetChanged.
 */
package com.valrenor.app.ui.gk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrenor.app.bean.gk.NewsDoc;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.UrlSchemaJumpUtil;
import com.valrenor.app.view.custom.ShowAdView;

import java.util.ArrayList;

/**
 * 新闻列表适配器：行由ShowAdView按style生成，点击跳转到链接，广告（type "1"）另记点击
 */
public class GKNewsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NewsDoc> mList;
    private Activity mActivity;
    /**
     * Channel code sent with the ad click log of this list.
     */
    private String mADChannle;

    /**
     * mContext is used only for the ad click log, and mActivity only to build the row views.
     */
    public GKNewsAdapter(Context context, ArrayList<NewsDoc> list, Activity activity, String adChannel) {
        mContext = context;
        mList = list;
        mActivity = activity;
        mADChannle = adChannel;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsDoc entity = mList.get(position);
        // convertView is ignored, so each getView call builds a fresh row view.
        View itemView = ShowAdView.showAdView(mActivity, entity);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link and the ad log are separate checks: an ad without a URL is still
                // logged, and a news item with a URL only jumps.
                if (GeneralUtils.isNotNullOrZeroLenght(entity.getaUrl())) {
                    UrlSchemaJumpUtil.urlSchemaJump(entity.getaUrl());
                }
                if ("1".equals(entity.getType())) { // 点击广告
                    OkHttpUtil.reqADLog(mContext, entity.getaId(), mADChannle);
                }
            }
        });
        return itemView;
    }
}
