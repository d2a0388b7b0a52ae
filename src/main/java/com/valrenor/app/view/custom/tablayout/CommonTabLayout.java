/*
 * Horizontal bar of equal-width TextView tabs built from CustomTabEntity titles and icons, with an
 * indicator strip drawn under the current tab. mCurrentTab is the shared state: setCurrentTab and
 * the style setters restyle every tab through updateTabs, and onDraw reads the current tab's
 * bounds to place the indicator. A click on another tab selects it and reports onTabSelect; a
 * click on the current tab reports onTabReselect.
 */
package com.valrenor.app.view.custom.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 选项卡栏：等分的文字选项卡（图标id非0时显示在文字上方），当前项下画指示线
 */
public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mTextsize = 14;
    private int mTextSelectColor = 0xffffffff;
    /**
     * Alpha 0xaa makes unselected text partly transparent white.
     */
    private int mTextUnselectColor = 0xaaffffff;
    private float mIndicatorHeight = 2;
    private int mIndicatorWidth = -1;
    private Paint mIndicatorPaint = new Paint();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the indicator.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(0xffffffff);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // The list is stored as given; updateTabs indexes it by child position, so it must keep
        // matching the child count.
        mTabEntities = tabEntities;
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares with mCurrentTab at click time, so it sees changes made through
                    // setCurrentTab.
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        // Not range-checked: an index with no tab leaves every tab unselected.
        mCurrentTab = currentTab;
        updateTabs();
    }

    /**
     * Text size in sp.
     */
    public void setTextsize(float textsize) {
        mTextsize = textsize;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Indicator height in dp.
     */
    public void setIndicatorHeight(float height) {
        mIndicatorHeight = height;
        invalidate();
    }

    /**
     * Indicator width in dp; a negative width spans the whole tab.
     */
    public void setIndicatorWidth(int width) {
        mIndicatorWidth = width;
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // Puts the icon above the text; a resource id of 0 means no drawable.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index with no tab, for example before setTabData, and then
        // no indicator is drawn.
        View tab = getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // A 120 px tab with width 20 dp at density 3 gives a 60 px strip, starting at the tab's
        // left plus 30.
        float width = mIndicatorWidth < 0 ? tab.getWidth() : mIndicatorWidth * density;
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        // The strip sits on the bottom edge, mIndicatorHeight dp tall.
        canvas.drawRect(left, getHeight() - mIndicatorHeight * density, left + width, getHeight(), mIndicatorPaint);
    }
}
