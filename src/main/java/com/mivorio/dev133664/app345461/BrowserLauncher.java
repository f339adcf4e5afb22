package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class BrowserLauncher {
	/**
	 * Opens the url with ACTION_VIEW. Throws ActivityNotFoundException when nothing handles it.
	 */
	static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
