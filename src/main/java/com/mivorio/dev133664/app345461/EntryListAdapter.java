/*
 * Binds feed entry rows from a cursor to list item views. newView inflates the layout and stores
 * an EntryViewHolder as the view's tag. bindView fills the title as HTML, the summary and a
 * relative date. When thumbnails are on, it also sets an image from the shared soft-reference
 * cache or starts a BitmapLoadTask tagged onto the ImageView. When the content changes,
 * onContentChanged remembers the entry id in the top row, requeries, then scrolls so that entry
 * stays on top.
 */
package com.mivorio.dev133664.app345461;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryListAdapter extends CursorAdapter {

	/**
	 * When true, onContentChanged treats list position 0 as a header and shifts positions by one;
	 * both constructors set it false.
	 */
	protected boolean hasHeader;
	protected int titleColumn;
	protected int summaryColumn;
	protected int linkColumn;
	protected int contentColumn;
	protected int pubDateColumn;
	protected int thumbColumn;
	protected int mediaLinkColumn;
	protected final LayoutInflater inflater;
	protected int idColumn;
	protected ListView listView;
	protected Context context;
	protected int thumbViewId;
	protected int titleViewId;
	protected int descriptionViewId;
	protected int dateViewId;
	protected int layoutId;
	/**
	 * Only the five-argument constructor turns this on and sets thumbViewId; otherwise newView
	 * leaves thumbView null and bindView skips thumbnails.
	 */
	protected boolean showThumbnail = false;
	/**
	 * Only when width and height are both nonzero does newView resize the thumbnail and its
	 * selector overlay; otherwise the layout's own size stays.
	 */
	protected int thumbWidth = 0;
	protected int thumbHeight = 0;
	protected int thumbGravity = Gravity.CENTER;
	/**
	 * When true, the media_link column is checked before the thumb column to decide whether a row
	 * has a thumbnail.
	 */
	protected boolean useMediaLink = false;

	/**
	 * Each getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks that column;
	 * passing true to CursorAdapter requeries on content changes, which runs onContentChanged.
	 */
	public EntryListAdapter(Context context, Cursor c, ListView listView, int layoutId) {
		super(context, c, true);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		idColumn = c.getColumnIndexOrThrow("_id");
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubDateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");
		mediaLinkColumn = c.getColumnIndexOrThrow("media_link");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;

		this.listView = listView;
		hasHeader = false;
	}

	/**
	 * Same as the four-argument constructor but with thumbnails enabled; the flags value is not
	 * read.
	 */
	public EntryListAdapter(Context context, Cursor c, ListView listView, int layoutId,
			byte flags) {
		super(context, c, true);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		idColumn = c.getColumnIndexOrThrow("_id");
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubDateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");
		mediaLinkColumn = c.getColumnIndexOrThrow("media_link");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		thumbViewId = R.id.thumbnail;

		showThumbnail = true;

		this.listView = listView;
		hasHeader = false;
	}
	protected static ColorDrawable placeholder = new ColorDrawable(0);
	
	/**
	 * Static, so one map is shared by every adapter and load task. Keys are entry Uri strings and
	 * values are soft references the VM may clear; bindView removes such dead entries.
	 */
	protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
	
	static Html.ImageGetter imageGetter = new EmptyImageGetter();
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the ListView adds the row itself; parent only supplies
		// layout params.
		View view = inflater.inflate(layoutId, parent, false);
		if (view != null) {
			EntryViewHolder holder = new EntryViewHolder();
			holder.titleView = (TextView) view.findViewById(titleViewId);
			holder.descriptionView = (TextView) view.findViewById(descriptionViewId);
			holder.dateView = (TextView) view.findViewById(dateViewId);
			if (showThumbnail) {
				holder.thumbView = (ImageView) view.findViewById(thumbViewId);
			} else {
				holder.thumbView = null;
			}
			if (thumbWidth != 0 && thumbHeight != 0) {
				if (holder.thumbView != null) {
					holder.thumbView.setLayoutParams(new FrameLayout.LayoutParams(
							thumbWidth, thumbHeight, Gravity.CENTER));
					ImageView selector = (ImageView) view.findViewById(R.id.thumbnail_selector);
					if (selector != null) {
						selector.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
					}
				}
			}
			// bindView and onContentChanged read the holder back from this tag.
			view.setTag(holder);
		}
		return view;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (view == null || cursor == null) {
			return;
		}
		EntryViewHolder holder = (EntryViewHolder) view.getTag();

		if (holder != null) {
			// Saved so onContentChanged can tell which entry the top row shows.
			holder.entryId = cursor.getInt(idColumn);
			if (showThumbnail && holder.thumbView != null) {
				ImageView iconView = holder.thumbView;
				if (iconView != null && cursor != null) {
					// Clearing the tag of a recycled row makes an older task still loading for it
					// see it no longer owns the view, so it drops its result.
					iconView.setTag(null);
					try {
						// For entry id 42 this is CONTENT_URI followed by /42, the same Uri the
						// load task opens and caches under.
						Uri uri = ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, cursor
								.getInt(idColumn));
						if (uri != null) {
							SoftReference<Bitmap> bSoft = bitmapCache.get(uri.toString());
							Bitmap bitmap = null;
							if (bSoft != null) {
								bitmap = bSoft.get();
								// The soft reference was cleared, so the dead entry is dropped and
								// the image is reloaded below.
								if (bitmap == null) {
									bitmapCache.remove(uri.toString());
								}
							}
							if (bitmap != null) {
								iconView.setImageBitmap(bitmap);
								iconView.setTag(null);
							} else {
								String mediaLink = null;
								if (useMediaLink) {
									mediaLink = cursor.getString(mediaLinkColumn);
								}
								// media_link or thumb only decides whether a thumbnail exists; the
								// task itself always loads the entry Uri. An empty media link
								// falls back to thumb.
								String bitmapUriStr = mediaLink;
								if (bitmapUriStr == null || bitmapUriStr.equals("")) {
									bitmapUriStr = cursor.getString(thumbColumn);
								}
								if (bitmapUriStr != null && !bitmapUriStr.equals("")) {
									// Blanks the recycled image until the task delivers; the tag
									// marks the one task allowed to fill this view.
									iconView.setImageBitmap(null);
									BitmapLoadTask task = new BitmapLoadTask(this, iconView);
									iconView.setTag(task);
									task.execute(new Uri[] { uri });
								} else {
									iconView.setImageResource(R.drawable.rss_feed_default);
								}
							}
						}
					} catch (Exception ignored) {
					}
				}
			}
			if (holder.titleView != null) {
				String title = cursor.getString(titleColumn);
				if (title != null) {
					holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
				} else {
					holder.titleView.setText("");
				}
			}
			if (holder.descriptionView != null) {
				String description = cursor.getString(summaryColumn);
				if (description != null) {
					String title = cursor.getString(titleColumn);
					// A summary that repeats the title or is empty is hidden.
					if (description.equals(title) || description.equals("")) {
						holder.descriptionView.setVisibility(View.GONE);
					} else {
						// Strips leading whitespace only.
						description = description.replaceAll("^\\s+", "");
						holder.descriptionView.setText(description);
						// Rows are recycled, so a view hidden for an earlier entry has to be shown
						// again.
						if (holder.descriptionView.getVisibility() != View.VISIBLE) {
							holder.descriptionView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					holder.descriptionView.setVisibility(View.GONE);
				}
			}
			if (holder.dateView != null) {
				String dateInfo = cursor.getString(pubDateColumn);
				if (dateInfo != null && !dateInfo.equals("")) {
					// An unparseable date leaves the text empty.
					Date d = FeedUtils.parseDate(dateInfo);
					Date now = new Date();
					if (d != null) {
						String date = FeedUtils.formatRelativeDate(d, now);
						holder.dateView.setText(date);
						holder.dateView.setVisibility(View.VISIBLE);
					} else {
						holder.dateView.setText("");
					}
				} else {
					holder.dateView.setText("");
				}
			}
		}
	}

	// Keeps the entry at the top of the list in place when the data changes
	@Override
	protected final void onContentChanged() {
		int savedFirstVisibleView = -1;
		int viewTopOffset = 0;
		int firstPos = 0;
		if (listView != null) {
			firstPos = listView.getFirstVisiblePosition();
			if (hasHeader) {
				// With a header at position 0, data row n sits at list position n+1; if the header
				// is the top row, firstPos becomes -1 and no entry is saved.
				firstPos--;
			}
			if (firstPos >=0) {
				View topView = listView.getChildAt(0);
				if (topView != null) {
					EntryViewHolder holder = (EntryViewHolder) topView.getTag();
					if (holder != null) {
						savedFirstVisibleView = holder.entryId;
					}
				}
			}
		}
		// Requeries the cursor; rows may now be in a different order.
		super.onContentChanged();
		if (savedFirstVisibleView != -1 && listView != null) {
			Cursor cursor = getCursor();
			if (cursor != null && !cursor.isClosed()) {
				int pos = 0;
				if (cursor.moveToFirst()) {
					do {
						// pos counts cursor rows until the saved entry is found; if it is gone,
						// the list is not moved.
						if (cursor.getInt(idColumn) == savedFirstVisibleView) {
							if (pos != firstPos) {
								// Example: no header, first visible 5, entry now at row 8 gives
								// newTop 8-5+5 = 8. With a header, first visible 6, firstPos 5,
								// row 8 gives 9, which counts the header row.
								int newTop = pos - firstPos + listView.getFirstVisiblePosition();
								View topView = listView.getChildAt(0);
								if (topView != null) {
									// Reusing the current top child's pixel offset keeps the row
									// at the same height on screen.
									viewTopOffset = topView.getTop();
								}
								listView.setSelectionFromTop(newTop, viewTopOffset);
							}
							break;
						}
						pos++;
					} while (cursor.moveToNext());
				}
			}
		}
	}
}
