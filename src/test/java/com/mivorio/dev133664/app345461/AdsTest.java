/*
 * Drives the list screen's ad banner and the AdManager and FallbackAdManager classes under
 * Robolectric. Banner tests build RSSClassicListActivity and advance the main looper's clock to
 * watch the view in R.id.ad_container. The ad-free flag and fallbackIndex are static, so every
 * test's changes carry over to later tests unless reset() clears them. The fallback tests read
 * fallbackIndex by reflection after each loadNextFallback call.
 */
package com.mivorio.dev133664.app345461;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * The ad-free flag and the fallback index are static state shared by all tests, so both go
	 * back to their defaults after each test.
	 */
	@After
	public void reset() {
		AdManager.setAdFree(false);
		new AdManager().resetFallbackIndex();
	}

	/**
	 * Asserts the container holds exactly one child before returning it, so a test fails here if
	 * no banner or an extra one was added.
	 */
	private static View banner(RSSClassicListActivity activity) {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_container);
		assertEquals(1, container.getChildCount());
		return container.getChildAt(0);
	}

	@Test
	public void listScreenShowsBannerThatSlidesAwayAfter20sWhenConnected() {
		RSSClassicListActivity activity = Robolectric.setupActivity(RSSClassicListActivity.class);
		View banner = banner(activity);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Nineteen seconds is just short of the 20-second mark, so the banner must still show; two
		// more seconds (21 in all) pass it and it must be gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertEquals(View.VISIBLE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void bannerStaysWhenNotConnected() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the screen sees as offline, and the test expects the
		// banner to stay visible even after 30 seconds.
		shadowOf(cm).setActiveNetworkInfo(null);
		RSSClassicListActivity activity = Robolectric.setupActivity(RSSClassicListActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.VISIBLE, banner(activity).getVisibility());
	}

	@Test
	public void adFreePicksNoNetwork() {
		AdManager.setAdFree(true);
		// With the flag set, pickNetwork returns no network and the activity adds no child to the
		// ad container.
		assertNull(new AdManager().pickNetwork());
		RSSClassicListActivity activity = Robolectric.setupActivity(RSSClassicListActivity.class);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
	}

	/**
	 * getInt(null) only works because fallbackIndex is a static field; this throws if the field is
	 * renamed or made non-static.
	 */
	private static int index(Class<?> manager) throws Exception {
		Field field = manager.getDeclaredField("fallbackIndex");
		field.setAccessible(true);
		return field.getInt(null);
	}

	@Test
	public void adManagerFallbackPicksAdMobOnceThenNothingUntilReset() throws Exception {
		AdManager manager = new AdManager();
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// A null parent leaves the index at 0, so a call with nothing to attach to does not use up
		// a fallback.
		manager.loadNextFallback(null);
		assertEquals(0, index(AdManager.class));

		manager.loadNextFallback(parent);
		assertEquals(1, index(AdManager.class));
		assertEquals(1, parent.getChildCount());

		// The second call moves the index to 2 but adds no view, so only the first fallback
		// attaches anything.
		manager.loadNextFallback(parent);
		assertEquals(2, index(AdManager.class));
		assertEquals(1, parent.getChildCount());

		// After the reset the first fallback attaches again, giving the parent a second child.
		manager.resetFallbackIndex();
		manager.loadNextFallback(parent);
		assertEquals(2, parent.getChildCount());
	}

	@Test
	public void fallbackAdManagerMovesItsIndexByOne() throws Exception {
		FallbackAdManager manager = new FallbackAdManager();
		manager.resetFallbackIndex();
		manager.loadNextFallback(null);
		assertEquals(0, index(FallbackAdManager.class));
		manager.loadNextFallback(new FrameLayout(RuntimeEnvironment.getApplication()));
		manager.loadNextFallback(new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals(2, index(FallbackAdManager.class));
	}
}
