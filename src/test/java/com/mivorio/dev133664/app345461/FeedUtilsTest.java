/*
 * Checks FeedUtils date handling. formatDate turns RSS and Atom dates into UTC ISO-8601 strings,
 * and text it cannot read becomes the current time. parseDate returns null for that same text, and
 * formatRelativeDate counts back from a given time.
 */
package com.mivorio.dev133664.app345461;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;

public class FeedUtilsTest {
	@Test
	public void formatDateReadsRssAndAtomDates() {
		assertEquals("2003-06-10T04:00:00Z", FeedUtils.formatDate("Tue, 10 Jun 2003 04:00:00 GMT"));
		// The +0200 offset is removed: 09:30 minus two hours stores 07:30 UTC.
		assertEquals("2003-06-11T07:30:00Z", FeedUtils.formatDate("11 Jun 2003 09:30:00 +0200"));
		assertEquals("2003-12-13T18:30:02Z", FeedUtils.formatDate("2003-12-13T18:30:02Z"));
		// Fractional seconds are dropped and +01:00 is removed, so 18:30:02.25 becomes 17:30:02Z.
		assertEquals("2003-12-13T17:30:02Z", FeedUtils.formatDate("2003-12-13T18:30:02.25+01:00"));
	}

	@Test
	public void unreadableDateBecomesNow() {
		String before = FeedUtils.getCurrentDate();
		String date = FeedUtils.formatDate("next Tuesday");
		assertTrue(before.compareTo(date) <= 0 && date.compareTo(FeedUtils.getCurrentDate()) <= 0);
		assertNull(FeedUtils.parseDate("next Tuesday"));
	}

	@Test
	public void relativeDateCountsBackFromNow() {
		Date now = FeedUtils.parseDate("2003-06-10T04:00:00Z");
		// 30 seconds back reads "just now" and 5 minutes "5 minutes ago". 90 minutes rounds down
		// to "1 hour ago", and 3 days 3 hours to "3 days ago".
		assertEquals("just now", relative("2003-06-10T03:59:30Z", now));
		assertEquals("5 minutes ago", relative("2003-06-10T03:55:00Z", now));
		assertEquals("1 hour ago", relative("2003-06-10T02:30:00Z", now));
		assertEquals("3 days ago", relative("2003-06-07T01:00:00Z", now));
	}

	private static String relative(String stored, Date now) {
		return FeedUtils.formatRelativeDate(FeedUtils.parseDate(stored), now);
	}
}
