/*
 * Singleton that reads the is_core boolean resource through App.get, so App.set must have run
 * before isCore is called.
 */
package com.zalralor.config;

import com.zalralor.app_16534.R;
import com.zalralor.helpers.App;

public class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();

	public static ConfigManager get() {
		return instance;
	}

	public boolean isCore() {
		return App.get().getResources().getBoolean(R.bool.is_core);
	}
}
