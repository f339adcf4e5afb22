package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * Pull-to-refresh frame around an InternalListView. The list's empty view is placed in the frame,
 * over the list.
 */
public final class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
		InternalListView listView = new InternalListView(this, context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected final boolean isReadyForPull() {
		if (refreshableView.getCount() == 0) {
			return true;
		}
		if (refreshableView.getFirstVisiblePosition() == 0) {
			View firstChild = refreshableView.getChildAt(0);
			return firstChild != null && firstChild.getTop() >= refreshableView.getTop();
		}
		return false;
	}

	/**
	 * Moves the empty view into this frame and hands it back to the list through onViewEvent.
	 */
	public final void setEmptyView(View emptyView) {
		ViewParent parent = emptyView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(emptyView);
		}
		refreshableViewHolder.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		((ViewListener) refreshableView).onViewEvent(emptyView);
	}
}
