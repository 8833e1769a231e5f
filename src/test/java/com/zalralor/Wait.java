/*
 * Polls a condition for tests, advancing Robolectric's main looper between checks so that posted
 * callbacks run while other threads get real time.
 */
package com.zalralor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class Wait {
	/**
	 * Runs the main looper until done holds, for five seconds at most.
	 */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// Each of the 100 rounds sleeps 50 ms of real time and then runs 50 ms of looper time.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Fails the test when the condition still does not hold after the last round.
		assertTrue(done.getAsBoolean());
	}
}
