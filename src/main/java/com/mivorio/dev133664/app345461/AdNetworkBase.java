/*
 * Base for an ad network that builds an ad view and attaches it to a parent. show calls
 * createView, which inflates the layout from getLayoutResId only when isAvailable is true and then
 * passes the result to bindView. show then adds the view to the parent and, if the device is
 * connected, schedules a slide-out animation. The lifecycle hooks are empty by default. The final
 * package-private wrappers forward to them, so package code can trigger them while subclasses
 * override only the protected hooks.
 */
package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AdNetworkBase {
    /**
     * False until the fallback manager chooses this network, at which point it also sets listener.
     */
    boolean enabled = false;
    /**
     * The fallback manager that last chose this network. It is null until then.
     */
    AdFallbackListener listener;

    protected abstract boolean isAvailable();

    /**
     * Returns false for a null activity, a null parent or a null view from createView. Once the
     * view is added it returns true, whether or not an animation was scheduled.
     */
    public boolean show(Activity activity, ViewGroup parentView, AdSlideDirection slideDirection) {
        if (activity == null || parentView == null) {
            return false;
        }

        LayoutInflater layoutInflater = activity.getLayoutInflater();

        View view = createView(layoutInflater);
        if (view == null) {
            return false;
        }

        // The view is added before the switch. A null slideDirection throws NullPointerException at
        // the switch, after the view is already attached.
        parentView.addView(view);

        switch (slideDirection) {
            case NONE: {
                break;
            }
            case UP: {
                if (ConnectionChecker.isConnected(activity)) {
                    // new Handler() binds to the calling thread's Looper, so show must run on a
                    // thread that has one, such as the UI thread.
                    Handler handler = new Handler();
                    // The final y delta of -1, relative to the view itself, moves the view up by
                    // its full height.
                    Animation anim = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                    anim.setDuration(500);
                    anim.setInterpolator(new AccelerateInterpolator(1));
                    anim.setAnimationListener(new HideViewListener(view));
                    // The animation starts 20000 ms (20 s) after show returns.
                    // DelayedAnimationStarter holds the view weakly and skips the animation if the
                    // view is gone by then.
                    handler.postDelayed(new DelayedAnimationStarter(view, anim),
                            20000);
                }
                break;
            }
            case DOWN: {
                if (ConnectionChecker.isConnected(activity)) {
                    Handler handler = new Handler();
                    // The final y delta of +1, relative to the view itself, moves the view down by
                    // its full height; timing matches the UP case.
                    Animation anim = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                    anim.setDuration(500);
                    anim.setInterpolator(new AccelerateInterpolator(1));
                    anim.setAnimationListener(new HideViewListener(view));
                    handler.postDelayed(new DelayedAnimationStarter(view, anim),
                            20000);
                }
                break;
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Returns null when the network is unavailable, when the inflater is null or when inflation
     * yields nothing. The boolean from bindView is ignored.
     */
    public View createView(LayoutInflater layoutInflater) {
        View returnView = null;

        if (isAvailable() && layoutInflater != null) {
            returnView = layoutInflater.inflate(getLayoutResId(), null);
            if (returnView != null) {
                bindView(returnView);
            }
        }

        return returnView;
    }

    protected abstract boolean bindView(View view);

    protected abstract int getLayoutResId();

    protected void onActivityCreated(Activity activity) {
    }

    protected void onActivityStarted(Activity activity) {
    }

    protected void onActivityResumed(Activity activity) {
    }

    protected void onActivityStop(Activity activity) {
    }

    /**
     * Final package-level entry points that route to the overridable hooks.
     */
    final void onActivityCreate(Activity activity) {
        onActivityCreated(activity);
    }

    final void onActivityStart(Activity activity) {
        onActivityStarted(activity);
    }
}
