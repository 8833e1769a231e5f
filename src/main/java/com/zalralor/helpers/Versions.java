/*
 * True on API level 11 (Honeycomb) and above.
 */
package com.zalralor.helpers;

import android.os.Build;

public class Versions {
	public static boolean minHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
