/*
 * Detects a shake from sensor readings and, only when the attached activity is a Home, calls its
 * onBackPressed. A shake is at least three strong readings, each within 400 ms of the one before,
 * all within 600 ms of the first.
 */
package com.zalralor.app_16534.moroconnect;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zalralor.app_16534.home.Home;

public class MoroConnectSensorListener implements SensorEventListener
{
	/**
	 * The force threshold is compared with a change in summed sensor values; the last two limits
	 * are millisecond gaps measured with System.currentTimeMillis.
	 */
	private static final int MIN_FORCE = 6;
	private static final int MIN_DIRECTION_CHANGE = 3;
	private static final int MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE = 400;
	private static final int MAX_TOTAL_DURATION_OF_SHAKE = 600;
	
	private long mFirstDirectionChangeTime = 0;
	private int mDirectionChangeCount = 0;
	private long mLastDirectionChangeTime;
	
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;
	
	private Activity activity;

	public MoroConnectSensorListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override public void onSensorChanged(SensorEvent se) 
	{
		float x = se.values[0];
		float y = se.values[1];
		float z = se.values[2];
		// Measures the change in the three-axis sum since the last counted reading; for example, a
		// previous sum of 0 and values 4, 3 and 1 give 8, which is above 6.
		float force = Math.abs(x + y + z - lastX - lastY - lastZ);
		
		// didn't move enough
		if (force <= MIN_FORCE) return;
		
		long now = System.currentTimeMillis();
		
		// The first strong reading opens a window and sets the last-change time to now, so it
		// counts at once.
		if (mFirstDirectionChangeTime == 0) {
			mFirstDirectionChangeTime = now;
			mLastDirectionChangeTime = now;
		}
		
		long lastChangeWasAgo = now - mLastDirectionChangeTime;
		
		// For example, strong readings at 0, 150 and 300 ms raise the count to 3 with a duration
		// of 300, which fires. A gap of 400 ms or more resets, and that reading is not counted.
		if (lastChangeWasAgo < MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE) {
			mLastDirectionChangeTime = now;
			mDirectionChangeCount++;
			
			lastX = x;
			lastY = y;
			lastZ = z;
		
			if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE) {	
				long totalDuration = now - mFirstDirectionChangeTime;
				// If the count is reached after 600 ms, nothing resets, and it cannot fire until a
				// pause resets it, because the duration only grows.
				if (totalDuration < MAX_TOTAL_DURATION_OF_SHAKE) {
					if (activity instanceof Home) activity.onBackPressed();
					resetShakeParameters();
				}
			}
		} else {
			resetShakeParameters();
		}
	}
	
	/**
	 * A zero first-change time lets the next strong reading open a new window; the zeroed axes
	 * make the next force relative to a zero sum.
	 */
	private void resetShakeParameters() 
	{
		mFirstDirectionChangeTime = 0;
		mDirectionChangeCount = 0;
		mLastDirectionChangeTime = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}
	
	@Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
