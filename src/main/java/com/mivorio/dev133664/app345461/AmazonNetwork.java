package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Placeholder for the Amazon network, which is not part of this build: it is never available,
 * creates no view, binds nothing, has layout id 0 and never shows an ad.
 */
public final class AmazonNetwork extends AdNetworkBase
{
    protected final boolean isAvailable() { return false; }
    
    public final View createView(LayoutInflater inflater) { return null; }

    protected final boolean bindView(View adView) { return false; }
    
    public final boolean show(Activity activity, ViewGroup viewGroupForAd, AdSlideDirection slideDirection) { return false; }

    protected final int getLayoutResId() { return 0; }
}
