/*
 * Backs the feed data with one SQLite database behind a ContentProvider and maps four URI shapes
 * onto two tables. Queries register their URI for change notification, and insert and bulkInsert
 * call notifyChange afterwards so open list cursors reload. update and delete throw, and getType
 * returns null. openFile reads an entry's thumb column through query and serves a local copy of
 * the image from the cache folder.
 */
package com.mivorio.dev133664.app345461;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stores channels and entries in SQLite. entrieslist lists entries newest first, and entries/<id>
 * opens that entry's thumbnail, downloaded once into the cache folder.
 */
public final class RSSFeedProvider extends ContentProvider {
	private static final String AUTHORITY = "com.mivorio.dev133664.app345461.provider.RSSFeed";
	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY_ID = 3;
	private static final int ENTRIES_LIST = 4;
	/**
	 * The NO_MATCH root makes any unlisted URI match -1, which query and match turn into
	 * IllegalArgumentException.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
		MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
		// "#" matches digits only, so entries/abc matches nothing.
		MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
		MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
	}

	private SQLiteOpenHelper helper;

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Raising this version runs onUpgrade, which drops both tables along with every stored
			// row.
			super(context, "rssfeed.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// These column names are the keys RssService puts into each ContentValues row (title,
			// summary, link, content, pubdate, thumb, media_link).
			db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, image TEXT)");
			db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, summary TEXT, "
					+ "link TEXT, content TEXT, pubdate TEXT, thumb TEXT, media_link TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS channels");
			db.execSQL("DROP TABLE IF EXISTS entries");
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// ENTRIES, ENTRY_ID and ENTRIES_LIST all read the entries table; only CHANNELS switches
		// it.
		String table = "entries";
		switch (MATCHER.match(uri)) {
		case CHANNELS:
			table = "channels";
			break;
		case ENTRIES:
			break;
		case ENTRY_ID:
			// The id is ANDed onto any caller filter: entries/42 with selection "link = ?" becomes
			// "(link = ?) AND (_id = ?)" with the id argument "42" appended last.
			selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
					new String[] { uri.getLastPathSegment() });
			break;
		case ENTRIES_LIST:
			// Applied only when the caller passes no order; an explicit sortOrder on entrieslist
			// is kept.
			if (sortOrder == null) {
				sortOrder = "pubdate DESC";
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor cursor = helper.getReadableDatabase().query(table, projection, selection,
				selectionArgs, null, null, sortOrder);
		// The cursor is registered under the URI it was asked for, which is why notifyChange names
		// both entries and entrieslist.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Inserting an entry also notifies entrieslist, so cursors listing entries see the new row.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// match rejects entries/<id>, so inserting into one row's URI throws; entries and
		// entrieslist both write to the entries table.
		int match = match(uri);
		long id = helper.getWritableDatabase().insert(match == CHANNELS ? "channels" : "entries",
				null, values);
		// SQLiteDatabase.insert returns -1 on failure; nothing is notified and the caller gets
		// null.
		if (id == -1) {
			return null;
		}
		notifyChange(match);
		return ContentUris.withAppendedId(match == CHANNELS ? ChannelsColumns.CONTENT_URI
				: EntriesColumns.CONTENT_URI, id);
	}

	/**
	 * Inserts all rows in one transaction and notifies once, so a list requeries once for a whole
	 * refresh.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int match = match(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = 0;
		// A row that fails returns -1 and is just not counted while the rest still commit; an
		// exception skips setTransactionSuccessful, so endTransaction rolls the whole batch back.
		db.beginTransaction();
		try {
			for (ContentValues row : values) {
				if (db.insert(match == CHANNELS ? "channels" : "entries", null, row) != -1) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// An empty or fully failed batch sends no notification, so a refresh with no new entries
		// causes no requery.
		if (count > 0) {
			notifyChange(match);
		}
		return count;
	}

	private static int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match != CHANNELS && match != ENTRIES && match != ENTRIES_LIST) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	/**
	 * Entry changes notify both entry URIs, since cursors are registered under whichever one they
	 * queried.
	 */
	private void notifyChange(int match) {
		if (match == CHANNELS) {
			getContext().getContentResolver().notifyChange(ChannelsColumns.CONTENT_URI, null);
		} else {
			getContext().getContentResolver().notifyChange(EntriesColumns.CONTENT_URI, null);
			getContext().getContentResolver().notifyChange(EntriesColumns.LIST_CONTENT_URI, null);
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/** Opens the thumbnail of entries/<id> read-only, fetching it over HTTP the first time. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (MATCHER.match(uri) != ENTRY_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		String thumb = null;
		// Reuses query's ENTRY_ID filter; if no row has that id, thumb stays null and the lookup
		// ends in FileNotFoundException.
		Cursor cursor = query(uri, new String[] { "thumb" }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				thumb = cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		if (thumb == null || thumb.equals("")) {
			throw new FileNotFoundException("No thumbnail for " + uri);
		}
		// The cache file is named after the id segment (entries/42 gives thumb_42); once it exists
		// it is served as is and not fetched again.
		File file = new File(getContext().getCacheDir(), "thumb_" + uri.getLastPathSegment());
		if (!file.exists()) {
			download(thumb, file);
		}
		// Opened read-only whatever mode the caller asked for.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	private static void download(String url, File file) throws FileNotFoundException {
		// Bytes go to a .part file first and are renamed only after the whole body is copied, so
		// the final name never holds a partial image.
		File part = new File(file.getPath() + ".part");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200 counts as a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!part.renameTo(file)) {
				throw new IOException("Cannot rename " + part);
			}
		} catch (IOException e) {
			// Removing the partial file lets the next openFile retry; the error becomes
			// FileNotFoundException because openFile may only throw that.
			part.delete();
			throw new FileNotFoundException("Cannot fetch " + url + ": " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
