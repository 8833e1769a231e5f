/*
 * Checks AbstractActivity behaviour through Home. It covers reading the extras and categoryId on
 * create and from a new intent, passing lifecycle steps to the ad network, posting a session when
 * the screen stops, and finishing on the home menu item.
 */
package com.zalralor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import com.zalralor.Wait;
import com.zalralor.adnetwork.LogAdNetwork;
import com.zalralor.app_16534.home.Home;
import com.zalralor.constants.IntentExtras;
import com.zalralor.stubs.ConnectServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest {
	@Test
	public void extrasAndCategoryIdAreReadAlsoFromANewIntent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class)
				.putExtra(IntentExtras.get("name"), "Anna Bakery");
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class, intent).setup();
		Home home = controller.get();
		assertEquals("Anna Bakery", home.extras.getString(IntentExtras.get("name")));
		// categoryId is "0" when the intent carries none.
		assertEquals("0", home.categoryId);

		// The copy keeps the name and adds categoryId 7, which must replace the value read on
		// create.
		controller.newIntent(new Intent(intent).putExtra(IntentExtras.get("categoryId"), "7"));
		assertEquals("7", home.categoryId);
	}

	@Test
	public void adNetworkFollowsTheScreen() {
		// setup covers create, start and resume; stop adds no ad call, so the six logged entries
		// match create, resume, pause, resume, pause and destroy.
		Robolectric.buildActivity(Home.class).setup().pause().resume().pause().stop().destroy();
		List<String> calls = new ArrayList<String>();
		// Reads back only LogAdNetwork's entries, by tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogAdNetwork.TAG)) {
			calls.add(item.msg);
		}
		assertEquals(Arrays.asList("requestAd Home", "resume Home", "pause Home", "resume Home", "pause Home",
				"destroy Home"), calls);
	}

	@Test
	public void sessionIsPostedToItsUrlWhenTheScreenStops() throws Exception {
		ConnectServer.start();
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class).create();
		// serviceUrl is set between create and start, so the session posts to the test server.
		controller.get().serviceUrl = "http://localhost:8642/sessions";
		controller.start().resume().pause().stop();
		// SessionTracker posts on its own thread, so the test waits for the server to record it.
		Wait.until(() -> ConnectServer.posted.containsKey("/sessions"));
		// The screen lived under a second, so the URL-encoded form has seconds=0.
		assertEquals("screen=Home&seconds=0", ConnectServer.posted.get("/sessions"));
	}

	@Test
	public void homeItemClosesTheScreen() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// android.R.id.home is the action bar's home item.
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(home.isFinishing());
	}
}
