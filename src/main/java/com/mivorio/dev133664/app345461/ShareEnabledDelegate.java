/*
 * Answers canShare by asking the provider's shareEnabledCallback, which is read fresh on each
 * call, and answers false when none is set.
 */
package com.mivorio.dev133664.app345461;

final class ShareEnabledDelegate implements ShareEnabledCallback
{
    final ShareActionProvider provider;
    
    private ShareEnabledDelegate(ShareActionProvider provider)
    {
        this.provider = provider;
    }

    ShareEnabledDelegate(ShareActionProvider provider, byte marker)
    {
        // The byte argument is ignored.
        this(provider);
    }
    
    @Override
    final public boolean canShare()
    {
        return provider.shareEnabledCallback != null ? provider.shareEnabledCallback
                .canShare() : false; 
    }
}
