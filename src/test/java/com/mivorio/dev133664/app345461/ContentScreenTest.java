/*
 * Tests the entry pager opened from the list the way a user opens it. Setup starts the stub feed,
 * refreshes the list, taps its first row and builds RSSClassicContentActivity from the intent that
 * tap started. The tests then check the WebView pages, how ContentWebViewClient routes link taps,
 * the home and about menu items, and the share submenu. They read started intents and dialogs
 * through Robolectric shadows instead of real activities.
 */
package com.mivorio.dev133664.app345461;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.SubMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest {
	/**
	 * Set up in openFromList; shareIsOffForAnEntryWithoutALink replaces it with a second activity.
	 */
	private RSSClassicContentActivity activity;
	private ViewPager pager;

	/** Starts the list on the stub feed and taps its first row, as a user would. */
	@Before
	public void openFromList() throws Exception {
		TestFeeds.startStub();
		RSSClassicListActivity list = Robolectric.setupActivity(RSSClassicListActivity.class);
		// Runs the refresh the list started, so the stub feed's entries are stored before the list
		// is read.
		TestFeeds.runStartedRefresh();
		ListView listView = ((PullToRefreshListView) list.findViewById(R.id.entry_list)).getRefreshableView();
		// Waits for more than one row so that rows 0 and 1 both exist before row 0 is clicked.
		TestFeeds.idleUntil(() -> listView.getChildCount() > 1);
		listView.performItemClick(listView.getChildAt(0), 0, listView.getItemIdAtPosition(0));
		// The click only records the intent, so the content activity is built by hand from that
		// same intent.
		Intent intent = shadowOf(list).getNextStartedActivity();
		activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.pager);
	}

	private WebView page(int position) {
		// The tag combines the pager id with the adapter's item id at the position, and this
		// lookup finds the page's fragment under it.
		String tag = "android:switcher:" + R.id.pager + ":" + ((RssPagerAdapter) pager.getAdapter()).getItemId(position);
		return (WebView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()
				.findViewById(R.id.content_web);
	}

	@Test
	public void pagesShowTheEntries() throws Exception {
		assertEquals(0, pager.getCurrentItem());
		pager.setCurrentItem(1);
		TestFeeds.idleUntil(() -> true);
		ShadowWebView.LoadDataWithBaseURL data = shadowOf(page(1)).getLastLoadDataWithBaseURL();
		// Page 1 is the "Same text" entry, and its link on the stub server is the base URL.
		assertEquals("http://localhost:18733/same.html", data.baseUrl);
		// The loaded HTML is the title heading, then a relative date, then the entry text.
		assertTrue(data.data.startsWith("<h2>Same text</h2>"));
		assertTrue(data.data.contains("days ago"));
		assertTrue(data.data.endsWith("Same text"));
	}

	@Test
	public void linkTapsGoWhereTheClientSendsThem() {
		WebView view = page(0);
		ContentWebViewClient client = new ContentWebViewClient(
				(RSSContentFragment) activity.getSupportFragmentManager().getFragments().get(0), (byte) 0);
		ShadowWebView webView = shadowOf(view);

		// A tel: link is handled by the client, which returns true and starts a dial intent.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
		client.shouldOverrideUrlLoading(view, "geo:0,0");
		assertEquals("geo:0,0", shadowOf(activity).getNextStartedActivity().getDataString());

		// No hit test result has been set yet, so the link counts as untapped and loads in the
		// WebView without starting anything.
		client.shouldOverrideUrlLoading(view, "http://localhost/untapped");
		assertEquals("http://localhost/untapped", webView.getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// An anchor hit test result makes the following links count as taps.
		webView.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "x"));
		client.shouldOverrideUrlLoading(view, "file:///android_asset/a.html");
		assertEquals("file:///android_asset/a.html", webView.getLastLoadedUrl());
		// A tapped http link goes to an external activity instead of the WebView.
		client.shouldOverrideUrlLoading(view, "http://localhost/tapped");
		assertEquals("http://localhost/tapped", shadowOf(activity).getNextStartedActivity().getDataString());

		// Nothing handles these intents now: the dialer and the browser fall back to the WebView.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(view, "tel:456");
		assertEquals("tel:456", webView.getLastLoadedUrl());
		client.shouldOverrideUrlLoading(view, "http://localhost/nobrowser");
		assertEquals("http://localhost/nobrowser", webView.getLastLoadedUrl());
	}

	@Test
	public void homeGoesToTheListAndAboutShowsTheDialog() {
		// Home starts the list activity with FLAG_ACTIVITY_CLEAR_TOP, so the list already below is
		// reused.
		assertTrue(activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, android.R.id.home, 0, 0, "")));
		Intent up = shadowOf(activity).getNextStartedActivity();
		assertEquals(RSSClassicListActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The about item shows a dialog whose message is the about_text string.
		assertTrue(activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.about, 0, 0, "")));
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals(activity.getString(R.string.about_text), message.getText().toString());
	}

	/** Opens the share submenu and taps its only target. */
	private Intent share() {
		// Registers one activity for plain-text ACTION_SEND, so the share submenu has exactly one
		// target to tap.
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = "com.example.share";
		target.activityInfo.name = "com.example.share.Send";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		SubMenu subMenu = menu.addSubMenu("share");
		// The share item's action provider fills the submenu from the registered targets.
		menu.findItem(R.id.share).getActionProvider().onPrepareSubMenu(subMenu);
		assertEquals(1, subMenu.size());
		((MenuItemImpl) subMenu.getItem(0)).invoke();
		// Null when invoking the target starts nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void shareStartsTheChosenTargetWithTheCurrentEntry() {
		Intent sent = share();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.example.share.Send", sent.getComponent().getClassName());
		// The current entry is the first row, the undated item, whose title becomes the subject
		// and its link the text.
		assertEquals("Undated item", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://localhost:18733/undated.html", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareIsOffForAnEntryWithoutALink() {
		// An empty link with the latest possible date puts this entry first in newest-first order.
		ContentValues values = new ContentValues();
		values.put("title", "No link");
		values.put("link", "");
		values.put("pubdate", "9999-12-31T00:00:00Z");
		activity.getContentResolver().insert(EntriesColumns.CONTENT_URI, values);
		// Built without an intent; the test expects the new activity to show the inserted entry,
		// for which share starts nothing.
		activity = Robolectric.buildActivity(RSSClassicContentActivity.class).setup().get();
		assertNull(share());
	}
}
