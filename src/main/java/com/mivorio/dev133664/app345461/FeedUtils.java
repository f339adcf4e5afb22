package com.mivorio.dev133664.app345461;

import java.text.ParsePosition;
import java.util.Date;

/**
 * Date helpers for feed entries. Dates are stored as UTC text in STORED_FORMAT, whose text order
 * matches time order, so the database can sort on it.
 */
final class FeedUtils {
	static final String STORED_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	/** RFC 822 forms after the day name is removed; Z reads numeric zones like +0000. */
	private static final String[] RSS_FORMATS = { "d MMM yyyy HH:mm:ss z", "d MMM yyyy HH:mm:ss Z",
			"d MMM yyyy HH:mm z", "d MMM yyyy HH:mm Z" };

	/** RFC 3339 form after the fraction is dropped and the zone is rewritten as +hhmm. */
	private static final String ATOM_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	private FeedUtils() {
	}

	/** Returns now in the stored form. */
	static String getCurrentDate() {
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
	}

	/**
	 * Turns an RSS (RFC 822) or Atom (RFC 3339) date into the stored form. A date that cannot be
	 * read gives the current date, the same as an entry without a date.
	 */
	static String formatDate(String value) {
		Date date = value == null ? null : readFeedDate(value.trim());
		if (date == null) {
			return getCurrentDate();
		}
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
	}

	/** Reads a date in the stored form, or returns null. */
	static Date parseDate(String value) {
		if (value == null) {
			return null;
		}
		return DateFormatCache.getFormat(STORED_FORMAT, false).parse(value, new ParsePosition(0));
	}

	/** Short text for how long before now the date is, such as "5 minutes ago". */
	static String formatRelativeDate(Date d, Date now) {
		long minutes = (now.getTime() - d.getTime()) / 60000;
		if (minutes < 1) {
			return "just now";
		}
		if (minutes < 60) {
			return plural(minutes, "minute");
		}
		if (minutes < 24 * 60) {
			return plural(minutes / 60, "hour");
		}
		return plural(minutes / (24 * 60), "day");
	}

	private static String plural(long count, String unit) {
		return count + " " + unit + (count == 1 ? "" : "s") + " ago";
	}

	private static Date readFeedDate(String value) {
		if (value.length() > 10 && value.charAt(10) == 'T') {
			// 2003-12-13T18:30:02.25+01:00 becomes 2003-12-13T18:30:02+0100.
			String s = value.replaceFirst("\\.\\d+", "").replaceFirst("[Zz]$", "+0000")
					.replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
			return parse(ATOM_FORMAT, s);
		}
		// The day name is optional in RFC 822.
		String s = value.substring(value.indexOf(',') + 1).trim();
		for (String pattern : RSS_FORMATS) {
			Date date = parse(pattern, s);
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	private static Date parse(String pattern, String value) {
		ParsePosition position = new ParsePosition(0);
		Date date = DateFormatCache.getFormat(pattern, false).parse(value, position);
		return position.getIndex() == value.length() ? date : null;
	}
}
