/*
 * Scrolls a LoopView in steps of 10 until it rests on targetIndex, posting 1000 after each step
 * and 2000 once it arrives.
 */
package com.valrenor.app.view.custom.loopview;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
	// sentinel value: remaining distance not yet computed
	float remaining = 2.147484E09F;
	float speed;
	final int targetIndex;
	final LoopView loopView;
	final Timer timer;

	MyTimerTask(LoopView loopView, int targetIndex, Timer timer) {
		this.loopView = loopView;
		this.targetIndex = targetIndex;
		this.timer = timer;
		speed = 0.0F;
	}

	@Override
	public final void run() {
		if (remaining == 2.147484E09F) {
			// For example, two rows with a row height of 25 give a distance of 50, covered in five
			// steps.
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
		int step = (int) (10F * speed / 1000F);
		// Shortens the last step to avoid overshoot. With 3.5 left, the step is 3, leaving 0.5,
		// and the next run ends the task.
		if (Math.abs(remaining) < Math.abs(step))
			step = (int) (-remaining);
		loopView.totalScrollY -= step;
		remaining += step;
		loopView.handler.sendEmptyMessage(1000);
	}
}
