/*
 * Shows a toast through the application context, so App.set must have run first.
 */
package com.zalralor.helpers;

import android.widget.Toast;

public class MoroToast {
	public static void makeText(int resId, int duration) {
		Toast.makeText(App.get(), resId, duration).show();
	}
}
