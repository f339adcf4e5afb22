/*
 * Gives each thread, on its first get, a soft reference to a new empty HashMap. DateFormatCache
 * keeps its formats in that map.
 */
package com.mivorio.dev133664.app345461;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftHashMapThreadLocal extends ThreadLocal {
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
