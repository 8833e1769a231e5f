/*
 * Gives every caller a new LogAdNetwork bound to the activity.
 */
package com.zalralor.adnetwork;

import android.app.Activity;

public class AdNetworkHelper {
	public static IAdNetwork getAdNetwork(Activity activity) {
		return new LogAdNetwork(activity);
	}
}
