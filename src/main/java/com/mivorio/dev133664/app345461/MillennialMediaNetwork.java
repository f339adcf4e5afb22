/*
 * An AdNetworkBase that reports itself unavailable. It has no layout resource, creates a null
 * view, binds nothing and returns false from show.
 */
package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MillennialMediaNetwork extends AdNetworkBase {
	@Override
	protected final boolean isAvailable() {
		return false;
	}

	@Override
	protected final int getLayoutResId() {
		return 0;
	}

	@Override
	protected final boolean bindView(View view) {
		return false;
	}

	@Override
	public final View createView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup container, AdSlideDirection slideDirection) {
		return false;
	}
}
