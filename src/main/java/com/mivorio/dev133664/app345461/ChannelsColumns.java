/*
 * Content Uri of the feed provider's channels table, with BaseColumns' column names.
 */
package com.mivorio.dev133664.app345461;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsColumns implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev133664.app345461.provider.RSSFeed/channels");
}
