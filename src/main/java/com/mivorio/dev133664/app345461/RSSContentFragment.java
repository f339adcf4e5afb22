/*
 * Shows one feed entry in a WebView, either by loading its link or by rendering its title, date
 * and description as HTML. newInstance packs the entry into the argument bundle, and onCreateView
 * reads it back after inflating the layout. onPageLoadStarted and onPageLoadFinished toggle
 * progressView, which is assigned only in onCreateView, so they must not run before it.
 */
package com.mivorio.dev133664.app345461;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One entry's page: a WebView showing the entry, or its link, with a progress view while a page
 * loads.
 */
public final class RSSContentFragment extends Fragment {
	boolean pageLoading = false;
	private View progressView;

	/**
	 * The bundle keys written here must match the ones onCreateView reads, or the page shows null
	 * fields.
	 */
	static RSSContentFragment newInstance(String title, String url, String description,
			String date, int contentOptions) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", url);
		args.putString("description", description);
		args.putString("date", date);
		args.putInt("contentOptions", contentOptions);
		RSSContentFragment fragment = new RSSContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_page, container, false);
		progressView = view.findViewById(R.id.content_progress);
		WebView webView = (WebView) view.findViewById(R.id.content_web);
		// The client is attached before either load call, so it also sees the first load.
		webView.setWebViewClient(new ContentWebViewClient(this, (byte) 0));

		Bundle args = getArguments();
		String url = args.getString("url");
		// contentOptions holds a LinkAction ordinal; only OPEN_LINK_IN_APP loads the URL, and
		// every other value renders the entry's own text.
		if (args.getInt("contentOptions") == LinkAction.OPEN_LINK_IN_APP.ordinal()) {
			webView.loadUrl(url);
		} else {
			// The link is the base URL, so relative links in the entry resolve against it.
			String html = "<h2>" + args.getString("title") + "</h2><p><small>"
					+ args.getString("date") + "</small></p>" + args.getString("description");
			webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
		}
		return view;
	}

	final void onPageLoadStarted() {
		progressView.setVisibility(View.VISIBLE);
	}

	final void onPageLoadFinished() {
		progressView.setVisibility(View.GONE);
	}
}
