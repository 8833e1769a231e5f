/*
 * An immutable value read by SessionTracker in this package; start is in milliseconds from
 * System.currentTimeMillis.
 */
package com.zalralor.session;

/**
 * One screen's visit: where it is posted, which screen and when it began.
 */
public class Session {
	final String url;
	final String screen;
	final long start;

	Session(String url, String screen, long start) {
		this.url = url;
		this.screen = screen;
		this.start = start;
	}
}
