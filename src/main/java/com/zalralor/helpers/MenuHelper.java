/*
 * Handles an activity's options menu items: the home item finishes the activity, and all others
 * are ignored.
 */
package com.zalralor.helpers;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;

public class MenuHelper {
	private static final MenuHelper instance = new MenuHelper();

	public static MenuHelper get() {
		return instance;
	}

	public void handleMenuOption(MenuItem item, Activity activity) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
		}
	}
}
