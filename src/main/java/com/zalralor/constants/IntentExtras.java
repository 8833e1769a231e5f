/*
 * Builds intent extra keys: get("song") gives "com.zalralor.app_16534.song".
 */
package com.zalralor.constants;

import com.zalralor.app_16534.R;

public class IntentExtras {
	/**
	 * The extra's key: the app's package name, a dot and the name.
	 */
	public static String get(String name) {
		return R.class.getPackage().getName() + "." + name;
	}
}
