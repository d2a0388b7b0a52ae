/*
 * Minimal wheel that draws its adapter's items as fixed-height rows, five rows tall, with the
 * current item in the middle between two divider lines. A vertical drag builds up in dragOffset,
 * and each whole row dragged moves the selection by one and notifies the changing listeners. The
 * leftover offset shifts the drawn rows and is dropped when the finger lifts, so the wheel snaps
 * back to the current row.
 */
package com.valrenor.app.view.custom.localwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直排列适配器的各项，中间一行为当前项；上下拖动逐项切换
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int itemHeight;
    private float lastY;
    /**
     * Pixels dragged that have not yet added up to a whole item.
     */
    private float dragOffset;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        // Row height, 40 dp in pixels, used both for measuring and for turning drag distance into
        // item steps.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xffdddddd);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Resets to item 0 without notifying listeners, even when the old index was different.
        currentItem = 0;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item, kept within the adapter's range, and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // Clamps to the last index; with an empty adapter the range is 0 to -1, and the result is
        // 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by one item height shows the item before.
                int steps = (int) (dragOffset / itemHeight);
                if (steps != 0) {
                    // Whole rows are subtracted even when setCurrentItem clamps at an end, so
                    // dragging past the first or last item does not build up a large offset.
                    dragOffset -= steps * itemHeight;
                    setCurrentItem(currentItem - steps);
                }
                invalidate();
                break;
            default:
                dragOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                VISIBLE_ITEMS * itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) {
            return;
        }
        int top = (getHeight() - itemHeight) / 2;
        // One extra row above and below the five visible ones, so rows shifted by dragOffset still
        // fill the edges.
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = currentItem + row;
            if (index < 0 || index >= viewAdapter.getItemsCount()) {
                continue;
            }
            View item = viewAdapter.getItem(index, null, null);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            canvas.translate(0, top + row * itemHeight + dragOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }
}
