/*
 * Runnable posted with a delay that starts an animation on a view, but only if the view still
 * exists and is not GONE.
 */
package com.mivorio.dev133664.app345461;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {
    /**
     * A weak reference, so the posted Runnable does not keep the view from being collected while
     * it waits.
     */
    private final WeakReference viewRef;
    private final Animation animation;

    public DelayedAnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference(view);
        this.animation = animation;
    }

    public final void run() {
        View view = (View) this.viewRef.get();
        // Does nothing if the view was collected, the animation is null or the view is GONE.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
