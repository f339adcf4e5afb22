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
    float c = 1f;
    /**
     * Double-tap direction: 1 doubles the scale, -1 halves it back toward 1.
     */
    int e = 1;
    /**
     * True while a pinch scales; cleared when the gesture ends.
     */
    boolean f;
    final TwoFingerScaleHandler t;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        t = new TwoFingerScaleHandler(context, new ImageViewTouchScaleListener(this, (byte) 0));
        gestureDetector = new GestureDetector(context, new ImageViewTouchGestureListener(this));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        c = 1f;
        e = 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (t.isTouchEnabled()) {
            t.handleTouch(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The pinch is over, so a later long press counts again.
            f = false;
        }
        return true;
    }

    /**
     * Next double-tap scale: doubles until maxZoom, then halves back to 1 and turns up again. The
     * caller clamps the result.
     */
    float a(float scale, float maxZoom) {
        if (e == 1 && scale >= maxZoom - 0.01f) {
            e = -1;
        }
        if (e == 1) {
            return scale * 2f;
        }
        float next = scale / 2f;
        if (next <= 1f) {
            e = 1;
            return 1f;
        }
        return next;
    }

    /**
     * Zooms to scale about (centerX, centerY) over durationMs, replacing any running animation.
     */
    void a(float scale, float centerX, float centerY, float durationMs) {
        float start = getScale();
        k.removeCallbacksAndMessages(null);
        k.post(new ImageViewScaleAnimator(this, durationMs, System.currentTimeMillis(), start,
                (scale - start) / durationMs, centerX, centerY));
    }

    /**
     * Scrolls by (dx, dy) with animation, shortened to what the image can move.
     */
    void e(float dx, float dy) {
        Matrix target = getImageViewMatrix();
        target.postTranslate(dx, dy);
        RectF back = centerOffset(target);
        k.post(new ImageViewTranslateAnimator(this, System.currentTimeMillis(), dx + back.left, dy + back.top));
    }

    /**
     * Runs after a long click; nothing to do here.
     */
    static void b() {
    }
}
