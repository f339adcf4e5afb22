/*
 * Lays out the header above a FrameLayout that holds the refreshable view, and reveals the header
 * by scrolling the whole frame to a negative scrollY. onInterceptTouchEvent claims a gesture only
 * once a downward move passes the touch slop while isReadyForPull holds and no refresh is running.
 * onTouchEvent then feeds each move to pullEvent, which maps finger travel to scroll and flips
 * state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release the frame either parks the
 * header in view as REFRESHING and calls the callback, or scrolls back to 0; only
 * onRefreshComplete leaves REFRESHING.
 */
package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh frame: a PullToRefreshHeader hidden above a refreshable view. Dragging the view
 * down from its top reveals the header; releasing it past the header's height starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Mode 1 pulls from the top; PullToRefreshHeader's mode 2 would pull from the bottom.
	 */
	static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	/**
	 * Values of state, which starts at PULL_TO_REFRESH and returns to it after each release or
	 * completed refresh.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	/**
	 * The header moves half as far as the finger.
	 */
	static final float FRICTION = 2.0f;

	final T refreshableView;
	final FrameLayout refreshableViewHolder;
	final PullToRefreshHeader header;
	/**
	 * Measured once in the constructor; it is both the pull distance that arms a refresh and the
	 * scroll that keeps the header in view while refreshing.
	 */
	final int headerHeight;
	int state = PULL_TO_REFRESH;
	private final int touchSlop;
	private final Handler handler = new Handler();
	/**
	 * initialMotionY is where the pull began and lastMotionY the latest finger position; pullEvent
	 * uses their difference.
	 */
	private float initialMotionY, lastMotionY;
	private boolean isBeingDragged = false;
	/**
	 * The one running scroll animation, stopped before a new one starts so two never fight over
	 * scrollY.
	 */
	private SmoothScrollRunnable currentSmoothScroll;
	private RefreshCallback refreshCallback;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = new PullToRefreshHeader(context, MODE_PULL_DOWN_TO_REFRESH,
				context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Unspecified specs give the header's natural height before any layout pass, which the
		// padding below needs.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// The negative top padding hides the header until the frame is scrolled down.
		setPadding(0, -headerHeight, 0, 0);

		refreshableView = createRefreshableView(context, attrs);
		refreshableViewHolder = new FrameLayout(context);
		refreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Height 0 with weight 1 lets the holder fill whatever height the frame has left.
		addView(refreshableViewHolder, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its first row at the top, so a drag may pull.
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(RefreshCallback callback) {
		refreshCallback = callback;
	}

	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	/**
	 * Ends the refreshing state: the header resets and scrolls back out of sight.
	 */
	public final void onRefreshComplete() {
		// Without this guard a second call, or one while idle, would reset the header and restart
		// the scroll back for nothing.
		if (state != PULL_TO_REFRESH) {
			state = PULL_TO_REFRESH;
			isBeingDragged = false;
			header.showResetState();
			smoothScrollTo(0);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Lifting or cancelling always ends a drag and leaves the touch with the child.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				isBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE && state != REFRESHING && isReadyForPull()) {
			float dy = event.getY() - lastMotionY;
			// Only downward motion counts: with a slop of 8 px a 10 px downward move claims the
			// gesture, while upward moves never do.
			if (dy > touchSlop) {
				lastMotionY = event.getY();
				isBeingDragged = true;
			}
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// While refreshing, touches that reach the frame are consumed and change nothing.
		if (state == REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastMotionY = initialMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				// Without a callback there is nobody to finish the refresh, so the header just
				// scrolls back.
				if (state == RELEASE_TO_REFRESH && refreshCallback != null) {
					state = REFRESHING;
					header.showRefreshingState();
					// Scrolling to the negative header height keeps the whole header visible while
					// refreshing.
					smoothScrollTo(-headerHeight);
					refreshCallback.onRefresh();
				} else {
					state = PULL_TO_REFRESH;
					smoothScrollTo(0);
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void pullEvent() {
		int oldScroll = getScrollY();
		// Example: start at y 100, finger at y 260 gives min(-160, 0) / 2 = -80; moving above the
		// start clamps to 0.
		int newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		setHeaderScroll(newScroll);
		if (newScroll != 0) {
			if (oldScroll == 0) {
				header.showPullState();
			}
			// Example: headerHeight 60 and newScroll -80 make 80 > 60, so the header switches to
			// its release state.
			if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newScroll)) {
				state = RELEASE_TO_REFRESH;
				header.showReleaseState();
			} else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newScroll)) {
				state = PULL_TO_REFRESH;
				header.showResetState();
			}
		}
	}

	private void smoothScrollTo(int y) {
		if (currentSmoothScroll != null) {
			currentSmoothScroll.stop();
		}
		// Already at the target means no animation is posted.
		if (getScrollY() != y) {
			currentSmoothScroll = new SmoothScrollRunnable(this, handler, getScrollY(), y);
			handler.post(currentSmoothScroll);
		}
	}
}
