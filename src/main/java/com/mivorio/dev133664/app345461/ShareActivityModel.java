package com.mivorio.dev133664.app345461;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One model per history file name: the share intent and the activities that resolve it.
 */
final class ShareActivityModel {
	private static final HashMap<String, ShareActivityModel> models = new HashMap<String, ShareActivityModel>();

	private final Context context;
	private final List<ResolveInfo> activities = new ArrayList<ResolveInfo>();
	private Intent intent;
	ShareEnabledCallback shareEnabledSupplier;

	private ShareActivityModel(Context context) {
		this.context = context;
	}

	static ShareActivityModel get(Context context, String historyFileName) {
		synchronized (models) {
			ShareActivityModel model = models.get(historyFileName);
			if (model == null) {
				model = new ShareActivityModel(context.getApplicationContext());
				models.put(historyFileName, model);
			}
			return model;
		}
	}

	final void setIntent(Intent intent) {
		this.intent = intent;
		activities.clear();
		if (intent != null) {
			activities.addAll(context.getPackageManager().queryIntentActivities(intent, 0));
		}
	}

	final int getActivityCount() {
		return activities.size();
	}

	final ResolveInfo getActivity(int index) {
		return activities.get(index);
	}

	/**
	 * The share intent aimed at the target at index, or null when the index is out of range or
	 * sharing is off.
	 */
	final Intent createIntent(int index) {
		if (intent == null || index < 0 || index >= activities.size()
				|| shareEnabledSupplier == null || !shareEnabledSupplier.canShare()) {
			return null;
		}
		ActivityInfo info = activities.get(index).activityInfo;
		Intent choice = new Intent(intent);
		choice.setComponent(new ComponentName(info.packageName, info.name));
		return choice;
	}
}
