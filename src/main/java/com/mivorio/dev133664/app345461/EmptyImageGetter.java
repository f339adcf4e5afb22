/*
 * Answers every image in parsed HTML with the adapter's shared placeholder drawable, so no image
 * is fetched.
 */
package com.mivorio.dev133664.app345461;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmptyImageGetter implements Html.ImageGetter {
	@Override
	public final Drawable getDrawable(String source) {
		return EntryListAdapter.placeholder;
	}
}
