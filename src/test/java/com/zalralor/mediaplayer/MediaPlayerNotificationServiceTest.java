/*
 * Drives MediaPlayerHelper and MediaPlayerNotificationService together under Robolectric. Setting
 * a playlist starts the service, whose foreground notification names the track, and whose intents
 * pause, play, skip and cancel. Cancel removes the notification and releases the Wi-Fi lock, and
 * play posts it again. A connectivity broadcast that reports no connectivity removes it, while a
 * plain connectivity change does not.
 */
package com.zalralor.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dd.plist.NSDictionary;
import com.zalralor.app_16534.R;
import com.zalralor.app_16534.home.Home;
import com.zalralor.helpers.App;
import com.zalralor.models.DataRow;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerNotificationServiceTest {
	/**
	 * The later lookup getValue(R.string.K_TITLE) reads this map, so that resource must name the
	 * key "title"; a null omittedKeys keeps every key.
	 */
	static DataRow track(String title, String artist) {
		NSDictionary dict = new NSDictionary();
		dict.put("url", "http://localhost:8642/music/" + title + ".mp3");
		dict.put("guid", title);
		dict.put("title", title);
		dict.put("artist", artist);
		return new DataRow(dict, null);
	}

	static void command(ServiceController<MediaPlayerNotificationService> service, String action) {
		// Delivers the action as a new start command; idling the main looper then runs whatever
		// the service posted.
		service.withIntent(new Intent(action)).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void notificationMirrorsThePlayerItsButtonsActOnItAndALostNetworkDropsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		App.set(app);
		// Every source reports a 60000 ms duration and a preparation delay of 0, so
		// ShadowMediaPlayer can prepare and play these URLs.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayerHelper player = new MediaPlayerHelper();
		// Index 0 makes the first track current; setting the playlist must start the service,
		// which the next line takes from the application.
		player.setPlaylist(Arrays.asList(track("Morning", "Anna"), track("Evening", "Ben")), 0);

		ServiceController<MediaPlayerNotificationService> service = Robolectric.buildService(
				MediaPlayerNotificationService.class, shadowOf(app).getNextStartedService()).create();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("Now playing Morning - Anna", notification.tickerText.toString());
		// Inflates the notification's RemoteViews so that its buttons can be checked.
		View view = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals(View.VISIBLE, view.findViewById(R.id.next_button).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.pause_button).getVisibility());
		assertEquals(Home.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// wifiLock is private, so the test reads it through reflection.
		Field wifiLock = MediaPlayerNotificationService.class.getDeclaredField("wifiLock");
		wifiLock.setAccessible(true);
		assertTrue(((WifiManager.WifiLock) wifiLock.get(service.get())).isHeld());

		command(service, MediaPlayerNotificationService.ACTION_PAUSE);
		assertFalse(player.isPlaying());
		command(service, MediaPlayerNotificationService.ACTION_PLAY);
		assertTrue(player.isPlaying());
		// Next must move to the second track and keep playing.
		command(service, MediaPlayerNotificationService.ACTION_NEXT);
		assertTrue(player.isPlaying());
		assertEquals("Evening", player.getCurrentPlayingItem().getValue(R.string.K_TITLE));

		// Cancel must stop playback, remove the notification and release the lock.
		command(service, MediaPlayerNotificationService.ACTION_CANCEL);
		assertFalse(player.isPlaying());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(notifications).size());
		assertFalse(((WifiManager.WifiLock) wifiLock.get(service.get())).isHeld());

		command(service, MediaPlayerNotificationService.ACTION_PLAY);
		assertEquals(1, shadowOf(notifications).size());
		// A connectivity broadcast without EXTRA_NO_CONNECTIVITY must leave the notification in
		// place.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(notifications).size());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications).size());
	}
}
