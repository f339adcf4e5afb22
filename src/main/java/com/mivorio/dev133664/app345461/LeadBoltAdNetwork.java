/*
 * Stub network whose overrides yield nothing. isAvailable and bindView return false, show returns
 * false and createView returns null. When the fallback manager chooses it, the bindView call has
 * no effect.
 */
package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LeadBoltAdNetwork extends AdNetworkBase {

    protected final boolean isAvailable() {
        return false;
    }

    protected final boolean bindView(View view) {
        return false;
    }

    protected final int getLayoutResId() {
        return 0;
    }

    /**
     * Replaces the base show, so nothing is inflated, attached or animated.
     */
    public final boolean show(Activity activity, ViewGroup parentView, AdSlideDirection slideDirection) {
        return false;
    }

    public final View createView(LayoutInflater layoutInflater) {
        return null;
    }
}
