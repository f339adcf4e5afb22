/*
 * Caches SimpleDateFormat instances per thread, so no single instance is shared across threads.
 * Each thread holds a soft reference to its own map, which the garbage collector may clear under
 * memory pressure; the map is then rebuilt. Every cached format is set to UTC.
 */
package com.mivorio.dev133664.app345461;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {
    /**
     * SoftHashMapThreadLocal gives each thread a soft reference to an empty map on first access.
     */
    private static final ThreadLocal formatCache = new SoftHashMapThreadLocal();

    public static SimpleDateFormat getFormat(String pattern, boolean localizedFormat) {
        SoftReference softReference = (SoftReference) formatCache.get();
        Map formatMap = (Map) softReference.get();
        SimpleDateFormat format;

        // The referent is null after the collector has cleared it, so a fresh map is created and
        // stored for this thread.
        if (formatMap == null) {
            formatMap = new HashMap();
            softReference = new SoftReference(formatMap);
            formatCache.set(softReference);
        }

        // The key is the pattern with the localizedFormat flag, so each locale gets its own format.
        String key = localizedFormat + ":" + pattern;
        // For example, getFormat("HH:mm", false) uses the key "false:HH:mm".
        format = (SimpleDateFormat) formatMap.get(key);
        if (format == null) {
            Locale locale;

            // The default locale is read only when the entry is first created. Later changes to
            // the default locale don't replace a cached format.
            if (localizedFormat) {
                locale = Locale.getDefault();
            } else {
                locale = Locale.US;
            }

            format = new SimpleDateFormat(pattern, locale);

            // The zone is UTC whatever the locale, so formatting and parsing happen in UTC.
            TimeZone tz = TimeZone.getTimeZone("UTC");
            format.setTimeZone(tz);

            formatMap.put(key, format);
        }

        return format;
    }
}
