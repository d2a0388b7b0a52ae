/*
 * ImageView whose measured size keeps its drawable's width-to-height ratio. The width comes from
 * the drawable's intrinsic width and the width spec, and the height is derived from it. If a
 * bounded height spec is smaller, the height is capped and the width shrinks to match.
 */
package com.valrenor.app.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 此ImageView保持了原宽高比。意味着从给定的图片或widget的高宽比
 */
public class AspectImage extends AppCompatImageView {

    public AspectImage(Context context) {
        super(context);
    }

    public AspectImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        float aspectRatio = 1.0f;
        int initW = 0;

        if (d != null) {
            initW = d.getIntrinsicWidth();
            aspectRatio = (d.getIntrinsicWidth() * 1.0f) / d.getIntrinsicHeight();
        }

        // Example: a 400x200 drawable gives ratio 2, so an EXACTLY 600 width spec gives width 600
        // and height 300. With no drawable the ratio stays 1.
        int width = View.resolveSize(initW, widthMeasureSpec);
        int height = (int) (width / aspectRatio);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Continuing the example, an AT_MOST 240 height spec caps the height at 240 and the width
        // becomes 480. UNSPECIFIED never caps.
        if ((heightMode == View.MeasureSpec.EXACTLY || heightMode == View.MeasureSpec.AT_MOST) && height > heightSize) {
            height = heightSize;
            width = (int) (height * aspectRatio);
        }

        setMeasuredDimension(width, height);
    }
}
