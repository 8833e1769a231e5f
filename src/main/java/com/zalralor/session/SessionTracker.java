/*
 * Stamps sessions with the current time and, when one stops, posts its screen name and elapsed
 * whole seconds to its url on a new thread. A single shared instance is reached through get(). It
 * keeps no state of its own, so each Session carries everything its post needs.
 */
package com.zalralor.session;

import com.zalralor.helpers.HttpClient;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.ThreadFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SessionTracker {
	public static final String TAG = SessionTracker.class.getName();
	private static final SessionTracker instance = new SessionTracker();

	public static SessionTracker get() {
		return instance;
	}

	public Session newSession(String url, Class<?> screen) {
		// Only the simple class name is kept, so screens of the same name in different packages
		// post alike.
		return new Session(url, screen.getSimpleName(), System.currentTimeMillis());
	}

	/**
	 * Ends the session and posts its screen's name and length in seconds, off the main thread.
	 */
	public void stopSession(final Session session) {
		// The form is built before the thread starts, so the length is measured at the stop call,
		// not when the post runs.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("screen", session.screen));
		// Integer division truncates: a visit of 1999 ms posts seconds=1, and any visit under a
		// second posts 0.
		params.add(new BasicNameValuePair("seconds",
				String.valueOf((System.currentTimeMillis() - session.start) / 1000)));
		// The post runs on its own thread, named TAG->screen, so stopping never waits on the
		// network; the response bytes are not read.
		ThreadFactory.newThread(new Runnable() {
			@Override
			public void run() {
				HttpClient.get().postRequestGetBytes(session.url, params);
			}
		}, Strings.build(TAG, "->", session.screen)).start();
	}
}
