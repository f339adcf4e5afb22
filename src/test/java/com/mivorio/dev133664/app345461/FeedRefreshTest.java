/*
 * Exercises RssService.refresh against StubFeedServer, which listens on the port taken from the
 * feed_url string. A refresh fetches the stub feed, stores its entries and its channel through the
 * content provider, and notifies cursors on the list URI. The tests read the stored rows back
 * through the content resolver. They cover the values stored for each entry, serving the red
 * thumbnail, refreshing twice, a failed fetch, and a direct parse of an Atom document with
 * xml:base links.
 */
package com.mivorio.dev133664.app345461;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import com.mivorio.dev133664.app345461.stubs.StubFeedServer;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshTest {
	private static final String HOST = "http://localhost:18733/";
	private RssService service;
	private ContentResolver resolver;
	private StubFeedServer server;

	@Before
	public void setUp() throws Exception {
		service = Robolectric.setupService(RssService.class);
		resolver = service.getContentResolver();
		// The server port must match the feed URL the service fetches, so it is read from that
		// string and not fixed here.
		server = StubFeedServer.start(Uri.parse(service.getString(R.string.feed_url)).getPort());
	}

	@After
	public void tearDown() {
		// Stopped after every test so the next test can start its server on the same port.
		server.stop();
	}

	@Test
	public void refreshStoresEveryItemAndServesThumbnails() throws Exception {
		Cursor list = resolver.query(EntriesColumns.LIST_CONTENT_URI, null, null, null, null);
		// A one-element array lets the anonymous observer record the call.
		final boolean[] notified = { false };
		list.registerContentObserver(new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				notified[0] = true;
			}
		});
		// Taken before the refresh so the undated entry's stored time can be checked to fall
		// between this and a time taken afterwards.
		String before = FeedUtils.getCurrentDate();
		assertTrue(service.refresh());
		// The change notification goes through the main looper, so it is idled before the flag is
		// checked.
		shadowOf(getMainLooper()).idle();
		assertTrue(notified[0]);
		list.close();

		List<ContentValues> rows = rows(EntriesColumns.LIST_CONTENT_URI);
		List<String> titles = new ArrayList<String>();
		for (ContentValues row : rows) {
			titles.add(row.getAsString("title"));
		}
		// Newest first; the undated item gets the refresh time.
		assertEquals(List.of("Undated item", "Same text", "<b>Relative</b> item", "Blue item", "Green item",
				"Red item"), titles);
		String undated = rows.get(0).getAsString("pubdate");
		// These ISO-8601 UTC strings share one fixed form, so comparing them as strings orders
		// them by time.
		assertTrue(before.compareTo(undated) <= 0 && undated.compareTo(FeedUtils.getCurrentDate()) <= 0);
		assertEquals("Same text", rows.get(1).getAsString("summary"));
		assertEquals(HOST + "news/story/4", rows.get(2).getAsString("link"));
		// The relative item's thumbnail is red.png, taken from its content, and the blue item's is
		// blue.png.
		assertEquals(HOST + "red.png", rows.get(2).getAsString("thumb"));
		assertEquals(HOST + "blue.png", rows.get(3).getAsString("thumb"));
		assertEquals("2003-06-11T07:30:00Z", rows.get(4).getAsString("pubdate"));
		assertEquals(HOST + "green.mp3", rows.get(4).getAsString("media_link"));
		ContentValues red = rows.get(5);
		assertEquals("Red summary", red.getAsString("summary"));
		assertEquals("<p>Full red story</p>", red.getAsString("content"));
		assertEquals(HOST + "red.html", red.getAsString("link"));

		ContentValues channel = rows(ChannelsColumns.CONTENT_URI).get(0);
		assertEquals("Stub Feed", channel.getAsString("title"));
		assertEquals(HOST + "blue.png", channel.getAsString("image"));

		// Opening an entry's URI serves its thumbnail, byte for byte the stub file.
		try (InputStream in = resolver.openInputStream(thumbUri(red))) {
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/feed/red.png")), in.readAllBytes());
		}
		// The "Same text" entry has no thumbnail, so opening its URI throws FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(thumbUri(rows.get(1))));
	}

	@Test
	public void refreshingTwiceStoresNoDuplicates() {
		assertTrue(service.refresh());
		assertTrue(service.refresh());
		// A second refresh of the same feed leaves six entries and one channel.
		assertEquals(6, rows(EntriesColumns.CONTENT_URI).size());
		assertEquals(1, rows(ChannelsColumns.CONTENT_URI).size());
	}

	@Test
	public void failedFetchShowsToastAndStoresNothing() {
		// With the server stopped, the fetch fails: refresh returns false, shows the
		// refresh_failed toast and stores no entries.
		server.stop();
		assertFalse(service.refresh());
		shadowOf(getMainLooper()).idle();
		assertEquals(service.getString(R.string.refresh_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(EntriesColumns.CONTENT_URI).size());
	}

	@Test
	public void atomEntryJoinsXmlBaseAndMapsSummary() throws Exception {
		// The feed's base is feeds/index.xml and the first entry adds a base of /news/; the test
		// expects its link /a/1 to come out as feeds/news/a/1 under the host.
		String atom = "<feed xmlns='http://www.w3.org/2005/Atom' xml:base='" + HOST + "feeds/index.xml'>"
				+ "<title>Atom</title><logo>" + HOST + "green.png</logo><entry xml:base='/news/'>"
				+ "<title>A</title><link href='/a/1'/><link rel='self' href='" + HOST + "self'/>"
				+ "<summary>Short &lt;img src='" + HOST + "red.png'&gt;</summary>"
				+ "<content type='xhtml'><div xmlns='http://www.w3.org/1999/xhtml'>Long <b>text</b></div></content>"
				+ "<published>2003-12-13T18:30:02Z</published></entry><entry xml:base='/news/'><title>B</title>"
				+ "<link href='https://localhost/b'/><link rel='enclosure' href='https://localhost/b.mp3'/></entry></feed>";
		FeedEntry entry = new FeedEntry(null, 0, true, false);
		List<ContentValues> entries = new ArrayList<ContentValues>();
		// parse returns the channel title and fills the passed FeedEntry and list, one
		// ContentValues per entry.
		assertEquals("Atom", RssService.parse(
				new ByteArrayInputStream(atom.getBytes(StandardCharsets.UTF_8)), entry, entries));
		assertEquals(HOST + "green.png", entry.channelImage);
		ContentValues values = entries.get(0);
		assertEquals(HOST + "feeds/news/a/1", values.getAsString("link"));
		// The escaped markup in the summary is stored unescaped, and its img source becomes the
		// thumbnail.
		assertEquals("Short <img src='" + HOST + "red.png'>", values.getAsString("summary"));
		assertEquals(HOST + "red.png", values.getAsString("thumb"));
		// The XHTML content is stored as its text alone, without tags.
		assertEquals("Long text", values.getAsString("content"));
		assertEquals("2003-12-13T18:30:02Z", values.getAsString("pubdate"));
		// Absolute secure links stay as written under an xml base.
		assertEquals("https://localhost/b", entries.get(1).getAsString("link"));
		assertEquals("https://localhost/b.mp3", entries.get(1).getAsString("media_link"));
	}

	/**
	 * Copies each row into a ContentValues so the cursor can be closed before the asserts run.
	 */
	private List<ContentValues> rows(Uri uri) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			while (cursor.moveToNext()) {
				ContentValues row = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(cursor, row);
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * An entry's own URI is its id appended to the entries content URI.
	 */
	private static Uri thumbUri(ContentValues row) {
		return ContentUris.withAppendedId(EntriesColumns.CONTENT_URI, row.getAsLong("_id"));
	}
}
