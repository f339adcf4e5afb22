package com.mivorio.dev133664.app345461;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageViewTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    ImageViewTouchGestureListener(ImageViewTouch view) {
        this.view = view;
    }

    /**
     * The new value from nextDoubleTapScale is clamped to [0.9, maxZoom]. For example, 0.5 becomes
     * 0.9, and 5 with maxZoom 4 becomes 4. If maxZoom is below 0.9, maxZoom wins.
     */
    public final boolean onDoubleTap(MotionEvent e) {
        float scale = view.getScale();
        float initialScale = view.nextDoubleTapScale(scale, view.getMaxZoom());
        initialScale = Math.min(view.getMaxZoom(), Math.max(initialScale, 0.9F));
        view.currentScale = initialScale;
        view.zoomTo(view.currentScale, e.getX(), e.getY(), 200.0F);
        view.invalidate();
        return super.onDoubleTap(e);
    }

    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // scaling is set true in ImageViewTouchScaleListener.onScale. While it stays true, a long
        // press does not trigger performLongClick.
        if (!view.scaling) {
            view.performLongClick();
            ImageViewTouch.afterLongClick();
        }
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only single-pointer drags are handled. It also skips when a pinch is in progress or the
        // scale is exactly 1.0, and then returns false.
        if (e1 != null && e2 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1 && !view.scaleHandler.isInProgress() && view.getScale() != 1.0F) {
            view.scrollBy(-distanceX, -distanceY);
            view.invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            return false;
        }
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1 && !view.scaleHandler.isInProgress()) {
            // The fling velocity is divided by 3, so 900 px/s becomes 300.
            view.animateScrollBy(velocityX / 3.0F, velocityY / 3.0F);
            view.invalidate();
            return super.onFling(e1, e2, velocityX, velocityY);
        } else {
            return false;
        }
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // super is consulted only when no click listener handled the tap.
        if (view.performClick()) {
            return true;
        } else {
            return super.onSingleTapConfirmed(e);
        }
    }
}
