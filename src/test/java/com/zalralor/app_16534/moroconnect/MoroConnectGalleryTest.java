/*
 * Robolectric tests for the MoroConnectGallery launcher screen, run against ConnectServer on
 * localhost. Each test opens the gallery through open(), which builds the activity from a login
 * intent and waits until the progress view is gone. The tests then read the shown app name, the
 * page dots and the message. Later tests follow a launch through Main to Home, and check that a
 * shake of the accelerometer closes Home but not the gallery.
 */
package com.zalralor.app_16534.moroconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.zalralor.Wait;
import com.zalralor.app_16534.R;
import com.zalralor.app_16534.home.Home;
import com.zalralor.app_16534.startup.Main;
import com.zalralor.config.PreferenceManager;
import com.zalralor.constants.IntentExtras;
import com.zalralor.stubs.ConnectServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MoroConnectGalleryTest {
	/**
	 * Cheap to repeat per test: start returns at once when a server already exists.
	 */
	@Before
	public void startServer() throws Exception {
		ConnectServer.start();
	}

	/**
	 * Opens the gallery as a login hands it the account (none: no extras) and waits for the progress to go.
	 */
	public static MoroConnectGallery open(String username, String password) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoroConnectGallery.class);
		// With a null username no extras are put, so the gallery has to fall back to the account
		// it saved before.
		if (username != null) {
			intent.putExtra(IntentExtras.get("username"), username).putExtra(IntentExtras.get("password"), password);
		}
		// setup runs create, start and resume; the account's apps arrive later, hence the wait.
		MoroConnectGallery gallery = Robolectric.buildActivity(MoroConnectGallery.class, intent).setup().get();
		Wait.until(() -> gallery.findViewById(R.id.progress_wrapper).getVisibility() == View.GONE);
		return gallery;
	}

	/**
	 * Assumes id names a TextView; an id with no view throws NullPointerException.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Counts the child views of the page control, which setPageCount makes one per page.
	 */
	static int pages(Activity activity) {
		return ((android.view.ViewGroup) activity.findViewById(R.id.page_control)).getChildCount();
	}

	@Test
	public void showsTheAccountsAppsThenTheSavedAccountWithoutExtras() throws Exception {
		// The server's data for this account must give the app name Ben Band and three page dots.
		MoroConnectGallery gallery = open("ben@example.com", "band22");
		Wait.until(() -> text(gallery, R.id.app_name).equals("Ben Band"));
		assertEquals(3, pages(gallery));
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.content_wrapper).getVisibility());

		// A second open with no extras must still show the same apps, which proves the first login
		// was saved.
		MoroConnectGallery again = open(null, null);
		Wait.until(() -> text(again, R.id.app_name).equals("Ben Band"));
	}

	@Test
	public void devAccountReachesTheDevServerAndIsSavedWithoutSuffix() throws Exception {
		// The _dev suffix selects the dev server's accounts; the suffix is stripped before the
		// username is saved to preferences.
		MoroConnectGallery gallery = open("dora@example.com_dev", "dev333");
		Wait.until(() -> text(gallery, R.id.app_name).equals("Dora Beta"));
		// The dev account's data gives no page dots.
		assertEquals(0, pages(gallery));
		assertEquals("dora@example.com", PreferenceManager.get().getString("moro_connect_username"));
	}

	@Test
	public void emptyPasswordUnknownAccountAndWrongServerShowNoApps() throws Exception {
		String noApps = RuntimeEnvironment.getApplication().getString(R.string.no_apps);
		// The cases are an empty password, an email missing from the accounts, and a main-server
		// account sent with the _dev suffix; each must end in the no-apps message.
		for (String[] account : new String[][] {{"anna@example.com", ""}, {"nobody@example.com", "x"},
				{"anna@example.com_dev", "bakery1"}}) {
			MoroConnectGallery gallery = open(account[0], account[1]);
			assertEquals(View.VISIBLE, gallery.findViewById(R.id.message).getVisibility());
			assertEquals(noApps, text(gallery, R.id.message));
			// With no apps the content stays hidden and only the message shows.
			assertEquals(View.GONE, gallery.findViewById(R.id.content_wrapper).getVisibility());
		}
	}

	@Test
	public void launchStartsMainWhichHandsTheAppToHome() throws Exception {
		MoroConnectGallery gallery = open("anna@example.com", "bakery1");
		Wait.until(() -> text(gallery, R.id.app_name).equals("Anna Bakery"));
		// The click must start Main with the selected app's id, tier and splash url as extras.
		gallery.findViewById(R.id.launch_btn).performClick();

		// Takes the intent the click started from the application's queue of started activities.
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		assertEquals("1601", launch.getStringExtra(IntentExtras.get("appId")));
		assertEquals("gold", launch.getStringExtra(IntentExtras.get("tier")));
		assertEquals("http://localhost:8642/icons/red.png", launch.getStringExtra(IntentExtras.get("splash_url")));

		// Main is expected to finish at once and start Home, whose title becomes the app's name.
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		assertTrue(main.isFinishing());
		Intent toHome = shadowOf(main).getNextStartedActivity();
		Home home = Robolectric.buildActivity(Home.class, toHome).setup().get();
		assertEquals("Anna Bakery", home.getTitle().toString());
	}

	@Test
	public void shakeGoesBackFromHomeOnly() throws Exception {
		// The accelerometer is registered with the shadow manager before any screen is built, so
		// the screens find it when they listen.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);

		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// A force of 3 must not count as a shake; 10 must.
		shake(sensors, accelerometer, 3);
		assertFalse(home.isFinishing());
		shake(sensors, accelerometer, 10);
		assertTrue(home.isFinishing());

		// The gallery is built after Home has finished and must ignore the same shake.
		MoroConnectGallery gallery = Robolectric.buildActivity(MoroConnectGallery.class).setup().get();
		shake(sensors, accelerometer, 10);
		assertFalse(gallery.isFinishing());
		// Exactly one listener is registered at this point, so opening the gallery must not add a
		// second.
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}

	/**
	 * Sends four events to every registered listener, alternating plus and minus force on x, with
	 * y and z at zero.
	 */
	private static void shake(SensorManager sensors, Sensor accelerometer, float force) {
		for (float x : new float[] {force, -force, force, -force}) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 0}).build());
		}
	}
}
