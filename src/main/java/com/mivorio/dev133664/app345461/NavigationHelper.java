package com.mivorio.dev133664.app345461;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

/**
 * Helper class for building and handling navigation
 * 
 */
final class NavigationHelper {

	/**
	 * Builds an up intent to the launcher class named in resources, looked up under the app
	 * package. Returns null if the name is empty, the class is missing or not an Activity, or the
	 * caller is already that launcher.
	 */
	private static Intent createLauncherIntent(Context context) {
		Intent upIntent = null;
		final String packName = context.getPackageName();
		final String activityName = context.getClass().getName();
		final String launcherClassName = context.getResources().getString(R.string.activity_launcher_name);
		if (!launcherClassName.equals("")) {
			String launcherActivityName = packName + "." + launcherClassName;
			try {
				final Class<?> parentActivityClass = Class.forName(launcherActivityName);
				if (Activity.class.isAssignableFrom(parentActivityClass) &&
						!activityName.equals(parentActivityClass.getName())) {
					upIntent = new Intent(context, parentActivityClass);
					// CLEAR_TOP reuses a launcher instance already in the task and finishes the
					// activities above it, instead of stacking a new copy.
					upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return upIntent;
	}

	/**
	 * Dialog 0 of every screen, which handleMenuItem shows for the About item.
	 */
	static Dialog createAboutDialog(Activity activity) {
		return new AlertDialog.Builder(activity).setTitle(R.string.about)
				.setMessage(R.string.about_text).setPositiveButton(android.R.string.ok, null).create();
	}

	static String getActivityTitle(Context context, int activityNumber) {
		String titles[] = context.getResources().getStringArray(R.array.activity_titles);
		// An index outside the array gives "" instead of throwing.
		if (titles != null && activityNumber >= 0 && activityNumber < titles.length) {
			return titles[activityNumber];
		} else {
			return "";
		}
	}

	/**
	 * Common actions for activities
	 * 
	 * @param bar the action bar to set up
	 * @param showTitle whether the title is shown
	 */
	static void setupActionBar(final ActionBar bar, boolean showTitle) {
		if (bar != null) {
			bar.setDisplayShowHomeEnabled(true);
			bar.setHomeButtonEnabled(true);
			bar.setDisplayShowCustomEnabled(false);
			bar.setDisplayHomeAsUpEnabled(true);
			// The net effect is that the up indicator is off, while the home button stays enabled
			// and clickable.
			bar.setDisplayHomeAsUpEnabled(false);
			bar.setDisplayShowTitleEnabled(showTitle);
		}
	}

	/**
	 * Default behavior for menu items
	 * 
	 * @param activity the activity the item belongs to
	 * @param item the selected item
	 * @return whether the item was handled
	 */
	static boolean handleMenuItem(final Activity activity, final MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			final Intent upIntent = createLauncherIntent(activity);
			// With no up intent, a home tap is reported as unhandled, so the caller's default
			// behaviour applies.
			if (upIntent != null) {
				activity.startActivity(upIntent);
				handled = true;
			}
			break;
		case R.id.about:
			// showDialog(0) requires the activity to build dialog id 0 in onCreateDialog.
			activity.showDialog(0);
			handled = true;
			break;
		}

		return handled;
	}
}
