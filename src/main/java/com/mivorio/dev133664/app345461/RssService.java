/*
 * Runs a feed refresh on a new thread for each start command: download with HttpURLConnection,
 * pull-parse into ContentValues rows, then write them through the content resolver. parse walks
 * the XML events with one FeedEntry, which is reset when an item or entry starts, filled by
 * readItemField while inside it, and turned into a row by toValues at its end tag. Outside items,
 * parse picks up the channel title, the channel image and base URLs. The UI hears back only
 * through a local broadcast posted to the main thread, and failures show as a toast.
 */
package com.mivorio.dev133664.app345461;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the feed from R.string.feed_url, parses RSS 2.0 or Atom and stores the new entries and
 * the channel through RSSFeedProvider.
 */
public final class RssService extends Service {
	/**
	 * Receivers must filter on exactly this string to learn that a refresh ended, whether it
	 * succeeded or not.
	 */
	public static final String ACTION_REFRESH_FINISHED = "com.mivorio.dev133664.app345461.REFRESH_FINISHED";

	/**
	 * With namespace processing on, getNamespace returns these URIs for prefixed elements whatever
	 * prefix the feed uses, while plain RSS elements report "".
	 */
	private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
	private static final String ATOM_NS = "http://www.w3.org/2005/Atom";
	private static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
	private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

	/**
	 * Bound to the main looper so the toast, the broadcast and stopSelf run on the main thread,
	 * not on the refresh thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Refreshes on a background thread, then sends ACTION_REFRESH_FINISHED through
	 * LocalBroadcastManager, where the list screen listens, and stops.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// Each call starts its own thread and returns at once.
		new Thread(new Runnable() {
			public void run() {
				try {
					refresh();
				} finally {
					// Posted from finally, so the broadcast and stopSelf also happen when refresh
					// fails or throws an unchecked exception.
					mainHandler.post(new Runnable() {
						public void run() {
							LocalBroadcastManager.getInstance(RssService.this).sendBroadcast(
									new Intent(ACTION_REFRESH_FINISHED));
							// stopSelf(startId) stops the service only if no later start has
							// arrived since.
							stopSelf(startId);
						}
					});
				}
			}
		}).start();
		// If the process is killed mid-refresh, the service is not restarted.
		return START_NOT_STICKY;
	}

	/**
	 * Fetches, parses and stores the feed. Entries are stored only after the whole feed parsed, and
	 * an entry whose link is already stored is skipped; the channel is stored once per title. On
	 * failure a toast is posted and false is returned.
	 */
	boolean refresh() {
		// A single FeedEntry is reused for every item; parse resets it at each item start, and the
		// channel image lands in it too.
		FeedEntry entry = new FeedEntry(getContentResolver(), 0,
				getResources().getBoolean(R.bool.load_images),
				getResources().getBoolean(R.bool.local_feed));
		List<ContentValues> entries = new ArrayList<ContentValues>();
		String channelTitle;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(getString(R.string.feed_url)).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			try {
				// parse fills entries and returns the channel title; nothing is written to the
				// provider until it has returned.
				channelTitle = parse(in, entry, entries);
			} finally {
				in.close();
			}
		} catch (IOException | XmlPullParserException e) {
			// Returning from the catch is what leaves channelTitle definitely assigned below.
			mainHandler.post(new ToastRunnable(this, getString(R.string.refresh_failed)));
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		ContentResolver resolver = getContentResolver();
		List<ContentValues> newEntries = new ArrayList<ContentValues>();
		// Each link costs one query against rows already stored; only links not found there go
		// into newEntries.
		for (ContentValues values : entries) {
			if (!isStored(resolver, EntriesColumns.CONTENT_URI, "link", values.getAsString("link"))) {
				newEntries.add(values);
			}
		}
		// One bulkInsert means one transaction and at most one notification; an empty array
		// inserts nothing.
		resolver.bulkInsert(EntriesColumns.CONTENT_URI, newEntries.toArray(new ContentValues[0]));
		// The channel is keyed by title only; a feed without a title is stored once under "".
		if (!isStored(resolver, ChannelsColumns.CONTENT_URI, "title", channelTitle)) {
			ContentValues channel = new ContentValues();
			channel.put("title", channelTitle);
			channel.put("image", entry.channelImage);
			resolver.insert(ChannelsColumns.CONTENT_URI, channel);
		}
		return true;
	}

