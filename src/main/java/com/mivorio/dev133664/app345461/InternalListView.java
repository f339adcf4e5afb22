/*
 * A ListView that passes empty-view handling to its PullToRefreshListView owner. setEmptyView
 * forwards to the owner instead of ListView. onViewEvent installs a view as this list's empty view
 * through ListView's own method.
 */
package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InternalListView extends ListView implements ViewListener {

	final PullToRefreshListView owner;
	public InternalListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public final void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}

	@Override
	public final void onViewEvent(View view) {
		super.setEmptyView(view);
	}

}
