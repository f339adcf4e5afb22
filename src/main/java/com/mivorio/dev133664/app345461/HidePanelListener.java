/*
 * Animation listener that hides a sliding panel when its animation ends, setting it to View.GONE
 * so it no longer takes layout space. Start and repeat events do nothing.
 */
package com.mivorio.dev133664.app345461;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelListener implements Animation.AnimationListener
{
    final SlidingPanel panel;
    
    HidePanelListener(SlidingPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        panel.setVisibility(View.GONE);
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        
    }
    
    @Override
    public final void onAnimationStart(Animation animation)
    {
        
    }
}