	private static boolean isStored(ContentResolver resolver, Uri uri, String column, String value) {
		Cursor cursor = resolver.query(uri, new String[] { "_id" }, column + " = ?",
				new String[] { value }, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/** Parses the feed into entries and returns the channel title. */
	static String parse(InputStream in, FeedEntry entry, List<ContentValues> entries)
			throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		// Needed for the getNamespace checks and for finding xml:base by its namespace.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		// A null encoding lets the parser take it from the XML declaration or the byte order mark.
		parser.setInput(in, null);
		String channelTitle = "";
		boolean inItem = false;
		boolean inImage = false;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// getName is null for text events; each use below tests the event type first.
			String name = parser.getName();
			// Matches on local name only, so a closing item or entry in any namespace emits a row.
			if (event == XmlPullParser.END_TAG && (name.equals("item") || name.equals("entry"))) {
				inItem = false;
				entries.add(toValues(entry));
			} else if (event == XmlPullParser.END_TAG && name.equals("image")) {
				inImage = false;
			}
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			// Inside an item the base is stored as xmlbase, outside as feed_xmlbase.
			String base = parser.getAttributeValue(XML_NS, "base");
			if (name.equals("item") || name.equals("entry")) {
				inItem = true;
				entry.reset();
				if (base != null) {
					entry.setField("xmlbase", base);
				}
			} else if (inItem) {
				// readItemField may consume the element's body through readText, leaving the
				// parser on that element's end tag for the next pass.
				readItemField(parser, entry);
			} else {
				if (base != null) {
					entry.setField("feed_xmlbase", base);
				}
				// Only an unprefixed image element (the RSS channel image) sets inImage, so its
				// url child becomes the channel image and its title is not taken as the channel
				// title.
				if (name.equals("image") && parser.getNamespace().equals("")) {
					inImage = true;
				} else if ((inImage && name.equals("url"))
						|| (name.equals("logo") && parser.getNamespace().equals(ATOM_NS))) {
					entry.setField("channel_image", readText(parser).trim());
				} else if (name.equals("title") && !inImage && channelTitle.equals("")) {
					channelTitle = readText(parser).trim();
				}
			}
		}
		return channelTitle;
	}

	private static void readItemField(XmlPullParser parser, FeedEntry entry)
			throws XmlPullParserException, IOException {
		String name = parser.getName();
		String ns = parser.getNamespace();
		// RSS and Atom elements are handled alike by local name.
		if (ns.equals("") || ns.equals(ATOM_NS)) {
			if (name.equals("title")) {
				entry.setField("title", readText(parser).trim());
			} else if (name.equals("link")) {
				// Atom links carry href and rel, RSS links carry text. rel="enclosure" gives
				// media_link, a missing rel or "alternate" gives link, and any other rel such as
				// "self" is ignored.
				String href = parser.getAttributeValue(null, "href");
				String rel = parser.getAttributeValue(null, "rel");
				if (href == null) {
					entry.setField("link", readText(parser).trim());
				} else if ("enclosure".equals(rel)) {
					entry.setField("media_link", href);
				} else if (rel == null || rel.equals("alternate")) {
					entry.setField("link", href);
				}
			} else if (name.equals("description") || name.equals("summary")) {
				// Not trimmed, so HTML in the description is stored untouched.
				entry.setField("description", readText(parser));
			} else if (name.equals("content")) {
				entry.setField("content", readText(parser));
			} else if (name.equals("pubDate") || name.equals("published")) {
				entry.setField("pubdate", readText(parser).trim());
			} else if (name.equals("updated")) {
				entry.setField("updated", readText(parser).trim());
			} else if (name.equals("enclosure")) {
				setAttribute(parser, entry, "media_link");
			}
		} else if (ns.equals(CONTENT_NS) && name.equals("encoded")) {
			// Stored apart from content; toValues falls back to it when content is empty.
			entry.setField("encoded", readText(parser));
		} else if (ns.equals(MEDIA_NS) && name.equals("thumbnail")) {
			setAttribute(parser, entry, "thumb");
		} else if (ns.equals(MEDIA_NS) && name.equals("content")) {
			setAttribute(parser, entry, "media_link");
		}
	}

	/** Passes the url attribute to setField; field must be a literal, as setField compares with ==. */
	private static void setAttribute(XmlPullParser parser, FeedEntry entry, String field) {
		// A null namespace asks for the unprefixed url attribute.
		String url = parser.getAttributeValue(null, "url");
		if (url != null) {
			entry.setField(field, url);
		}
	}

	/** Reads the text of the current element, including the text of nested (xhtml) elements. */
	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		StringBuilder text = new StringBuilder();
		// The start tag's depth: the loop ends only at the END_TAG back at this depth, so
		// <content><div>a<b>c</b></div></content> yields "ac" and the nested tags are dropped.
		int depth = parser.getDepth();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				// Stops a truncated document here instead of looping on END_DOCUMENT forever.
				throw new XmlPullParserException("Unexpected end of document");
			}
		}
		return text.toString();
	}

	private static ContentValues toValues(FeedEntry entry) {
		// A thumbnail is looked for in the description only when images are on and no
		// media:thumbnail was given.
		if (entry.loadImages && entry.thumbnail.equals("")) {
			entry.extractThumbnail(entry.description);
		}
		ContentValues values = new ContentValues();
		values.put("title", entry.title);
		// The parsed description goes into the summary column.
		values.put("summary", entry.description);
		values.put("link", entry.link);
		// A content element wins; content:encoded is used only when content is empty.
		values.put("content", entry.content.equals("") ? entry.encoded : entry.content);
		values.put("pubdate", entry.pubDate);
		values.put("thumb", entry.thumbnail);
		values.put("media_link", entry.mediaLink);
		return values;
	}
}
