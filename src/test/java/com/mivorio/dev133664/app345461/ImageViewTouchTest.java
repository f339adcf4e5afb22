/*
 * Drives ImageViewTouch with hand-built touch events on a 400x400 layout holding a 300x100 bitmap.
 * Events share a down time taken at the last ACTION_DOWN, and the main looper's clock is advanced
 * between them so taps, long presses and animations time out as on a device. The tests read the
 * view's scale and the x translation of its image matrix. They cover double-tap zoom, dragging,
 * two-finger pinch, long click, the scale and translate animators, and a fling sent without a down
 * event.
 */
package com.mivorio.dev133664.app345461;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {
    private ImageViewTouch view;
    /**
     * Reused by every event until the next ACTION_DOWN, so all events of one gesture report the
     * same start.
     */
    private long downTime;

    @Before
    public void setUp() {
        view = new ImageViewTouch(RuntimeEnvironment.getApplication());
        // Fitted to 400x133; max zoom is 4 x 300/400 = 3.
        view.setImageBitmap(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 400, 400);
    }

    @Test
    public void gesturesZoomScrollAndPinch() {
        int[] longClicks = {0};
        // Counts long clicks; the listener returns true to report the click as handled.
        view.setOnLongClickListener(v -> ++longClicks[0] > 0);
        // At fitted scale a drag moves nothing.
        assertEquals(0f, dragged(), 0f);
        // The first double tap zooms from 1 to 2 and the second to 3, the maximum.
        doubleTap();
        assertEquals(2f, view.getScale(), 0.01f);
        doubleTap();
        assertEquals(3f, view.getScale(), 0.01f);
        // At 3x the image is wider than the view, so a 100 px drag moves it the full 100 px.
        assertEquals(-100f, dragged(), 0.01f);

        // The second pointer's index goes in the action's pointer-index bits.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        touch(ACTION_DOWN, 150, 200);
        // The fingers start 100 px apart. At 50 apart the scale is 3 x 50/100 = 1.5. At 10 apart
        // it would be 0.3, but the test expects it to stop at 0.9. Back at 100 apart it returns to
        // 3.
        touch(ACTION_POINTER_DOWN | second, 150, 200, 250, 200);
        touch(ACTION_MOVE, 175, 200, 225, 200);
        assertEquals(1.5f, view.getScale(), 0.01f);
        touch(ACTION_MOVE, 195, 200, 205, 200);
        assertEquals(0.9f, view.getScale(), 0.01f);
        touch(ACTION_MOVE, 150, 200, 250, 200);
        assertEquals(3f, view.getScale(), 0.01f);
        // A full second passes with both fingers down, and no long click may fire.
        idle(1000);
        touch(ACTION_POINTER_UP | second, 150, 200, 250, 200);
        touch(ACTION_UP, 150, 200);
        assertEquals(0, longClicks[0]);
        idle(600);
        // One finger held for a second fires exactly one long click.
        touch(ACTION_DOWN, 150, 200);
        idle(1000);
        assertEquals(1, longClicks[0]);
    }

    @Test
    public void animatorsReachTheirTarget() {
        // The animator runs on the view's own handler, so idling the main looper for 400 ms runs
        // it to a scale of 2.
        view.handler.post(new ImageViewScaleAnimator(view, 200f, System.currentTimeMillis(), 1f, 0.005f, 200f, 200f));
        idle(400);
        assertEquals(2f, view.getScale(), 0.001f);
        float x = transX();
        // A translate of -50 moves the image exactly 50 px left.
        view.handler.post(new ImageViewTranslateAnimator(view, System.currentTimeMillis(), -50f, 0f));
        idle(700);
        assertEquals(x - 50f, transX(), 0.01f);
        // Past the right edge: the last frame pulls the image back flush with it.
        view.handler.post(new ImageViewTranslateAnimator(view, System.currentTimeMillis(), -300f, 0f));
        idle(700);
        assertEquals(-400f, transX(), 0.01f);
    }

    @Test
    public void flingWithoutDownLeavesImage() {
        float x = transX();
        touch(ACTION_MOVE, 300, 200);
        idle(10);
        touch(ACTION_MOVE, 200, 200);
        idle(10);
        touch(ACTION_UP, 100, 200);
        idle(600);
        assertEquals(x, transX(), 0f);
    }

    /** Drags 100 px left and returns how far the image moved before the finger lifted. */
    private float dragged() {
        float x = transX();
        touch(ACTION_DOWN, 200, 200);
        idle(20);
        touch(ACTION_MOVE, 150, 200);
        touch(ACTION_MOVE, 100, 200);
        float moved = transX() - x;
        touch(ACTION_UP, 100, 200);
        idle(600);
        return moved;
    }

    /**
     * Two taps 50 ms apart make the double tap; the 600 ms after them lets the zoom finish.
     */
    private void doubleTap() {
        for (int i = 0; i < 2; i++) {
            touch(ACTION_DOWN, 200, 200);
            touch(ACTION_UP, 200, 200);
            idle(50);
        }
        idle(600);
    }

    /**
     * Coordinates come in x, y pairs, one pair per pointer, and each pointer's id is its index.
     */
    private void touch(int action, float... xy) {
        if (action == ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // Recycled once dispatched, so the event is not used after this call.
        event.recycle();
    }

    /**
     * The x translation of the image matrix, in view pixels; negative means the image has moved
     * left.
     */
    private float transX() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Runs everything due on the main looper within the given time, as if that much time had
     * passed.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
