/*
 * Coordinates ad network instances through static state shared by every instance of this class.
 * The lifecycle methods forward each activity event to each network field that is not null, in a
 * fixed order. loadNextFallback advances the shared fallbackIndex and scans for a network to use.
 * If it finds one, it sets this manager as the network's listener, enables it and binds it to the
 * view found under the network's layout id.
 */
package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.view.View;

public final class FallbackAdManager implements AdFallbackListener {
    private static final boolean debugMode = false;
    private static final boolean testMode = false;
    /**
     * With debugMode false this is max(0, 7) = 7; with debugMode true it would be max(1, 7) = 7.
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

    /**
     * Static, so all manager instances share one position. It starts at 0 and resetFallbackIndex
     * returns it to 0.
     */
    private static int fallbackIndex;

    /**
     * Each network field stays null until something creates it. The lifecycle methods skip null
     * fields, so only networks that have been created receive events.
     */
    private static AdMobNetwork adMobNetwork;
    private static MillennialMediaNetwork millennialMediaNetwork;
    private static MobPartnerNetwork mobPartnerNetwork;
    private static AdZerkNetwork adZerkNetwork;
    private static LeadBoltAdNetwork leadBoltNetwork;
    private static AdIQuityNetwork adIQuityNetwork;
    private static AmazonNetwork amazonNetwork;
    private static SamsungAdHubNetwork samsungAdHubNetwork;
    private static AppLovinNetwork appLovinNetwork;
    private static StartAppNetwork startAppNetwork;
    private static StaticAdNetwork staticAdNetwork;

    static void initialize() {
    }

    /**
     * Calls the protected hook directly, which works because this class is in the same package as
     * AdNetworkBase.
     */
    static void onActivityCreated(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.onActivityCreated(activity);
        }
        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.onActivityCreated(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onActivityCreated(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onActivityCreated(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityCreated(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onActivityCreated(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onActivityCreated(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onActivityCreated(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onActivityCreated(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onActivityCreated(activity);
        }
        if (staticAdNetwork != null) {
            staticAdNetwork.onActivityCreated(activity);
        }
    }

    /**
     * Same order and null checks as onActivityCreated, but for the started hook.
     */
    static void onActivityStarted(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.onActivityStarted(activity);
        }
        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.onActivityStarted(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onActivityStarted(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onActivityStarted(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityStarted(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onActivityStarted(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onActivityStarted(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onActivityStarted(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onActivityStarted(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onActivityStarted(activity);
        }
        if (staticAdNetwork != null) {
            staticAdNetwork.onActivityStarted(activity);
        }
    }

    /**
     * Same order and null checks again, for the resumed hook.
     */
    static void onActivityResumed(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.onActivityResumed(activity);
        }
        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.onActivityResumed(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onActivityResumed(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onActivityResumed(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityResumed(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onActivityResumed(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onActivityResumed(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onActivityResumed(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onActivityResumed(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onActivityResumed(activity);
        }
        if (staticAdNetwork != null) {
            staticAdNetwork.onActivityResumed(activity);
        }
    }

    static void checkNetworks() {
    }

    @Override
    public final void resetFallbackIndex() {
        // The pre-increment in loadNextFallback means the next scan starts at index 1.
        fallbackIndex = 0;
    }

    @Override
    public final void loadNextFallback(View view) {
        // Returns before touching fallbackIndex, so a null view does not use up a fallback step.
        if (view == null) {
            return;
        }

        AdNetworkBase network = null;

        // fallbackIndex rises by exactly one per call, while i2 moves on separately through the
        // loop. For example, after a reset the first call stores 1 and scans i2 from 1 to 7.
        int i2 = ++fallbackIndex;
        // Only the LeadBolt network can be chosen, and only in debug mode.
        while (i2 <= maxFallbackIndex) {
            if (debugMode && i2 == -1) {
                if (leadBoltNetwork == null) {
                    leadBoltNetwork = new LeadBoltAdNetwork();
                }
                network = leadBoltNetwork;
                break;
            }

            // With debugMode false, each pass only increments i2. The loop ends at 8 with network
            // still null.
            i2++;
        }

        if (network != null) {
            // Links the chosen network back to this manager so later fallback calls come here.
            network.listener = this;
            network.enabled = true;
        }

        if (network != null) {
            // Binds only if a view is found for the network's layout id. The result of bindView is
            // ignored.
            View adView = AdViewBinder.findAdView(view, network.getLayoutResId());
            if (adView != null) {
                network.bindView(adView);
            }
        }
    }
}
