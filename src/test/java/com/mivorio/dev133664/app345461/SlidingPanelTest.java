/*
 * Tests SlidingPanel's close animation and the saving of its open or closed state. The close test
 * hosts the panel in a plain activity and advances the main looper's clock. The restore test saves
 * one panel's state, sends it through a Parcel, and restores it into a second panel, once closed
 * and once open.
 */
package com.mivorio.dev133664.app345461;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {
    @Test
    public void closeSlidesOutThenHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingPanel panel = new SlidingPanel(activity);
        activity.setContentView(panel);
        panel.close();
        // close only starts the slide, so the panel stays visible until the looper runs.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void openOrClosedSurvivesRestore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingPanel saved = new SlidingPanel(activity);
        SlidingPanel restored = new SlidingPanel(activity);
        saved.close();
        // The restored panel takes its state from the parcel alone, so its visibility must match
        // too: GONE when closed, VISIBLE when open.
        restored.onRestoreInstanceState(roundTrip(saved.onSaveInstanceState()));
        assertFalse(restored.isOpen());
        assertEquals(View.GONE, restored.getVisibility());
        saved.open();
        restored.onRestoreInstanceState(roundTrip(saved.onSaveInstanceState()));
        assertTrue(restored.isOpen());
        assertEquals(View.VISIBLE, restored.getVisibility());
    }

    /**
     * Writes the state, rewinds the parcel to its start and reads a new object through CREATOR, so
     * the test covers the parcel format rather than the object in memory.
     */
    private static Parcelable roundTrip(Parcelable state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable copy = (Parcelable) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
