/*
 * Content Uris for the feed provider's entries; the list adapter appends an entry id to
 * CONTENT_URI to key and load thumbnails.
 */
package com.mivorio.dev133664.app345461;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev133664.app345461.provider.RSSFeed/entries");
	public static final Uri LIST_CONTENT_URI = Uri.parse("content://com.mivorio.dev133664.app345461.provider.RSSFeed/entrieslist");
}
