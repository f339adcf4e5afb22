/*
 * Two-finger gesture listener that accepts every gesture by returning true without doing anything
 * else.
 */
package com.mivorio.dev133664.app345461;

public class DefaultTwoFingerGestureListener implements TwoFingerGestureListener {
    public boolean onTwoFingerGesture(TwoFingerGestureDetector detector) {
        return true;
    }
}
