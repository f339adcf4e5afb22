/*
 * Tests the entry list screen against the stub feed. Setup starts the stub, builds
 * RSSClassicListActivity, runs the refresh it started and waits until at least three rows are
 * shown and no thumbnail is still loading. Rows are read through the EntryViewHolder stored in
 * each child view's tag. The tests cover the first rows' text and icons, pull-to-refresh driven by
 * raw touch events, holding the top row in place when a newer entry arrives, and what an item
 * click starts for each LinkAction.
 */
package com.mivorio.dev133664.app345461;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryListTest {
	private RSSClassicListActivity activity;
	private PullToRefreshListView frame;
	private ListView list;

	@Before
	public void startWithStubFeed() throws Exception {
		TestFeeds.startStub();
		activity = Robolectric.setupActivity(RSSClassicListActivity.class);
		frame = (PullToRefreshListView) activity.findViewById(R.id.entry_list);
		list = frame.getRefreshableView();
		TestFeeds.runStartedRefresh();
		// Both conditions matter: rows appear before their thumbnails load, and the thumbnail
		// checks need the final images.
		TestFeeds.idleUntil(() -> list.getChildCount() >= 3 && thumbnailsSettled());
	}

	/**
	 * Treats any visible row whose thumbnail view still carries a tag as not settled; Start waits
	 * on the same condition.
	 */
	private boolean thumbnailsSettled() {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (row(i).thumbView.getTag() != null) {
				return false;
			}
		}
		return true;
	}

	private EntryViewHolder row(int i) {
		return (EntryViewHolder) list.getChildAt(i).getTag();
	}

	@Test
	public void startShowsStubFeedRows() {
		// Newest first: the undated entry is dated now, then "Same text", then "<b>Relative</b> item".
		assertEquals("Undated item", row(0).titleView.getText().toString());
		// The undated entry is given the refresh time, so it reads "just now" and shows the
		// default icon.
		assertEquals("just now", row(0).dateView.getText().toString());
		assertEquals(R.drawable.rss_feed_default,
				shadowOf(row(0).thumbView.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, row(1).descriptionView.getVisibility());
		assertEquals("Relative item", row(2).titleView.getText().toString());
		assertEquals(View.VISIBLE, row(2).descriptionView.getVisibility());
		// Row 2's summary holds an image, so it shows its own cached bitmap instead of the default
		// icon.
		assertTrue(Start.isThumbnail(row(2)));
		assertFalse(Start.isThumbnail(row(0)));
	}

	private String label() {
		return ((TextView) frame.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	/**
	 * The finger goes down at y 10 and moves to 40, then to toY. The expected label treats half of
	 * the distance from 10 as the pull. For example, toY = 40 + 2h + 20 gives (2h + 50) / 2 = h +
	 * 25, which is past a header of height h, so the release label shows.
	 */
	private void drag(float toY) {
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
		assertEquals(activity.getString((toY - 10) / 2 > frame.headerHeight
				? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label), label());
		// The up event is sent after the label is checked, so the label read is the one shown
		// while still pulling.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void pullReleasedPastTheHeaderRefreshesAndResets() throws Exception {
		drag(40 + 2 * frame.headerHeight + 20);
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label());
		// While refreshing, the frame holds the header open at a scroll of minus its height.
		TestFeeds.idleUntil(() -> frame.getScrollY() == -frame.headerHeight);
		// Finishing the refresh the pull started puts the label back to pull and scrolls the
		// header away.
		TestFeeds.runStartedRefresh();
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label());
		TestFeeds.idleUntil(() -> frame.getScrollY() == 0);
	}

	@Test
	public void pullReleasedShortScrollsBackWithoutRefresh() throws Exception {
		// A pull of h + 40 counts as (h + 30) / 2, which is short of the header when h is over 30,
		// so releasing only scrolls back.
		drag(40 + frame.headerHeight);
		assertTrue(frame.getScrollY() < 0);
		TestFeeds.idleUntil(() -> frame.getScrollY() == 0);
		// No service was started, so the short pull did not start a refresh.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void newEntriesKeepTheTopEntryInPlace() throws Exception {
		// With position 1 at the top, row(0) is the second entry and its id is the one that must
		// stay on top.
		list.setSelection(1);
		TestFeeds.idleUntil(() -> list.getFirstVisiblePosition() == 1);
		int topId = row(0).entryId;
		ContentValues values = new ContentValues();
		values.put("title", "Newer item");
		values.put("link", "http://localhost/newer");
		values.put("pubdate", FeedUtils.getCurrentDate());
		activity.getContentResolver().insert(EntriesColumns.CONTENT_URI, values);
		// Six stub entries plus the new one make 7, and the first visible position moves from 1 to
		// 2 so the same entry stays on top.
		TestFeeds.idleUntil(() -> list.getCount() == 7 && list.getFirstVisiblePosition() == 2);
		assertEquals(topId, row(0).entryId);
	}

	@Test
	public void itemClickFollowsTheLinkAction() {
		// Clicks row 2, the relative item, once for every LinkAction value. OPEN_LINK_IN_BROWSER
		// views the entry's link; every other value opens the content activity at position 2.
		for (LinkAction action : LinkAction.values()) {
			activity.linkAction = action;
			list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (action == LinkAction.OPEN_LINK_IN_BROWSER) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("http://localhost:18733/news/story/4", started.getDataString());
			} else {
				assertEquals(RSSClassicContentActivity.class.getName(), started.getComponent().getClassName());
				assertEquals(2, started.getIntExtra(RSSClassicListActivity.EXTRA_POSITION, -1));
			}
		}
	}
}
