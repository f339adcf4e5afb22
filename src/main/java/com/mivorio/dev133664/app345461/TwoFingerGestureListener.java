/*
 * Callback that receives the detector for a two-finger gesture and returns a boolean result.
 */
package com.mivorio.dev133664.app345461;

public interface TwoFingerGestureListener {
    boolean onTwoFingerGesture(TwoFingerGestureDetector detector);
}
