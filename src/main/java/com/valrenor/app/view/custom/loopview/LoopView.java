/*
 * Scrolling text picker that draws rows around a selected middle row. Its state is positon, the
 * item centered at rest, plus totalScrollY, the pixel offset from it; the item nearest the middle
 * is positon plus totalScrollY over the row height, rounded. Drags change totalScrollY within the
 * first and last item, flings and taps start timer tasks, and a plain release snaps to a whole
 * row. onScrollStopped aligns the offset and posts a message to the handler.
 */
package com.valrenor.app.view.custom.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚动选择器：竖直排列的文字，中间一行为选中项。拖动、抛滑（LoopTimerTask）、点击某行（MyTimerTask）
 * 后停在整行上并通知LoopListener。
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 5;

    final Handler handler = new MessageHandler(this);
    List<String> arrayList = new ArrayList<>();
    /**
     * Stays false: the pickers here stop at the first and the last item.
     */
    boolean isLoop;
    /**
     * The item shown in the middle when totalScrollY is 0.
     */
    int positon;
    /**
     * Pixels scrolled from positon; one row is lineSpacingMultiplier * maxTextHeight high.
     */
    int totalScrollY;
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;

    private LoopListener loopListener;
    private Timer timer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        super(context);
        // 18 sp in pixels; it is the text size and, times lineSpacingMultiplier, the row height.
        maxTextHeight = (int) (18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextSize(maxTextHeight);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or tap timer.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float h = itemHeight();
                // distanceY is positive when the finger moves up, which advances to later items;
                // with positon 2, 10 items and 72 px rows, totalScrollY stays between -144 and
                // 504.
                totalScrollY = (int) Math.max(-positon * h,
                        Math.min(totalScrollY + distanceY, (arrayList.size() - 1 - positon) * h));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                timer = new Timer();
                // The task runs every 10 ms with no initial delay and receives the timer.
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the middle scrolls that row into the middle.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                int target = Math.max(0, Math.min(getSelectItem(LoopView.this) + rows, arrayList.size() - 1));
                timer = new Timer();
                timer.schedule(new MyTimerTask(LoopView.this, target, timer), 0, 10);
                return true;
            }
        });
    }

    public void setArrayList(List<String> list) {
        // The list is kept as given, not copied, and positon and totalScrollY are not reset.
        arrayList = list;
        invalidate();
    }

    /**
     * Puts the given item in the middle.
     */
    public void setPosition(int position) {
        positon = position;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The item nearest to the middle.
     */
    static int getSelectItem(LoopView loopView) {
        // With positon 3, totalScrollY -100 and 72 px rows, round(-1.39) = -1 gives item 2; the
        // clamp gives 0 for an empty list.
        int index = loopView.positon + Math.round(loopView.totalScrollY / loopView.itemHeight());
        return Math.max(0, Math.min(index, loopView.arrayList.size() - 1));
    }

    /**
     * Ends a scroll on a whole row and reports the selected item.
     */
    static void onScrollStopped(LoopView loopView) {
        // Rewrites the offset to whole rows, so the drawn middle row matches the reported item.
        loopView.totalScrollY = (int) ((getSelectItem(loopView) - loopView.positon) * loopView.itemHeight());
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    void itemSelected() {
        if (loopListener != null) {
            loopListener.onItemSelect(getSelectItem(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release after a drag, without fling or tap, settles on the nearest row.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollStopped(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (VISIBLE_ITEMS * itemHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // first is the number of whole rows scrolled, floored, and offset is the remainder in [0,
        // h): -100 px with 72 px rows gives first -2 and offset 44.
        int first = (int) Math.floor(totalScrollY / h);
        float offset = totalScrollY - first * h;
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = positon + first + row;
            if (index < 0 || index >= arrayList.size()) {
                continue;
            }
            float y = centerY + row * h - offset;
            // Only the row within half a row of the center is drawn dark; the rest are grey.
            paint.setColor(Math.abs(y - centerY) < h / 2 ? 0xff333333 : 0xffaaaaaa);
            // drawText takes a baseline, so adding a third of the text size roughly centers the
            // text on its row.
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y + maxTextHeight / 3f, paint);
        }
        paint.setColor(0xffdddddd);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }
}
