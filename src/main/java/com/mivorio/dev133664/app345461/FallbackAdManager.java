package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.view.View;

/**
 * Forwards activity lifecycle calls to whichever ad networks exist and steps through fallback
 * indexes when an ad needs replacing. fallbackIndex is static, so every instance shares one
 * position.
 */
public final class FallbackAdManager implements AdFallbackListener {
    private static final boolean debugMode = false;
    private static final boolean testMode = false;
    /**
     * With debugMode false this is max(0, 7) = 7, the last index the fallback search tries.
     */
    private static final int maxFallbackIndex = Math.max(debugMode ? 1 : 0, 7);
    private static boolean initialized = false;

    private static int networkSlotC = -1;
    private static int networkSlotD = -1;
    private static int networkSlotE = -1;
    private static int networkSlotF = -1;
    private static int networkSlotG = 0;
    private static int networkSlotH = -1;
    private static int networkSlotI = -1;
    private static int networkSlotJ = -1;
    private static int networkSlotK = -1;
    private static int networkSlotL = -1;
    private static int networkSlotM = -1;
    private static int networkSlotN = -1;
    private static int networkSlotO = -1;
    private static int networkSlotP = -1;
    private static int networkSlotQ = -1;
    private static int networkSlotR = -1;
    private static int networkSlotS = -1;
    private static int networkSlotT = -1;
    private static int networkSlotU = -1;
    private static int networkSlotV = -1;
    private static int networkSlotW = -1;
    private static int networkSlotX = -1;

    private static int fallbackIndex;

    private static ActivityLifecycleHook lifecycleHook;
    private static NoOpSectionHandler interstitialNetwork;
    private static NoOpItemHandler bannerNetwork;
    private static AdZerkNetwork nativeNetwork;
    private static LeadBoltAdNetwork leadBoltNetwork;
    private static AdIQuityNetwork videoNetwork;
    private static AmazonNetwork offerWallNetwork;
    private static NullAdNetwork popupNetwork;
    private static NoOpAdNetwork noOpNetwork;
    private static NullAdNetwork2 rewardedNetwork;
    private static NullAdNetwork3 splashNetwork;

    static void initialize() {
    }

