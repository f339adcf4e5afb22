/*
 * Header view for a pull-to-refresh list, made of an arrow, a progress spinner and a label.
 * Callers move it between four states. Pull shows the arrow with the pull label, and release flips
 * the arrow up with the release label. Refreshing hides the arrow and shows the spinner, and reset
 * flips the arrow back down. Labels passed to the setters take effect the next time a state method
 * runs.
 */
package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
	private final ImageView arrowView;
	private final ProgressBar progressView;
	private final TextView labelView;
	private final Animation flipUpAnimation, flipDownAnimation;
	private String releaseLabel, pullLabel, refreshingLabel;

	public PullToRefreshHeader(Context context, int mode, String releaseLabel,
			String pullLabel, String refreshingLabel) {
		super(context);
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		labelView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressView = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		final LinearInterpolator interpolator = new LinearInterpolator();
		// Rotates about the arrow's centre; fillAfter keeps it turned after the 150 ms run, until
		// the reverse animation or clearAnimation replaces it.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Mode 2 pulls from the bottom, so the arrow points up
		switch (mode) {
		case 2:
			arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		// Every mode other than 2 uses the down arrow.
		default:
			arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}
	}

	public final void showPullState() {
		labelView.setText(pullLabel);
		arrowView.setVisibility(View.VISIBLE);
		// Only this method shows the arrow again and hides the spinner; after refreshing,
		// showResetState just rotates the still invisible arrow.
		progressView.setVisibility(View.GONE);
	}

	public final void showReleaseState() {
		labelView.setText(releaseLabel);
		// Clearing first makes the flip start from the beginning even if another flip is running.
		arrowView.clearAnimation();
		arrowView.startAnimation(flipUpAnimation);
	}

	public final void showRefreshingState() {
		labelView.setText(refreshingLabel);
		arrowView.clearAnimation();
		arrowView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.VISIBLE);
	}

	public final void showResetState() {
		labelView.setText(pullLabel);
		arrowView.clearAnimation();
		arrowView.startAnimation(flipDownAnimation);
	}

	public final void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public final void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public final void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public final void setTextColor(int color) {
		labelView.setTextColor(color);
	}
}
