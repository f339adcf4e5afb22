package com.mivorio.dev133664.app345461;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Moves the target's header scroll from fromY to toY over 190 ms. It re-posts itself every 16 ms
 * until it reaches toY or stop is called.
 */
final class SmoothScrollRunnable implements Runnable {
	final PullToRefreshBase target;
	private final Interpolator interpolator;
	private final int fromScroll, toScroll;
	private final Handler handler;

	private boolean running;
	private long startTime = -1;
	private int currentScroll = -1;

	public SmoothScrollRunnable(final PullToRefreshBase target, Handler handler, int fromY, int toY) {
		this.target = target;

		running = true;

		this.handler = handler;
		fromScroll = fromY;
		toScroll = toY;
		interpolator = new AccelerateDecelerateInterpolator();
	}

	/**
	 * removeCallbacks drops a frame that is already queued, and clearing running stops a frame in
	 * progress from posting again.
	 */
	public final void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		/**
		 * Only set startTime if this is the first time we're starting,
		 * else actually calculate the Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {

			// Elapsed time over a 190 ms animation, scaled to 0..1000
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
			// The clamp keeps late frames at exactly 1000, so they land on toScroll and end the
			// loop. For example, 95 ms elapsed gives 500, which is half way.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			final float deltaY = fromScroll - toScroll;
			final int roundDelta = Math.round(deltaY * interpolator.getInterpolation(normalizedTime / 1000f));
			currentScroll = fromScroll - roundDelta;
			target.setHeaderScroll(currentScroll);
		}

		// If we're not at the target Y, keep going...
		if (running && toScroll != currentScroll) {
			handler.postDelayed(this, 16);
		}
	}
}
