/*
 * Loads an entry's thumbnail off the UI thread and delivers it to one list row. doInBackground
 * opens the given content Uri through the adapter's context, decodes it, and keeps the Uri in a
 * field for onPostExecute. onPostExecute caches a decoded bitmap in the adapter's shared
 * soft-reference cache, keyed by that Uri string. It then shows the bitmap, or a default feed icon
 * on failure, but only if the ImageView's tag is still this task.
 */
package com.mivorio.dev133664.app345461;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask<Uri, Integer, Bitmap> {

	final EntryListAdapter adapter;
	private Uri uri;
	/**
	 * Held weakly; if the view has been collected, onPostExecute still caches the bitmap but skips
	 * the view update.
	 */
	private final WeakReference viewRef;

	public BitmapLoadTask(EntryListAdapter adapter, ImageView view) {
		super();
		this.adapter = adapter;
		viewRef = new WeakReference(view);
	}

	@Override
	protected final Bitmap doInBackground(Uri... params) {
		return loadBitmap(params);
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			adapter.bitmapCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
		}
		if (viewRef != null) {
			ImageView dstView = (ImageView) viewRef.get();
			if (dstView != null) {
				// Only apply the result if the view was not rebound to another task
				BitmapLoadTask loadTask = (BitmapLoadTask) dstView.getTag();
				if (this == loadTask) {
					if (bitmap != null) {
						dstView.setImageBitmap(bitmap);
					} else {
						dstView.setImageResource(R.drawable.rss_feed_default);
					}
					dstView.setTag(null);
				}
			}
		}
	}

	private Bitmap loadBitmap(Uri... params) {
		uri = params[0];
		Bitmap bitmap = null;
		try {

			InputStream in = adapter.context.getContentResolver().openInputStream(uri);
			BufferedInputStream stream = new BufferedInputStream(in, 4096);
			// decodeStream gives null for data it cannot decode, and any exception also leaves
			// null, which onPostExecute turns into the default icon.
			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			in.close();
		} catch (Exception exception) {
		}
		return bitmap;
	}
}
