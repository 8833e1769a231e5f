/*
 * Base service that stores the application context for App.get when it is created, and refuses
 * binding by returning null from onBind.
 */
package com.zalralor.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalralor.config.PreferenceManager;
import com.zalralor.helpers.App;

/**
 * Base of the app's services; none of them binds.
 */
public abstract class AbstractService extends Service {
	protected PreferenceManager prefMan = PreferenceManager.get();

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before subclass code, so helpers that use App.get still work when a service starts
		// without any activity.
		App.set(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
