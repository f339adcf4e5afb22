/*
 * Abstract touch handler: subclasses report whether touch is enabled and process each MotionEvent,
 * with delegate holding a scale listener.
 */
package com.mivorio.dev133664.app345461;

import android.view.MotionEvent;

public abstract class TouchGestureHandler
{
    OnScaleListener delegate;
    
    public abstract boolean isTouchEnabled();
    
    public abstract boolean handleTouch(MotionEvent event);
}
