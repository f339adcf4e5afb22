/*
 * Shows the entries cursor in the pull-to-refresh list and starts RssService for each refresh,
 * including once on first creation. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, ends the list's refreshing state when RssService sends
 * ACTION_REFRESH_FINISHED. A tap either opens the entry's link in a browser or opens
 * RSSClassicContentActivity at that row, depending on the link_action setting. As on the content
 * screen, AdManager gets the lifecycle calls and a picked network shows a banner in ad_container.
 */
package com.mivorio.dev133664.app345461;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The start screen: the feed's entries in a pull-to-refresh list, newest first.
 */
public final class RSSClassicListActivity extends SherlockActivity implements RefreshCallback,
		AdapterView.OnItemClickListener {
	/**
	 * Intent extra that carries the tapped row's position to the content screen, where it picks
	 * the starting page.
	 */
	static final String EXTRA_POSITION = "position";

	/**
	 * What a tap on an entry does, from the link_action setting.
	 */
	LinkAction linkAction;
	private PullToRefreshListView pullToRefreshView;
	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			pullToRefreshView.onRefreshComplete();
		}
	};

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdManager.onActivityCreate(this);
		setContentView(R.layout.activity_list);
		setTitle(NavigationHelper.getActivityTitle(this, 0));
		// The setting is an ordinal of LinkAction; a value outside its range throws here.
		linkAction = LinkAction.values()[getResources().getInteger(R.integer.link_action)];
		NavigationHelper.setupActionBar(getSupportActionBar(), true);

		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.entry_list);
		pullToRefreshView.setOnRefreshListener(this);
		ListView listView = pullToRefreshView.getRefreshableView();
		listView.setEmptyView(findViewById(R.id.empty));
		Cursor cursor = getContentResolver().query(EntriesColumns.LIST_CONTENT_URI, null, null, null, null);
		listView.setAdapter(new EntryListAdapter(this, cursor, listView, R.layout.entry_row, (byte) 0));
		listView.setOnItemClickListener(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
				new IntentFilter(RssService.ACTION_REFRESH_FINISHED));

		AdNetworkBase network = new AdManager().pickNetwork();
		if (network != null) {
			network.show(this, (ViewGroup) findViewById(R.id.ad_container), AdSlideDirection.UP);
		}
		// Only on first creation, so recreating the activity, as on rotation, does not fetch
		// again.
		if (savedInstanceState == null) {
			onRefresh();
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

	@Override
	protected final void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	/**
	 * Starts a refresh of the feed; the list's refreshing state ends when RssService reports back.
	 */
	@Override
	public final void onRefresh() {
		startService(new Intent(this, RssService.class));
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any other LinkAction opens the in-app content pager.
		if (linkAction == LinkAction.OPEN_LINK_IN_BROWSER) {
			Cursor cursor = (Cursor) parent.getItemAtPosition(position);
			// Throws ActivityNotFoundException when no app handles the link.
			BrowserLauncher.openUrl(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
		} else {
			startActivity(new Intent(this, RSSClassicContentActivity.class).putExtra(EXTRA_POSITION, position));
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.list, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected final Dialog onCreateDialog(int id) {
		// Same about dialog handling as the content screen.
		return id == 0 ? NavigationHelper.createAboutDialog(this) : super.onCreateDialog(id);
	}
}
