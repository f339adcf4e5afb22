/*
 * Runs the list screen like EntryListTest, but prints what it shows and saves the screen as a PNG.
 */
package com.mivorio.dev133664.app345461;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.ref.SoftReference;

/**
 * Starts the app under Robolectric against the stub feed server, prints the list's rows and saves
 * a screenshot to target/start-screen.png. Not part of the default test run:
 * mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start {
	@Test
	public void start() throws Exception {
		TestFeeds.startStub();
		RSSClassicListActivity activity = Robolectric.setupActivity(RSSClassicListActivity.class);
		TestFeeds.runStartedRefresh();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.entry_list)).getRefreshableView();
		// Waits until the rows reach the bottom of the list or every entry is shown, whichever
		// comes first.
		TestFeeds.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1).getBottom() >= list.getHeight()
				|| list.getChildCount() == list.getCount() && list.getCount() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			EntryViewHolder row = (EntryViewHolder) list.getChildAt(i).getTag();
			// Each row's thumbnail must finish loading before it is printed, or it would report
			// the default icon.
			TestFeeds.idleUntil(() -> row.thumbView.getTag() == null);
			System.out.println("row " + i + ": " + row.titleView.getText()
					+ " | " + (row.descriptionView.getVisibility() == View.VISIBLE ? row.descriptionView.getText() : "(no summary)")
					+ " | " + row.dateView.getText()
					+ " | " + (isThumbnail(row) ? "thumbnail" : "default icon"));
		}
		View root = activity.getWindow().getDecorView();
		// Draws the whole window, including the decor, at its laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start-screen.png");
	}

	/** True when the row shows the entry's own image, the one BitmapLoadTask cached for it. */
	static boolean isThumbnail(EntryViewHolder row) {
		// The cache key is the entry's content URI, "/" and its id. The row counts as a thumbnail
		// only if it shows that same cached Bitmap object, not just an equal image.
		SoftReference<Bitmap> cached = EntryListAdapter.bitmapCache.get(EntriesColumns.CONTENT_URI + "/" + row.entryId);
		return cached != null && row.thumbView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) row.thumbView.getDrawable()).getBitmap() == cached.get();
	}
}
