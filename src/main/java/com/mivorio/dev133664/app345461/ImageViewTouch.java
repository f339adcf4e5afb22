package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Image view zoomed by double tap and pinch and moved by drag and fling.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /**
     * Scale a pinch multiplies from, and the target of the last double tap.
     */
    float currentScale = 1f;
    /**
     * Double-tap direction: 1 doubles the scale, -1 halves it back toward 1.
     */
    int doubleTapDirection = 1;
    /**
     * True while a pinch scales; cleared when the gesture ends.
     */
    boolean scaling;
    final TwoFingerScaleHandler scaleHandler;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleHandler = new TwoFingerScaleHandler(context, new ImageViewTouchScaleListener(this, (byte) 0));
        gestureDetector = new GestureDetector(context, new ImageViewTouchGestureListener(this));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        currentScale = 1f;
        doubleTapDirection = 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleHandler.isTouchEnabled()) {
            scaleHandler.handleTouch(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The pinch is over, so a later long press counts again.
            scaling = false;
        }
        return true;
    }

    /**
     * Next double-tap scale: doubles until maxZoom, then halves back to 1 and turns up again. The
     * caller clamps the result.
     */
    float nextDoubleTapScale(float scale, float maxZoom) {
        if (doubleTapDirection == 1 && scale >= maxZoom - 0.01f) {
            doubleTapDirection = -1;
        }
        if (doubleTapDirection == 1) {
            return scale * 2f;
        }
        float next = scale / 2f;
        if (next <= 1f) {
            doubleTapDirection = 1;
            return 1f;
        }
        return next;
    }

    /**
     * Zooms to scale about (centerX, centerY) over durationMs, replacing any running animation.
     */
    void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float start = getScale();
        handler.removeCallbacksAndMessages(null);
        handler.post(new ImageViewScaleAnimator(this, durationMs, System.currentTimeMillis(), start,
                (scale - start) / durationMs, centerX, centerY));
    }

    /**
     * Scrolls by (dx, dy) with animation, shortened to what the image can move.
     */
    void animateScrollBy(float dx, float dy) {
        Matrix target = getImageViewMatrix();
        target.postTranslate(dx, dy);
        RectF back = centerOffset(target);
        handler.post(new ImageViewTranslateAnimator(this, System.currentTimeMillis(), dx + back.left, dy + back.top));
    }

    /**
     * Runs after a long click; nothing to do here.
     */
    static void afterLongClick() {
    }
}
