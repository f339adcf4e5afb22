package com.mivorio.dev133664.app345461;

final class ImageViewTouchScaleListener implements OnScaleListener {
    final ImageViewTouch view;

    private ImageViewTouchScaleListener(ImageViewTouch view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored.
     */
    ImageViewTouchScaleListener(ImageViewTouch view, byte b) {
        this(view);
    }

    public final boolean onScale(float scaleFactor, float focusX, float focusY) {
        view.scaling = true;
        // Scales from the stored currentScale. With currentScale 2 and factor 1.5 this is 3, clamped
        // to [0.9, maxZoom].
        scaleFactor = view.currentScale * scaleFactor;
        float max = Math.min(view.getMaxZoom(), Math.max(scaleFactor, 0.9F));
        view.zoomTo(max, focusX, focusY);
        // currentScale keeps the clamped value, so the next scale step multiplies from within
        // range.
        view.currentScale = Math.min(view.getMaxZoom(), Math.max(max, 0.9F));
        view.doubleTapDirection = 1;
        view.invalidate();
        return true;
    }
}
