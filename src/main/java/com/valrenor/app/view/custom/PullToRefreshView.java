/*
 * Pull-down refresh container. It is a vertical LinearLayout whose own header TextView sits above
 * the content, hidden by a negative top margin equal to its height. onInterceptTouchEvent records
 * where the finger starts and takes over a downward drag once the content can no longer scroll up.
 * onTouchEvent then moves the header by half the drag distance. Releasing past the header height
 * sets mRefreshing, pins the header open and calls the listener, and touches are ignored until
 * onHeaderRefreshComplete clears the flag and hides the header again.
 */
package com.valrenor.app.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：内容（第一个子视图）在顶部时向下拉，松开后超过头部高度即刷新
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    private TextView mHeader;
    private int mHeaderHeight;
    private int mTouchSlop;
    private float mDownY;
    private boolean mRefreshing;
    private OnHeaderRefreshListener mListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50 dp converted to pixels; it is both the header's height and the pull distance needed
        // to trigger a refresh.
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // The header is the first child; inflated children follow it.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        // A negative margin of the full height pushes the header above the top edge, so it starts
        // hidden.
        setHeaderTop(-mHeaderHeight);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Hides the header again once the refresh is done.
     */
    public void onHeaderRefreshComplete() {
        mRefreshing = false;
        setHeaderTop(-mHeaderHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no content view at index 1 to check, so nothing is
        // intercepted; during a refresh, touches go straight to the content.
        if (mRefreshing || getChildCount() < 2) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only a downward pull while the content cannot scroll further up is taken over.
            return ev.getRawY() - mDownY > mTouchSlop && !getChildAt(1).canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        // Half the finger travel, so the header moves at half speed: with a 100 px header (50 dp
        // at density 2), a 240 px drag gives pull 120 and shows the release hint.
        int pull = (int) ((ev.getRawY() - mDownY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped at zero, so an upward drag never lifts the header above its hidden
                // position.
                setHeaderTop(Math.max(pull, 0) - mHeaderHeight);
                mHeader.setText(pull >= mHeaderHeight ? "松开刷新" : "下拉刷新");
                break;
            default:
                // Lifting the finger past the header height starts the refresh; a cancel never does.
                if (ev.getAction() == MotionEvent.ACTION_UP && pull >= mHeaderHeight) {
                    mRefreshing = true;
                    setHeaderTop(0);
                    mHeader.setText("正在刷新...");
                    if (mListener != null) {
                        mListener.onHeaderRefresh(this);
                    }
                } else {
                    setHeaderTop(-mHeaderHeight);
                }
                break;
        }
        return true;
    }

    /**
     * Moves the header through its top margin; setLayoutParams requests a new layout, which also
     * shifts the content below it.
     */
    private void setHeaderTop(int top) {
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        params.topMargin = top;
        mHeader.setLayoutParams(params);
    }
}
