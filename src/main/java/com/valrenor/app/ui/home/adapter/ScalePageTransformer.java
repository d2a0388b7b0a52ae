package com.valrenor.app.ui.home.adapter;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    // Minimum usable scale of the zoomed out item
    public static final float MIN_SCALE = 0.6f;
    public static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        float slope = 0.6f;
        float scaleX = 1 + (position < 0 ? position : -position);

        // Position is clamped to -1..1, so the scale runs from 0.6 at the sides to 1.2 (MAX_SCALE)
        // at the centre. At position 0.5: 0.6 + 0.5 * 0.6 = 0.9.
        float scale = MIN_SCALE + scaleX * slope;
        page.setScaleX(scale);
        page.setScaleY(scale);

        if (Build.VERSION.SDK_INT < 19) {
            // Older versions do not relayout after scaling on their own
            page.getParent().requestLayout();
        }
    }
}
