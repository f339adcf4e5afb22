package com.mivorio.dev133664.app345461;

import android.view.View;

/**
 * Stand-in for the AdMob network. The ad service is not part of this build: this network is
 * always available and shows a plain placeholder banner (R.layout.ad_banner) instead of an ad.
 */
public final class AdMobNetwork extends AdNetworkBase {
    protected final boolean isAvailable() {
        return true;
    }

    protected final boolean bindView(View view) {
        return view != null;
    }

    protected final int getLayoutResId() {
        return R.layout.ad_banner;
    }
}
