/*
 * Pans an image view by (targetX, targetY) over 500 ms with a cubic ease-out. Each frame computes
 * the eased total offset so far and applies only the difference from the previous frame, so the
 * total of all panBy calls equals the target. After the final frame, it applies a correction from
 * getCenter.
 */
package com.mivorio.dev133664.app345461;

import android.graphics.RectF;

final class ImageViewTranslateAnimator implements Runnable {
    final float animationDurationMs;
    final long startTime;
    final float targetX;
    final float targetY;
    /**
     * Total offset already applied. It starts at 0 so the first panBy applies the whole first
     * eased value.
     */
    float lastX;
    float lastY;
    final ImageViewTouchBase view;

    ImageViewTranslateAnimator(ImageViewTouchBase view, long currentTime, float targetX, float targetY) {
        this.view = view;
        animationDurationMs = 500f;
        startTime = currentTime;
        this.targetX = targetX;
        this.targetY = targetY;
        lastX = 0f;
        lastY = 0f;
    }

    @Override
    public final void run() {
        long t = System.currentTimeMillis();
        // Capped at 500 so the final frame evaluates the easing at its end point, where the result
        // equals the target.
        float f1 = Math.min(animationDurationMs, (float)
                (t - startTime));
        // For example, with targetX 100 at 250 ms, deltaX is 87.5. If lastX was 60, panBy then
        // moves by 27.5.
        float deltaX = Easing.easeOutCubic(f1, targetX, animationDurationMs);
        float deltaY = Easing.easeOutCubic(f1, targetY, animationDurationMs);
        view.panBy(deltaX - lastX, deltaY - lastY);
        lastX = deltaX;
        lastY = deltaY;
        if (f1 < animationDurationMs) {
            view.handler.post(this);
        } else {
            // After the final frame, a nonzero left or top from getCenter is passed to scrollBy.
            RectF center = view.getCenter();
            if (center.left != 0 || center.top != 0) {
                view.scrollBy(center.left, center.top);
            }
        }
    }
}
