/*
 * Builds the share submenu from the ShareActivityModel kept for share_history.xml. The constructor
 * hands that model a ShareEnabledDelegate tied to this provider, setShareIntent makes the model
 * resolve the matching activities, and onPrepareSubMenu rebuilds one item per resolved activity
 * each time the menu opens.
 */
package com.mivorio.dev133664.app345461;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * Share item whose submenu lists the activities that can take the share intent. An item's id is
 * its target's index in the ShareActivityModel.
 */
public final class ShareActionProvider extends ActionProvider {
	final Context context;
	final String historyFileName = "share_history.xml";
	ShareEnabledCallback shareEnabledCallback;

	public ShareActionProvider(Context context) {
		super(context);
		this.context = context;
		// The model is shared per file name, so the provider built last replaces the delegate seen
		// by every user of that model.
		ShareActivityModel.get(context, historyFileName).shareEnabledSupplier = new ShareEnabledDelegate(this, (byte) 0);
	}

	final void setShareEnabledCallback(ShareEnabledCallback callback) {
		shareEnabledCallback = callback;
	}

	final void setShareIntent(Intent intent) {
		ShareActivityModel.get(context, historyFileName).setIntent(intent);
	}

	@Override
	public final View onCreateActionView() {
		// With no action view and hasSubMenu true, the menu opens the submenu instead.
		return null;
	}

	@Override
	public final boolean hasSubMenu() {
		return true;
	}

	@Override
	public final void onPrepareSubMenu(SubMenu subMenu) {
		// Cleared first so items from an earlier opening don't pile up.
		subMenu.clear();
		ShareActivityModel model = ShareActivityModel.get(context, historyFileName);
		PackageManager packageManager = context.getPackageManager();
		for (int i = 0; i < model.getActivityCount(); i++) {
			ResolveInfo info = model.getActivity(i);
			// Both id and order are i, so items appear in the model's order.
			subMenu.add(0, i, i, info.loadLabel(packageManager))
					.setIcon(info.loadIcon(packageManager))
					.setOnMenuItemClickListener(new ShareMenuItemClickListener(this, (byte) 0));
		}
	}
}
