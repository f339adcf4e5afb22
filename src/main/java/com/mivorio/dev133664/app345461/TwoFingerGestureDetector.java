package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tracks two-pointer motion between a stored previous event and the current one. Spans are
 * computed lazily and cached.
 */
public final class TwoFingerGestureDetector {
    Context context;
    TwoFingerGestureListener listener;
    long timeDelta;
    boolean inProgress;
    private float cachedPreviousSpan;
    private float cachedSpan;
    float cachedSpanAngle;
    private float spanVectorX;
    private float spanVectorY;
    private float spanDeltaX;
    private float spanDeltaY;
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
        this.edgeSlop = vc.getScaledEdgeSlop();
    }

    /**
     * The event must have at least two pointers, otherwise getX(1) throws.
     */
    static float getEventSpanX(MotionEvent motionEvent) {
        return motionEvent.getX() - motionEvent.getRawX() + motionEvent.getX(1);
    }

    static float getEventSpanY(MotionEvent motionEvent) {
        return motionEvent.getY() - motionEvent.getRawY() + motionEvent.getY(1);
    }

    /**
     * Events from MotionEvent.obtain must be recycled. The fields are nulled so a second reset
     * does not recycle twice.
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
     * -1 means not yet computed since the last updateState. With a span vector of (3, 4) this
     * returns 5.
     */
    public final float getCurrentSpan() {
        if (cachedSpan == -1f) {
            float spanX = spanVectorX;
            float spanY = spanVectorY;
            cachedSpan = (float) Math.sqrt((double) (spanX * spanX + spanY * spanY));
        }

        return cachedSpan;
    }

    /**
     * Span of the previous event's two pointers. Cached the same way as getCurrentSpan.
     */
    public final float getPreviousSpan() {
        if (cachedPreviousSpan == -1f) {
            float spanX = spanDeltaX;
            float spanY = spanDeltaY;
            cachedPreviousSpan = (float) Math.sqrt((double) (spanX * spanX + spanY * spanY));
        }

        return cachedPreviousSpan;
    }

    /**
     * previousEvent must be set and both events need two pointers. The incoming event is copied
     * because the caller may recycle it after dispatch.
     */
    final void updateState(MotionEvent motionEvent) {
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
        }

        this.currentEvent = MotionEvent.obtain(motionEvent);
        // Invalidates the lazy caches so the getters recompute from the new vectors.
        this.cachedSpan = -1f;
        this.cachedPreviousSpan = -1f;
        this.cachedSpanAngle = -1f;
        MotionEvent mPreviousEvent = previousEvent;
        float x0 = mPreviousEvent.getX(0);
        float y0 = mPreviousEvent.getY(0);
        float x1 = mPreviousEvent.getX(1);
        float y1 = mPreviousEvent.getY(1);
        float cx0 = motionEvent.getX(0);
        float cy0 = motionEvent.getY(0);
        float cx1 = motionEvent.getX(1);
        float cy1 = motionEvent.getY(1);
        float sx = cx1 - cx0;
        float sy = cy1 - cy0;
        this.spanDeltaX = x1 - x0;
        this.spanDeltaY = y1 - y0;
        this.spanVectorX = sx;
        this.spanVectorY = sy;
        // Midpoint of the two pointers: for cx0 = 100 and cx1 = 300 the focus is 200.
        this.focusX = cx0 + sx * 0.5f;
        this.focusY = cy0 + sy * 0.5f;
        // Milliseconds between the two events.
        this.timeDelta = motionEvent.getEventTime() - mPreviousEvent.getEventTime();
        this.pressureSum = motionEvent.getPressure(0) + motionEvent.getPressure(1);
        this.previousPressureSum = mPreviousEvent.getPressure(0) + mPreviousEvent.getPressure(1);
    }
}
