/*
 * Chooses which ad network to show and which one to try next after a failure, using static state
 * shared by every instance. pickNetwork draws a number from 0 to 99 and compares it with
 * cumulative cut-offs built from per-network percentages. loadNextFallback instead walks a fixed
 * index order, starting just after the stored fallbackIndex. Either path makes this object the
 * chosen network's listener and sets its enabled flag to false. The onActivity methods forward
 * lifecycle calls to each network already created, and setAdFree clears the cut-offs so the next
 * pick rebuilds them.
 */
package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class AdManager implements AdFallbackListener
{
	/**
	 * When true, AdMob is left out of both the random pick and the fallback order.
	 */
	private static boolean adFree = false;
    private final static boolean leadBoltEnabled = false;
    private final static boolean randomEnabled = true;
    /**
     * Percentages start at -1, so on the first pickNetwork call they cannot total 100, which
     * forces an even split.
     */
    private static int adMobPercentage = -1;
    private static int millennialMediaPercentage = -1;
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int staticAdPercentage = -1;
    private static int leadBoltPercentage = -1;
    private static int adIQuityPercentage = -1;
    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;
    private static int startAppPercentage = -1;
    /**
     * Cumulative upper bounds for the random draw, checked in list order. -1 means not yet
     * computed, and a draw from 0 to 99 is never below -1.
     */
    private static int adMobCutOff = -1;
    private static int millennialMediaCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int leadBoltCutOff = -1;
    private static int adIQuityCutOff = -1;
    private static int amazonCutOff = -1;
    private static int samsungAdHubCutOff = -1;
    private static int appLovinCutOff = -1;
    private static int startAppCutOff = -1;
    private static int staticAdCutOff = -1;
    /**
     * Start position of the last fallback search. 0 means no search has run since the last reset
     * or successful pick.
     */
    private static int fallbackIndex = 0;
    /**
     * While this is false, pickNetwork recomputes the cut-offs from the current percentages on
     * every call.
     */
    private static boolean cutOffsSet = false;
    /**
     * Network instances are created lazily by their getters and stay null until then; the
     * lifecycle forwarders skip null ones.
     */
    private static AdMobNetwork adMobNetwork = null;
    private static MillennialMediaNetwork millennialMediaNetwork = null;
    private static MobPartnerNetwork mobPartnerNetwork = null;
    private static AdZerkNetwork adZerkNetwork = null;
    private static LeadBoltAdNetwork leadBoltNetwork = null;
    private static AdIQuityNetwork adIQuityNetwork = null;
    private static AmazonNetwork amazonNetwork = null;
    private static SamsungAdHubNetwork samsungAdHubNetwork = null;
    private static AppLovinNetwork appLovinNetwork = null;
    private static StartAppNetwork startAppNetwork = null;
    private static StaticAdNetwork staticAdNetwork = null;
    /**
     * Highest index in the fallback order, fixed once at class load. It is never below 7, whatever
     * countEnabledNetworks returns.
     */
    private final static int maxIndex = Math.max( countEnabledNetworks() , 7);
    
	public AdManager() {}

	/**
	 * Each lifecycle forwarder calls the same method on every network instance created so far,
	 * always in the same order.
	 */
	static void onActivityCreate(Activity activity)
	{
		if (adMobNetwork != null)
		{
		    adMobNetwork.onActivityCreate(activity);
		}
		if (millennialMediaNetwork != null)
		{
		    millennialMediaNetwork.onActivityCreate(activity);
		}
		if (mobPartnerNetwork != null)
        {
            mobPartnerNetwork.onActivityCreate(activity);
        }
		if (adZerkNetwork != null)
		{
            adZerkNetwork.onActivityCreate(activity);
        }
		if (leadBoltNetwork != null)
        {
            leadBoltNetwork.onActivityCreate(activity);
        }
		if (adIQuityNetwork != null)
        {
            adIQuityNetwork.onActivityCreate(activity);
        }
		if (amazonNetwork != null)
        {
            amazonNetwork.onActivityCreate(activity);
        }
		if (samsungAdHubNetwork != null)
        {
		    samsungAdHubNetwork.onActivityCreate(activity);
        }
		if (appLovinNetwork != null)
        {
            appLovinNetwork.onActivityCreate(activity);
        }
		if (startAppNetwork != null)
        {
            startAppNetwork.onActivityCreate(activity);
        }
		if (staticAdNetwork != null)
        {
            staticAdNetwork.onActivityCreate(activity);
        }
	}

	/**
	 * Only a real change of the flag clears the cut-offs. Percentages are kept, and pickNetwork
	 * re-splits them if the enabled networks no longer total 100 and at least one network is
	 * enabled.
	 */
	static void setAdFree(boolean adFree_)
	{
		if (adFree_ != adFree)
		{
		    cutOffsSet = false;
		    AdManager.staticAdCutOff = -1;
			AdManager.adMobCutOff = -1;
			AdManager.millennialMediaCutOff = -1;
			AdManager.mobPartnerCutOff = -1;
			AdManager.adZerkCutOff = -1;
    		AdManager.leadBoltCutOff = -1;
    		AdManager.adIQuityCutOff = -1;
    		AdManager.amazonCutOff = -1;
    		AdManager.samsungAdHubCutOff = -1;
    		AdManager.appLovinCutOff = -1;
    		AdManager.startAppCutOff = -1;
		}
		adFree = adFree_;
	}

	static void onActivityStart(Activity activity)
	{
		if (adMobNetwork != null)
        {
		    adMobNetwork.onActivityStart(activity);
        }
		if (millennialMediaNetwork != null)
        {
		    millennialMediaNetwork.onActivityStart(activity);
        }
		if (mobPartnerNetwork != null)
        {
            mobPartnerNetwork.onActivityStart(activity);
        }
		if (adZerkNetwork != null)
        {
            adZerkNetwork.onActivityStart(activity);
        }
		if (leadBoltNetwork != null)
        {
            leadBoltNetwork.onActivityStart(activity);
        }
		if (adIQuityNetwork != null)
        {
            adIQuityNetwork.onActivityStart(activity);
        }
		if (amazonNetwork != null)
        {
            amazonNetwork.onActivityStart(activity);
        }
		if (samsungAdHubNetwork != null)
        {
		    samsungAdHubNetwork.onActivityStart(activity);
        }
		if (appLovinNetwork != null)
        {
            appLovinNetwork.onActivityStart(activity);
        }
		if (startAppNetwork != null)
        {
            startAppNetwork.onActivityStart(activity);
        }
		if (staticAdNetwork != null)
        {
            staticAdNetwork.onActivityStart(activity);
        }
	}
	
	static void touchNetworks()
	{
	}

	static void onActivityStop(Activity activity)
	{
		if (adMobNetwork != null)
        {
		    adMobNetwork.onActivityStop(activity);
        }
		if (millennialMediaNetwork != null)
        {
		    millennialMediaNetwork.onActivityStop(activity);
        }
		if (mobPartnerNetwork != null)
        {
            mobPartnerNetwork.onActivityStop(activity);
        }
		if (adZerkNetwork != null)
        {
            adZerkNetwork.onActivityStop(activity);
        }
		if (leadBoltNetwork != null)
        {
            leadBoltNetwork.onActivityStop(activity);
        }
		if (adIQuityNetwork != null)
        {
            adIQuityNetwork.onActivityStop(activity);
        }
		if (amazonNetwork != null)
        {
            amazonNetwork.onActivityStop(activity);
        }
		if (samsungAdHubNetwork != null)
        {
		    samsungAdHubNetwork.onActivityStop(activity);
        }
		if (appLovinNetwork != null)
        {
            appLovinNetwork.onActivityStop(activity);
        }
		if (startAppNetwork != null)
        {
            startAppNetwork.onActivityStop(activity);
        }
		if (staticAdNetwork != null)
        {
            staticAdNetwork.onActivityStop(activity);
        }
	}

	static void noOp()
	{
	}

	/**
	 * Counts one for AdMob unless ad-free, and one for LeadBolt when it is enabled. With LeadBolt
	 * disabled the result is 1, or 0 when ad-free.
	 */
	private static int countEnabledNetworks()
	{
		int count = 0;
		if (!adFree)
		{
			count++;
		}
		if (leadBoltEnabled)
		{
            count++;
        }
		return count;
	}

	/**
	 * Creates the shared AdMob instance on first use and returns that same instance afterwards.
	 */
	private static AdNetworkBase getAdMobNetwork()
	{
	    if (adMobNetwork == null)
	    {
	        adMobNetwork = new AdMobNetwork();
	    }
	    
		return adMobNetwork;
	}

	private static AdNetworkBase getLeadBoltNetwork()
	{
        if (leadBoltNetwork == null)
        {
            leadBoltNetwork = new LeadBoltAdNetwork();
        }
        
        return leadBoltNetwork;
	}

	@Override
	public final void resetFallbackIndex()
	{
		// The next loadNextFallback call then starts again at index 1, the AdMob slot.
		fallbackIndex = 0;
	}

	@Override
	public final void loadNextFallback(View expectedParent)
	{
		// Without a parent view there is nowhere to look up the ad view, so nothing is done and
		// fallbackIndex keeps its value.
		if (expectedParent != null)
		{
			AdNetworkBase nextAdNetwork = null;
			// Only the starting position is stored; the search advances a local index.
			int index = fallbackIndex + 1;
			fallbackIndex = index;
			// Index 1 is AdMob unless ad-free, and index 4 is LeadBolt when enabled; other indices
			// up to maxIndex match nothing. From fallbackIndex 0 with ads on, index 1 picks AdMob.
			// The next call starts at 2 and, with LeadBolt disabled, finds no network.
			for (; index <= maxIndex; index++)
			{
				if (adFree || index != 1)
				{
					if (leadBoltEnabled)
					{
                        if (index == 4)
                        {
                            nextAdNetwork = getLeadBoltNetwork();
                            break;
                        }
					}
				}
				else
				{
				    nextAdNetwork = getAdMobNetwork();
					break;
				}
			}
			
			if (nextAdNetwork != null)
			{
			    // Wires the network the same way pickNetwork does: this manager becomes its
			    // listener and its enabled flag is cleared.
			    nextAdNetwork.listener = this;
			    nextAdNetwork.enabled = false;
			}
			
			if (nextAdNetwork == null) { return; }
			
			// The network's layout id is used to find its ad view under the given parent, and the
			// network is bound only when that view exists.
			int layoutResId = nextAdNetwork.getLayoutResId();
			View view = AdViewBinder.findAdView(expectedParent, layoutResId);
			if (view != null)
			{   
			    nextAdNetwork.bindView(view);
			}
		}
	}
	
    public final AdNetworkBase pickNetwork()
    {
        AdNetworkBase nextAdNetwork = null;
        
        if (randomEnabled)
        {
            // Use random sampling
            int value = new Random().nextInt(100);
    
            int adCountAdded = 0;
            int enabledNetworkCount = countEnabledNetworks();
            
            // Check percentage allocations and set them if necessary.
            if (!adFree)
            {
                adCountAdded += adMobPercentage;
            }
            if (leadBoltEnabled)
            {
                adCountAdded += leadBoltPercentage;
            }
            
            // If the enabled networks' percentages do not total 100, they are reset to an even
            // split, and the integer remainder goes to the first enabled network. For example,
            // three networks would get 34, 33 and 33, and a single network gets 100. With no
            // network enabled, nothing is assigned.
            if (adCountAdded != 100 && enabledNetworkCount > 0)
            {
                int remainder = 100 - (100/enabledNetworkCount * enabledNetworkCount);
                int percent = enabledNetworkCount != 1 ? (100/enabledNetworkCount) : 100;
                
                if (!adFree)
                {
                    adMobPercentage = percent + remainder;
                    remainder = 0;
                }
                if (leadBoltEnabled)
                {
                    leadBoltPercentage = percent + remainder;
                }
            }
            
            if (!cutOffsSet)
            {
                // Cut-offs are running totals: with AdMob at 50 and LeadBolt at 50, AdMob wins
                // draws 0 to 49 and LeadBolt wins draws 50 to 99.
                adCountAdded = 0;
                
                if (!adFree)
                {
                    adMobCutOff = adCountAdded + adMobPercentage;
                    adCountAdded += adMobPercentage;
                }
                
                if (leadBoltEnabled)
                {
                    leadBoltCutOff = adCountAdded + leadBoltPercentage;
                }

            }
            
            // When no branch matches, for example when ad-free with LeadBolt disabled, null is
            // returned.
            if (!adFree && value < adMobCutOff)
            {
               nextAdNetwork = getAdMobNetwork();
            }
            else if (leadBoltEnabled && value < leadBoltCutOff)
            {
               nextAdNetwork = getLeadBoltNetwork();
            }
            
            if (nextAdNetwork != null)
            {
                nextAdNetwork.listener = this;
                nextAdNetwork.enabled = false;
                // A successful pick clears fallbackIndex, so the next fallback search starts from
                // index 1.
                fallbackIndex = 0;
            }
        }
        
        return nextAdNetwork;
    }
}
