package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns two-finger moves into scale steps: each step passes current span / previous span and the
 * midpoint of the two fingers to the delegate.
 */
final class TwoFingerScaleHandler extends TouchGestureHandler {
    private final TwoFingerGestureDetector detector;

    TwoFingerScaleHandler(Context context, OnScaleListener delegate) {
        this.delegate = delegate;
        detector = new TwoFingerGestureDetector(context, new DefaultTwoFingerGestureListener());
    }

    /**
     * True from the second finger down until fewer than two fingers remain.
     */
    final boolean isInProgress() {
        return detector.inProgress;
    }

    @Override
    public final boolean isTouchEnabled() {
        return delegate != null;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer indices may shift when a finger is added, so the gesture starts afresh.
                detector.reset();
                start(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    break;
                }
                if (detector.previousEvent == null) {
                    // A third finger went up; the two that remain go on from here.
                    start(event);
                    break;
                }
                detector.updateState(event);
                float previousSpan = detector.getPreviousSpan();
                if (previousSpan > 0f && detector.listener.onTwoFingerGesture(detector)) {
                    delegate.onScale(detector.getCurrentSpan() / previousSpan, detector.focusX, detector.focusY);
                    // Only a consumed step moves the reference, as a refused one keeps adding up.
                    detector.previousEvent.recycle();
                    detector.previousEvent = MotionEvent.obtain(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                detector.reset();
                break;
            default:
                break;
        }
        return detector.inProgress;
    }

    private void start(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            detector.previousEvent = MotionEvent.obtain(event);
            detector.inProgress = true;
        }
    }
}
