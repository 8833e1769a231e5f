/*
 * Static checks for empty strings and lists, the current screen orientation, and registration of
 * the single shake listener.
 */
package com.zalralor.helpers;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.zalralor.app_16534.moroconnect.MoroConnectSensorListener;

import java.util.List;

public class Utils {
	/**
	 * The last registered listener, kept so that the next call can unregister it.
	 */
	private static MoroConnectSensorListener sensorListener;

	public static boolean isEmpty(String s) {
		// Null and zero-length strings both count as empty.
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static int getScreenOrientation() {
		// Returns a Configuration orientation constant read from the application context.
		return App.get().getResources().getConfiguration().orientation;
	}

	/**
	 * Where the device has an accelerometer, the resumed screen's shake listener replaces the one
	 * before, so one listens at a time.
	 */
	public static void accelerometerCheck(Activity activity) {
		SensorManager sensorManager = (SensorManager) App.get().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer it returns early, and any earlier listener stays registered.
		if (accelerometer == null) {
			return;
		}
		if (sensorListener != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		sensorListener = new MoroConnectSensorListener(activity);
		// SENSOR_DELAY_GAME delivers readings faster than the default rate.
		sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
}
