/*
 * Base gallery screen that holds its adapter and the shared PreferenceManager; getSupportActionBar
 * returns the platform action bar, which is null when the window has none.
 */
package com.zalralor.framework;

import android.app.ActionBar;

import com.zalralor.config.PreferenceManager;

public abstract class AbstractGalleryActivity extends AbstractActivity {
	protected AbstractGalleryAdapter galleryAdapter;
	protected PreferenceManager prefMan = PreferenceManager.get();

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
