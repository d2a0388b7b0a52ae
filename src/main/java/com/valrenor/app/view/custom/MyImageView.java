/*
 * Image view inflated from XML that only forwards the context and attributes to
 * AppCompatImageView.
 */
package com.valrenor.app.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 默认轮播图片（轮播数据到达前显示）
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