    /**
     * Forwards to each network in a fixed order. Networks are created lazily, so any still null
     * are skipped.
     */
    static void onActivityCreated(Activity activity) {
        if (lifecycleHook != null) {
            lifecycleHook.onActivityCreated(activity);
        }
        if (interstitialNetwork != null) {
            interstitialNetwork.onActivityCreated(activity);
        }
        if (bannerNetwork != null) {
            bannerNetwork.onActivityCreated(activity);
        }
        if (nativeNetwork != null) {
            nativeNetwork.onActivityCreated(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityCreated(activity);
        }
        if (videoNetwork != null) {
            videoNetwork.onActivityCreated(activity);
        }
        if (offerWallNetwork != null) {
            offerWallNetwork.onActivityCreated(activity);
        }
        if (popupNetwork != null) {
            popupNetwork.onActivityCreated(activity);
        }
        if (noOpNetwork != null) {
            noOpNetwork.onActivityCreated(activity);
        }
        if (rewardedNetwork != null) {
            rewardedNetwork.onActivityCreated(activity);
        }
        if (splashNetwork != null) {
            splashNetwork.onActivityCreated(activity);
        }
    }

    /**
     * Same order and null rule as onActivityCreated.
     */
    static void onActivityStarted(Activity activity) {
        if (lifecycleHook != null) {
            lifecycleHook.onActivityStarted(activity);
        }
        if (interstitialNetwork != null) {
            interstitialNetwork.onActivityStarted(activity);
        }
        if (bannerNetwork != null) {
            bannerNetwork.onActivityStarted(activity);
        }
        if (nativeNetwork != null) {
            nativeNetwork.onActivityStarted(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityStarted(activity);
        }
        if (videoNetwork != null) {
            videoNetwork.onActivityStarted(activity);
        }
        if (offerWallNetwork != null) {
            offerWallNetwork.onActivityStarted(activity);
        }
        if (popupNetwork != null) {
            popupNetwork.onActivityStarted(activity);
        }
        if (noOpNetwork != null) {
            noOpNetwork.onActivityStarted(activity);
        }
        if (rewardedNetwork != null) {
            rewardedNetwork.onActivityStarted(activity);
        }
        if (splashNetwork != null) {
            splashNetwork.onActivityStarted(activity);
        }
    }

    /**
     * Same order and null rule as onActivityCreated.
     */
    static void onActivityResumed(Activity activity) {
        if (lifecycleHook != null) {
            lifecycleHook.onActivityResumed(activity);
        }
        if (interstitialNetwork != null) {
            interstitialNetwork.onActivityResumed(activity);
        }
        if (bannerNetwork != null) {
            bannerNetwork.onActivityResumed(activity);
        }
        if (nativeNetwork != null) {
            nativeNetwork.onActivityResumed(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityResumed(activity);
        }
        if (videoNetwork != null) {
            videoNetwork.onActivityResumed(activity);
        }
        if (offerWallNetwork != null) {
            offerWallNetwork.onActivityResumed(activity);
        }
        if (popupNetwork != null) {
            popupNetwork.onActivityResumed(activity);
        }
        if (noOpNetwork != null) {
            noOpNetwork.onActivityResumed(activity);
        }
        if (rewardedNetwork != null) {
            rewardedNetwork.onActivityResumed(activity);
        }
        if (splashNetwork != null) {
            splashNetwork.onActivityResumed(activity);
        }
    }

    static void checkNetworks() {
        if (lifecycleHook != null) {
            ActivityLifecycleHook hook = lifecycleHook;
        }

        if (interstitialNetwork != null) {
            NoOpSectionHandler interstitial = interstitialNetwork;
        }

        if (bannerNetwork != null) {
            NoOpItemHandler banner = bannerNetwork;
        }

        if (nativeNetwork != null) {
            AdZerkNetwork nativeAds = nativeNetwork;
        }

        if (leadBoltNetwork != null) {
            LeadBoltAdNetwork leadBolt = leadBoltNetwork;
        }

        if (videoNetwork != null) {
            AdIQuityNetwork video = videoNetwork;
        }

        if (offerWallNetwork != null) {
            AmazonNetwork offerWall = offerWallNetwork;
        }

        if (popupNetwork != null) {
            NullAdNetwork popup = popupNetwork;
        }

        if (noOpNetwork != null) {
            NoOpAdNetwork noOp = noOpNetwork;
        }

        if (rewardedNetwork != null) {
            NullAdNetwork2 rewarded = rewardedNetwork;
        }

        if (splashNetwork != null) {
            NullAdNetwork3 splash = splashNetwork;
        }
    }

    /**
     * After a reset, the next loadNextFallback call starts its search at index 1, because it
     * increments before searching.
     */
    @Override
    public final void resetFallbackIndex() {
        String message = "resetting mCurrentFallbackIndex from " + fallbackIndex + " to 0";
        fallbackIndex = 0;
    }

    /**
     * A null view returns before the index moves. Any other call advances fallbackIndex by exactly
     * one, whether or not a network is chosen. The loop only moves the local copy.
     */
    @Override
    public final void loadNextFallback(View view) {
        if (view == null) {
            return;
        }

        String msg1 = "getNextFallbackNetwork starting from: " + String.valueOf(fallbackIndex + 1);
        AdNetworkBase network = null;

        int i2 = ++fallbackIndex;
        // Only the LeadBolt network can be chosen, and only in debug mode.
        while (i2 <= maxFallbackIndex) {
            if (debugMode && i2 == -1) {
                if (leadBoltNetwork == null) {
                    leadBoltNetwork = new LeadBoltAdNetwork();
                }
                network = leadBoltNetwork;
                String msg3 = "chose LeadBolt, index: " + String.valueOf(i2);
                break;
            }

            i2++;
        }

        // The chosen network gets this manager as its AdFallbackListener, so it can report back
        // and trigger a reset or the next fallback.
        if (network != null) {
            network.listener = this;
            network.enabled = true;
        }

        if (network != null) {
            // The network binds only if AdViewBinder returned a view for its layout id.
            View adView = AdViewBinder.findAdView(view, network.getLayoutResId());
            if (adView != null) {
                network.bindView(adView);
            }
        }
    }
}
