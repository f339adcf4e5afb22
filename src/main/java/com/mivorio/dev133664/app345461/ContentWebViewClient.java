package com.mivorio.dev133664.app345461;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {

	final RSSContentFragment fragment;

	@Override
	public final void onPageFinished(WebView view, String url) {
		fragment.pageLoading = false;
		fragment.onPageLoadFinished();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.pageLoading = true;
		fragment.onPageLoadStarted();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith("tel:")) {
			try {
				final Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				fragment.startActivity(dialIntent);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") ||
				url.startsWith("market://")) {
			try {
				final Intent mailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				fragment.startActivity(mailIntent);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else {

			// A known hit test result means the link was tapped on the page
			boolean launchBrowser = false;
			WebView.HitTestResult result = view.getHitTestResult();
			if (result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
				launchBrowser = true;
			}
			if (launchBrowser) {
				try {
					// Asset urls stay in the WebView
					if (!URLUtil.isAssetUrl(url)) {
						try {
							BrowserLauncher.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException e) {
							//Try to load url in regular way
							view.loadUrl(url);
						}
					} else {
						view.loadUrl(url);
					}
				} catch (Exception e) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
		}
		// Returning true stops the WebView from loading the url itself; every branch above has
		// already handled it with an intent or loadUrl.
		return true;
	}

	private ContentWebViewClient(RSSContentFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * The only non-private constructor; its byte argument is not read.
	 */
	ContentWebViewClient(RSSContentFragment fragment, byte unused) {
		this(fragment);
	}

}
