/*
 * A ViewPager, built from layout XML, that sets ScalePageTransformer at construction with reversed
 * drawing order (true).
 */
package com.valrenor.app.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页轮播图的ViewPager：当前页放大，两侧页缩小（ScalePageTransformer）
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new ScalePageTransformer());
    }
}
