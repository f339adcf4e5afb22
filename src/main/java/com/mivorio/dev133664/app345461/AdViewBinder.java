package com.mivorio.dev133664.app345461;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class AdViewBinder {
    /**
     * Inflates a network's layout into the given parent and returns the new view. Layout id 0, or
     * a parent that is not a ViewGroup, gives null.
     */
    static View findAdView(View parent, int layoutResId) {
        if (layoutResId == 0 || !(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parent;
        View view = LayoutInflater.from(group.getContext()).inflate(layoutResId, group, false);
        group.addView(view);
        return view;
    }
}
