/*
 * Turns the timer tasks' codes into view work on the handler's thread: 1000 redraws, 2000 ends a
 * scroll and 3000 reports the selected item.
 */
package com.valrenor.app.view.custom.loopview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final LoopView loopView;

	MessageHandler(LoopView loopview) {
		loopView = loopview;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1000)
			loopView.invalidate();
		if (message.what == 2000) {
			LoopView.onScrollStopped(loopView);
		} else if (message.what == 3000)
			loopView.itemSelected();
		super.handleMessage(message);
	}
}
