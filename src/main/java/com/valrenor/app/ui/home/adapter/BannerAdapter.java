/*
 * A ViewPager adapter that shows one banner image per page from a list the caller owns and fills.
 * Each page is an ImageView that Glide loads. A click on it opens the banner's link, if there is
 * one, and then logs the ad click under the channel given to the constructor. The caller changes
 * the list and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, every
 * page is then rebuilt from the new list.
 */
package com.valrenor.app.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valrenor.app.R;
import com.valrenor.app.bean.home.BannerDoc;
import com.valrenor.app.network.OkHttpUtil;
import com.valrenor.app.util.GeneralUtils;
import com.valrenor.app.util.UrlSchemaJumpUtil;

import java.util.ArrayList;

/**
 * 轮播图适配器：每页一张图，点击跳转到图的链接并记录广告点击
 */
public class BannerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The caller's list itself, not a copy, so the caller's clear and addAll show up on the next
     * notifyDataSetChanged.
     */
    private ArrayList<BannerDoc> mList;
    /**
     * Channel code sent with the ad click log of these banners.
     */
    private String mADChannle;

    public BannerAdapter(Context context, ArrayList<BannerDoc> list, String adChannel) {
        mContext = context;
        mList = list;
        mADChannle = adChannel;
    }

    @Override
    public int getCount() {
        // The page count follows the list, so an empty list gives no pages.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's view as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener keeps the entry for this page, not for whatever position
        // comes later.
        final BannerDoc doc = mList.get(position);
        ImageView image = new ImageView(mContext);
        // FIT_XY stretches the image to the page bounds and ignores its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(doc.getImageUrl()).placeholder(R.drawable.default_pic).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link skips the jump only; the ad log below still runs, so every
                // click is logged.
                if (GeneralUtils.isNotNullOrZeroLenght(doc.getaUrl())) {
                    UrlSchemaJumpUtil.urlSchemaJump(doc.getaUrl());
                }
                OkHttpUtil.reqADLog(mContext, doc.getaId(), mADChannle);
            }
        });
        // The same view is returned as the page key, and destroyItem removes it from the
        // container.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The list is replaced on every refresh, so every page is rebuilt.
        return POSITION_NONE;
    }
}
