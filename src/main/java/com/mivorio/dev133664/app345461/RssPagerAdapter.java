/*
 * Builds one content page per cursor row for the pager. It reads the row's title and link and gets
 * the description from the activity's buildDescription. It turns pubdate into a relative date
 * string, empty if missing or unparseable. These values and the activity's content options go to
 * RSSContentFragment.newInstance.
 */
package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssPagerAdapter extends CursorPagerAdapter {

	final RSSClassicContentActivity activity;
	public RssPagerAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fm, Cursor cursor) {
		super(context, fm, cursor);
		this.activity = activity;
	}

	@Override
	public final Fragment createFragment(Cursor cursor) {
		// Throws IllegalArgumentException if the row has no title, link or pubdate column.
		final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		final String url = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		String description = RSSClassicContentActivity.buildDescription(cursor);
		
		String date = "";
		String dateInfo = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		if (dateInfo != null && !dateInfo.equals("")) {
			Date d = FeedUtils.parseDate(dateInfo);
			Date now = new Date();
			if (d != null) {
				date = FeedUtils.formatRelativeDate(d, now);
			}
		}
		
		return RSSContentFragment.newInstance(title, url, description, date, activity.contentOptions);

	}
}
