package com.valrenor.app.view.custom.loopview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolls to targetIndex at a fixed speed, one Timer tick at a time.
 */
final class MyTimerTask extends TimerTask {
	// sentinel value: remaining distance not yet computed
	float remaining = 2.147484E09F;
	float speed;
	final int targetIndex;
	final LoopView loopView;
	final Timer timer;

	MyTimerTask(LoopView loopview, int i, Timer timer1) {
		loopView = loopview;
		targetIndex = i;
		timer = timer1;
		speed = 0.0F;
	}

	@Override
	public final void run() {
		if (remaining == 2.147484E09F) {
			// Computed once from the current selection, e.g. 2 rows × 1.5 × 30 gives 90.
			remaining = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier
					* loopView.maxTextHeight;
			if (targetIndex > LoopView.getSelectItem(loopView))
				speed = -1000F;
			else
				speed = 1000F;
		}
		if (Math.abs(remaining) < 1.0F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
			return;
		}
		int i = (int) (((float) 10 * speed) / 1000F);
		int j = i;
		// The last step is shortened to the remainder so the scroll never passes the target.
		if (Math.abs(remaining) < (float) Math.abs(i))
			j = (int) (-remaining);
		LoopView loopview = loopView;
		loopview.totalScrollY = loopview.totalScrollY - j;
		remaining = remaining + (float) j;
		loopView.handler.sendEmptyMessage(1000);
	}
}
