/*
 * Animation listener that sets a view to View.GONE when the animation ends. It holds the view only
 * weakly, so a pending animation does not keep the view alive.
 */
package com.mivorio.dev133664.app345461;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideViewListener implements Animation.AnimationListener
{
    final WeakReference viewRef;
    final int hiddenVisibility;
    
    public HideViewListener(View view)
    {
        viewRef = new WeakReference<View>(view);
        hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        View view = (View)viewRef.get();
        // If the view has already been collected, the end event does nothing.
        if (view != null)
        {
            view.setVisibility(hiddenVisibility);
        }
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
