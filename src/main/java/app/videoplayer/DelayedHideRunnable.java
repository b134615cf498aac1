/*
 * Hides a VideoPlayFragment's controls when run: removes its own pending posts, locks the
 * controls, hides the play button and, unless trackingTouch is set, the controls layout.
 */
package app.videoplayer;

import android.os.Handler;
import android.view.View;

public final class DelayedHideRunnable implements Runnable {
	public final VideoPlayFragment fragment;
	public final Handler handler;

	public DelayedHideRunnable(VideoPlayFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.removeCallbacks( this);
		fragment.controlsLocked = true;
		fragment.playButton.setVisibility(View.GONE);

		if (!fragment.trackingTouch) {
			fragment.hideView(fragment.controlsLayout);
		}
		fragment.fadeOutPlayButton();
	}
}
