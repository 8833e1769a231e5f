/*
 * Singleton over one private SharedPreferences file named after the package, reached through the
 * application context that App.set stores, so that call must come first.
 */
package com.zalralor.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalralor.helpers.App;

public class PreferenceManager {
	private static final PreferenceManager instance = new PreferenceManager();

	public static PreferenceManager get() {
		return instance;
	}

	private SharedPreferences prefs() {
		return App.get().getSharedPreferences(App.get().getPackageName(), Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// A missing key gives null here and false in getBoolean.
		return prefs().getString(key, null);
	}

	public void setString(String key, String value) {
		// commit writes synchronously, so the caller waits until the value is saved.
		prefs().edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}
}
