/*
 * Animates a fling on a LoopView. Each run shifts totalScrollY by a step taken from a velocity
 * that loses 20 per run and posts 1000 so the handler redraws. Once the velocity is spent, it
 * cancels the timer and posts 2000.
 */
package com.valrenor.app.view.custom.loopview;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
	// sentinel value: velocity not yet initialised from the fling
	float velocity = 2.147484E09F;
	final float initialVelocity;
	final LoopView loopView;
	final Timer timer;

	LoopTimerTask(LoopView loopView, float initialVelocity, Timer timer) {
		this.loopView = loopView;
		this.initialVelocity = initialVelocity;
		this.timer = timer;
	}

	@Override
	public final void run() {
		// On the first run the fling is capped at 2000 either way, so -3500 becomes -2000.
		if (velocity == 2.147484E09F)
			if (Math.abs(initialVelocity) > 2000F) {
				if (initialVelocity > 0.0F)
					velocity = 2000F;
				else
					velocity = -2000F;
			} else {
				velocity = initialVelocity;
			}
		if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
			timer.cancel();
			loopView.handler.sendEmptyMessage(2000);
			return;
		}
		// For example, velocity 2000 moves 20 units, then 1980 moves 19, and so on until the
		// velocity is 20 or less.
		int offset = (int) (10F * velocity / 1000F);
		loopView.totalScrollY -= offset;
		if (!loopView.isLoop) {
			if (loopView.totalScrollY <= (int) (-loopView.positon
					* (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
				// Without looping, reaching either end pins the offset there and sets 40 (or -40).
				// The decay below cuts that to 20, so the next run stops.
				velocity = 40F;
				loopView.totalScrollY = (int) (-loopView.positon
						* (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
			} else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon)
					* (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
				loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon)
						* (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
				velocity = -40F;
			}
		}
		if (velocity < 0.0F)
			velocity += 20F;
		else
			velocity -= 20F;
		loopView.handler.sendEmptyMessage(1000);
	}
}
