/*
 * Holds two shared static counters, clicks and impressions, and a tracking check that always
 * reports false.
 */
package com.mivorio.dev133664.app345461;

public final class AdCounters {

	public static int clicks = 0;
	public static int impressions = 0;
	
	public AdCounters() {}
	
	public static final boolean isTracking() {
		return false;
	}
	
}
