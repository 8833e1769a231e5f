/*
 * Static holder of the application context, which App.get returns to the other helpers once
 * App.set has stored it. It also keeps a foreground flag that is logged when it changes.
 */
package com.zalralor.helpers;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.util.Log;

/**
 * Holds the application context and whether the app is in the foreground.
 */
public class App {
	public static final String TAG = App.class.getName();
	/**
	 * The application context, not an activity, so holding it in a static field keeps no screen
	 * alive.
	 */
	private static Context context;
	private static boolean inForeground;

	public static void set(Context applicationContext) {
		context = applicationContext;
	}

	public static Context get() {
		return context;
	}

	public static void applicationToForegroundCheck() {
		setForeground(true);
	}

	public static void applicationToBackgroundCheck() {
		// Needs App.set to have run first. The flag becomes true only when this package's process
		// reports foreground importance; if the process is not listed, the app counts as being in
		// the background.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean foreground = false;
		for (RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			if (process.processName.equals(context.getPackageName())) {
				foreground = process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		setForeground(foreground);
	}

	private static void setForeground(boolean foreground) {
		// Logs only on a change, so repeated checks in the same state stay quiet.
		if (inForeground != foreground) {
			inForeground = foreground;
			Log.i(TAG, foreground ? "application to foreground" : "application to background");
		}
	}
}
