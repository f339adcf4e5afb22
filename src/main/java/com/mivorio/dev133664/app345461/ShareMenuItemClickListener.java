/*
 * Menu click listener that builds a share intent for the clicked item's id from the activity model
 * tied to the provider's history file, then starts that intent from the provider's context.
 */
package com.mivorio.dev133664.app345461;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener
{
    final ShareActionProvider provider;
    
    private ShareMenuItemClickListener(ShareActionProvider shareactionprovider)
    {
        provider = shareactionprovider;
    }

    ShareMenuItemClickListener(ShareActionProvider shareactionprovider, byte marker)
    {
        this(shareactionprovider);
    }
    
    @Override
    final public boolean onMenuItemClick(MenuItem menuitem)
    {
        Intent intent = ShareActivityModel.get(provider.context, provider.historyFileName).createIntent(menuitem.getItemId());
        if(intent != null)
        {
            provider.context.startActivity(intent);
        }
        // Returns true even when no intent was built, so the click always counts as handled.
        return true;
    }
}
