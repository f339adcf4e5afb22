package com.mivorio.dev133664.app345461;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.mivorio.dev133664.app345461.stubs.StubFeedServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helpers: the stub feed server on the port of the feed_url setting, and running the
 * RssService that a screen started, as Android would.
 */
final class TestFeeds {
	static void startStub() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StubFeedServer.start(Uri.parse(app.getString(R.string.feed_url)).getPort());
	}

	/** Runs the next started RssService and waits until it reports the refresh finished. */
	static void runStartedRefresh() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedService();
		assertTrue(intent != null && RssService.class.getName().equals(intent.getComponent().getClassName()));
		final boolean[] finished = { false };
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent i) {
				finished[0] = true;
			}
		}, new IntentFilter(RssService.ACTION_REFRESH_FINISHED));
		Robolectric.buildService(RssService.class, intent).create().startCommand(0, 1);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return finished[0];
			}
		});
	}

	/** Runs the main looper, and lets background work go on, until the condition holds. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			Thread.sleep(25);
		}
		assertTrue(condition.call());
	}
}
