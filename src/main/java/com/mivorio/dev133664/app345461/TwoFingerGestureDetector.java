/*
 * Tracks a pair of pointers across motion events. updateState copies the incoming event and
 * computes the vectors between pointer 0 and pointer 1 for the previous and current events, along
 * with the focus midpoint, the time gap and the pressure sums. Span lengths are computed lazily,
 * with -1 marking a length not yet computed. reset recycles the stored event copies and clears the
 * flags.
 */
package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector {
    Context context;
    TwoFingerGestureListener listener;
    long timeDelta;
    boolean inProgress;
    private float cachedPreviousSpan;
    private float cachedSpan;
    float cachedSpanAngle;
    private float currentSpanX;
    private float currentSpanY;
    private float previousSpanX;
    private float previousSpanY;
    MotionEvent previousEvent;
    private MotionEvent currentEvent;
    float edgeSlop;
    boolean quickScaleFlag;
    float spanDeltaSnapshotX;
    float spanDeltaSnapshotY;
    float pressureSum;
    float previousPressureSum;
    float focusX;
    float focusY;

    public TwoFingerGestureDetector(Context context, TwoFingerGestureListener listener) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        // Edge slop from ViewConfiguration, already scaled for screen density.
        this.edgeSlop = vc.getScaledEdgeSlop();
    }

    /**
     * Reads pointer index 1, so the event must carry at least two pointers.
     */
    static float getEventSpanX(MotionEvent motionEvent) {
        return motionEvent.getX() - motionEvent.getRawX() + motionEvent.getX(1);
    }

    static float getEventSpanY(MotionEvent motionEvent) {
        return motionEvent.getY() - motionEvent.getRawY() + motionEvent.getY(1);
    }

    /**
     * Nulling each field after recycling keeps a second reset, or a later updateState, from
     * recycling the same event again.
     */
    final void reset() {
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }

        if (this.currentEvent != null) {
            this.currentEvent.recycle();
            this.currentEvent = null;
        }

        this.quickScaleFlag = false;
        this.inProgress = false;
    }

    /**
     * sqrt is never negative, so -1 can only mean not yet computed. For example, a span of (3, 4)
     * gives 5. Before the first updateState the field holds its default 0f, which is returned as
     * is.
     */
    public final float getCurrentSpan() {
        if (cachedSpan == -1f) {
            float spanX = currentSpanX;
            float spanY = currentSpanY;
            cachedSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
        }

        return cachedSpan;
    }

    public final float getPreviousSpan() {
        if (cachedPreviousSpan == -1f) {
            float spanX = previousSpanX;
            float spanY = previousSpanY;
            cachedPreviousSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
        }

        return cachedPreviousSpan;
    }

    final void updateState(MotionEvent motionEvent) {
        // The old copy is recycled before a new one is obtained. The copy is needed because the
        // framework may reuse the event it passes in.
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
        }

        this.currentEvent = MotionEvent.obtain(motionEvent);
        this.cachedSpan = -1f;
        this.cachedPreviousSpan = -1f;
        this.cachedSpanAngle = -1f;
        // previousEvent must be set and hold two pointers before this call, or these reads fail.
        float x0 = previousEvent.getX(0);
        float y0 = previousEvent.getY(0);
        float x1 = previousEvent.getX(1);
        float y1 = previousEvent.getY(1);
        float cx0 = motionEvent.getX(0);
        float cy0 = motionEvent.getY(0);
        float cx1 = motionEvent.getX(1);
        float cy1 = motionEvent.getY(1);
        float sx = cx1 - cx0;
        float sy = cy1 - cy0;
        this.previousSpanX = x1 - x0;
        this.previousSpanY = y1 - y0;
        this.currentSpanX = sx;
        this.currentSpanY = sy;
        // Midpoint of the current two pointers. For example, x values 100 and 300 give sx 200 and
        // focusX 200.
        this.focusX = cx0 + sx * 0.5f;
        this.focusY = cy0 + sy * 0.5f;
        // Milliseconds between the previous event and the current one.
        this.timeDelta = motionEvent.getEventTime() - previousEvent.getEventTime();
        this.pressureSum = motionEvent.getPressure(0) + motionEvent.getPressure(1);
        this.previousPressureSum = previousEvent.getPressure(0) + previousEvent.getPressure(1);
    }
}
