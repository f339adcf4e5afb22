/*
 * Pages through the entries over one cursor from the list URI, opening at the EXTRA_POSITION page
 * (0 when absent). The same cursor serves canShare and updateShareIntent, which both move it to
 * the pager's current page before reading a column. The share intent is rebuilt on every page
 * change and when the menu is created; before that shareProvider is null and updates are skipped.
 * AdManager gets the lifecycle calls, and a picked network, if any, shows its banner in
 * ad_container sliding up.
 */
package com.mivorio.dev133664.app345461;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through the entries in the list's order, one RSSContentFragment each, starting at the
 * entry that was tapped.
 */
public final class RSSClassicContentActivity extends SherlockFragmentActivity implements
		ShareEnabledCallback {
	/**
	 * The LinkAction ordinal that every page gets.
	 */
	int contentOptions;
	private Cursor cursor;
	private ViewPager pager;
	private ShareActionProvider shareProvider;

	/**
	 * The page's HTML body: the entry's content when there is some, else its summary.
	 */
	static String buildDescription(Cursor cursor) {
		// A null or empty content falls back to the summary, which is returned as stored, null
		// included.
		String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		if (content != null && !content.equals("")) {
			return content;
		}
		return cursor.getString(cursor.getColumnIndexOrThrow("summary"));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.onActivityCreate(this);
		setContentView(R.layout.activity_content);
		setTitle(NavigationHelper.getActivityTitle(this, 1));
		NavigationHelper.setupActionBar(getSupportActionBar(), true);

		// Same link_action setting the list screen reads, passed to the pages as its ordinal.
		contentOptions = getResources().getInteger(R.integer.link_action);
		cursor = getContentResolver().query(EntriesColumns.LIST_CONTENT_URI, null, null, null, null);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new RssPagerAdapter(this, this, getSupportFragmentManager(), cursor));
		// Both screens query the same list URI, so the list's row position is also the page index
		// here.
		pager.setCurrentItem(getIntent().getIntExtra(RSSClassicListActivity.EXTRA_POSITION, 0));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateShareIntent();
			}
		});

		AdNetworkBase network = new AdManager().pickNetwork();
		if (network != null) {
			network.show(this, (ViewGroup) findViewById(R.id.ad_container), AdSlideDirection.UP);
		}
	}

	@Override
	protected final void onStart() {
		super.onStart();
		AdManager.onActivityStart(this);
	}

	@Override
	protected final void onStop() {
		AdManager.onActivityStop(this);
		super.onStop();
	}

	/**
	 * Sharing is on when the current entry has a link.
	 */
	@Override
	public final boolean canShare() {
		// moveToPosition fails on a position outside the cursor, for example when it is empty, and
		// then sharing stays off.
		if (!cursor.moveToPosition(pager.getCurrentItem())) {
			return false;
		}
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		return link != null && !link.equals("");
	}

	private void updateShareIntent() {
		// Skipped until onCreateOptionsMenu has set the provider; the call there catches up.
		if (shareProvider != null && cursor.moveToPosition(pager.getCurrentItem())) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, cursor.getString(cursor.getColumnIndexOrThrow("title")));
			intent.putExtra(Intent.EXTRA_TEXT, cursor.getString(cursor.getColumnIndexOrThrow("link")));
			shareProvider.setShareIntent(intent);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.content, menu);
		// The share item's provider is this package's ShareActionProvider, which asks canShare
		// through the callback set next.
		shareProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
		shareProvider.setShareEnabledCallback(this);
		updateShareIntent();
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected final Dialog onCreateDialog(int id) {
		// Dialog id 0 is the about dialog; any other id goes to the default handling.
		return id == 0 ? NavigationHelper.createAboutDialog(this) : super.onCreateDialog(id);
	}
}
