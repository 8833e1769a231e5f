/*
 * Runs the launcher screen once by hand with the login taken from system properties, and prints
 * either the message it shows or the selected app and its page-dot count.
 */
package com.zalralor.app_16534.moroconnect;

import static com.zalralor.app_16534.moroconnect.MoroConnectGalleryTest.pages;
import static com.zalralor.app_16534.moroconnect.MoroConnectGalleryTest.text;

import android.view.View;

import com.zalralor.Wait;
import com.zalralor.app_16534.R;
import com.zalralor.stubs.ConnectServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README), not part of the test run: starts the stand-in server, opens the
 * launcher screen with -Dusername and -Dpassword as a login hands them, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void openGallery() throws Exception {
		ConnectServer.start();
		// Missing properties default to empty strings, not null, so open always puts extras and
		// the saved account is never used; an empty password fails the server's match.
		MoroConnectGallery gallery = MoroConnectGalleryTest.open(System.getProperty("username", ""),
				System.getProperty("password", ""));
		// A visible message means no apps came back, so the app name would stay empty and waiting
		// for it would fail.
		if (gallery.findViewById(R.id.message).getVisibility() == View.VISIBLE) {
			System.out.println("Message: " + text(gallery, R.id.message));
		} else {
			// open returns once the progress view is gone, but the name can still arrive later.
			Wait.until(() -> !text(gallery, R.id.app_name).isEmpty());
			System.out.println("Selected app: " + text(gallery, R.id.app_name) + ", page dots: " + pages(gallery));
		}
	}
}
