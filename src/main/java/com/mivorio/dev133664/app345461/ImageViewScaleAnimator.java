/*
 * Animates a zoom linearly over a fixed duration. Each run computes the elapsed wall-clock time,
 * caps it at the duration and zooms to startScale + scaleSpeed * elapsed around a fixed center. It
 * reposts itself on the view's handler until the duration is reached. The caller must pass a start
 * time from System.currentTimeMillis, because run measures elapsed time against that clock.
 */
package com.mivorio.dev133664.app345461;

final class ImageViewScaleAnimator implements Runnable {
    final float durationMs;
    final long startTime;
    final float startScale;
    final float scaleSpeed;
    final float centerX;
    final float centerY;
    final ImageViewTouchBase view;

    ImageViewScaleAnimator(ImageViewTouchBase view, float durationMs, long currentTime, float startScale, float scaleSpeed, float centerX, float centerY) {
        this.view = view;
        this.durationMs = durationMs;
        startTime = currentTime;
        this.startScale = startScale;
        this.scaleSpeed = scaleSpeed;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        long t = System.currentTimeMillis();
        // Capping makes the last frame land exactly on startScale + scaleSpeed * durationMs. For
        // example, start 1, speed 0.005 per ms and duration 200 give 1.5 at 100 ms and 2.0 at the
        // end.
        float f = Math.min(durationMs, (float)
                (t - startTime));
        float newScale = startScale + scaleSpeed * f;
        view.zoomTo(newScale, centerX, centerY);
        // The frame that reaches the duration is not reposted, which ends the animation.
        if (f < durationMs) {
            view.handler.post(this);
        }
    }
}
