package com.mivorio.dev133664.app345461;

/**
 * Receives one pinch step: the span ratio since the last step and the point between the fingers.
 */
public interface OnScaleListener {
    boolean onScale(float scaleFactor, float focusX, float focusY);
}
