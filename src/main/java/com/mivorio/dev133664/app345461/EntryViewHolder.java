/*
 * Caches a list row's child views and the entry id last bound to it; stored as the row view's tag.
 */
package com.mivorio.dev133664.app345461;

import android.widget.ImageView;
import android.widget.TextView;

public final class EntryViewHolder {
	TextView titleView;
	TextView descriptionView;
	TextView dateView;
	ImageView thumbView;
	int entryId;

	protected EntryViewHolder() {
		titleView = null;
		descriptionView = null;
		dateView = null;
		thumbView = null;
		entryId = 0;
	}
}
