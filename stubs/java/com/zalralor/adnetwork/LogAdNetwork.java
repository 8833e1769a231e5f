/*
 * Each call only logs its name and the screen's simple class name.
 */
package com.zalralor.adnetwork;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ads and logs each call.
 */
public class LogAdNetwork implements IAdNetwork {
	public static final String TAG = LogAdNetwork.class.getName();
	private final String screen;

	public LogAdNetwork(Activity activity) {
		screen = activity.getClass().getSimpleName();
	}

	@Override
	public void requestAd() {
		Log.i(TAG, "requestAd " + screen);
	}

	@Override
	public void pause() {
		Log.i(TAG, "pause " + screen);
	}

	@Override
	public void resume() {
		Log.i(TAG, "resume " + screen);
	}

	@Override
	public void destroy() {
		Log.i(TAG, "destroy " + screen);
	}
}
