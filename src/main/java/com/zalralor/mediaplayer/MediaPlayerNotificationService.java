/*
 * Keeps an ongoing foreground notification in step with a media player and lets the user control
 * playback from it. onCreate creates a MediaPlayerHelper and registers an inner observer, whose
 * state callbacks create, rebuild, patch or remove the notification, always posted under the id
 * TAG.hashCode(). Taps on the notification's buttons come back to this service as intents that
 * onStartCommand turns into helper calls. The fields notification, mBuilder and notificationPlayer
 * are shared state: a null notification means none is shown, and mBuilder is only set by
 * createNotification, which runs before any rebuild. A wifi lock is held while the notification is
 * up, and a background thumbnail download patches the image in later.
 */
package com.zalralor.mediaplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.zalralor.app_16534.R;
import com.zalralor.app_16534.home.Home;
import com.zalralor.app_16534.music.MusicDetail;
import com.zalralor.constants.IntentExtras;
import com.zalralor.constants.MediaPlayerStates;
import com.zalralor.dataaccess.ImageAccess;
import com.zalralor.framework.AbstractService;
import com.zalralor.helpers.App;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.Versions;
import com.zalralor.models.DataRow;

public class MediaPlayerNotificationService extends AbstractService {
	
	public static final String TAG = MediaPlayerNotificationService.class.getName();
	public static final String ACTION_CANCEL = "com.zalralor.app_16534.ACTION_CANCEL";
	public static final String ACTION_PLAY = "com.zalralor.app_16534.ACTION_PLAY";
	public static final String ACTION_PAUSE = "com.zalralor.app_16534.ACTION_PAUSE";
	public static final String ACTION_NEXT = "com.zalralor.app_16534.ACTION_NEXT";
	
	private NotificationManager notificationMan;
	/**
	 * Null whenever no notification is shown; the observer methods test it to choose between
	 * creating a notification and updating the existing one.
	 */
	private Notification notification;
	private NotificationCompat.Builder mBuilder;
	private WifiManager.WifiLock wifiLock;
	private MediaPlayerObserverImpl observer;
	private MediaPlayerHelper mediaPlayerHelper;
	/**
	 * Created once on first use and then reused, so showPlay, showPause and the next-button
	 * toggles change the same views that later rebuilds hand to the builder.
	 */
	private RemoteViews notificationPlayer;
	/**
	 * Url of the thumbnail most recently requested, or null for the loading placeholder;
	 * DownloadThumbnail compares against it so that only the latest download is shown.
	 */
	private String thumbnailUrl;
	
	public MediaPlayerNotificationService() {
		// Created here so the same instance can be registered in onCreate and unregistered in
		// onDestroy.
		observer = new MediaPlayerObserverImpl();
	}

	public void onCreate() {
		super.onCreate();
		mediaPlayerHelper = new MediaPlayerHelper();
		mediaPlayerHelper.registerObserver(observer);
		notificationMan = (NotificationManager) App.get().getSystemService(NOTIFICATION_SERVICE);
		Log.d(TAG, "onCreate()");
	}

	public void onDestroy() {
		// Removing first drops foreground state and releases the wifi lock before the observer
		// stops receiving events.
		removeNotification(); 
		mediaPlayerHelper.unRegisterObserver(observer);
		stopSelf();
		super.onDestroy();
	}

	/**
	 * The intents come from the notification buttons. PLAY and PAUSE check isPlaying because
	 * togglePlay flips the state, so a stale play tap while already playing does nothing. A null
	 * intent is ignored, and START_STICKY asks the system to restart the service if it is killed.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		if(intent != null) {
			String action = intent.getAction();
			if(ACTION_PLAY.equals(action)) {
				if(!mediaPlayerHelper.isPlaying()) {
					mediaPlayerHelper.togglePlay();
				}
			}
			else if(ACTION_PAUSE.equals(action)) {
				if(mediaPlayerHelper.isPlaying()) {
					mediaPlayerHelper.togglePlay();
				}
			}
			else if(ACTION_NEXT.equals(action)) {
				mediaPlayerHelper.playNextItem();
			} 
			else if(ACTION_CANCEL.equals(action)) {
				mediaPlayerHelper.pause();
				removeNotification();
			}
		}
        return START_STICKY;
	}
	
	private void showPlay() {
		if(notificationPlayer != null) {
			notificationPlayer.setViewVisibility(R.id.pause_button, View.GONE);
			notificationPlayer.setViewVisibility(R.id.play_button, View.VISIBLE);
		}
	}
	
	private void showPause() {
		if(notificationPlayer != null) {
			notificationPlayer.setViewVisibility(R.id.play_button, View.GONE);
			notificationPlayer.setViewVisibility(R.id.pause_button, View.VISIBLE);
		}
	}
	
	private void buildNotification() {
		// Requires mBuilder from createNotification and a current item from the helper. On
		// Honeycomb and later the custom layout is used; older versions get a plain title and
		// text.
		DataRow currItem = mediaPlayerHelper.getCurrentPlayingItem();
		String guid = currItem.getValue(R.string.K_GUID);
		String title = currItem.getValue(R.string.K_TITLE);
		String artist = currItem.getValue(R.string.K_ARTIST);
		String thumb = currItem.getValue(R.string.K_THUMBNAIL);
		CharSequence tickerText = buildTickerText(artist, title);
		
		mBuilder.setTicker(tickerText);
		if(Versions.minHoneycomb()) {
			mBuilder.setContent(buildNotificationPlayer(artist, title, thumb));
		} else {
 	        mBuilder.setContentTitle(tickerText);
 	        mBuilder.setContentText(artist);
		}
		
		// Set the intent when user clicks on the song info
		Class<?> c = prefMan.getBoolean("has_music_section") ? MusicDetail.class : Home.class;
	    Intent notificationIntent = new Intent(this, c);
	    notificationIntent.putExtra(IntentExtras.get("guid"), guid);
	    notificationIntent.putExtra(IntentExtras.get("artist"), artist);
	    notificationIntent.putExtra(IntentExtras.get("song"), title);
	    // Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild replace the extras of the one
	    // existing PendingIntent, so a tap opens the current track, not the first one.
	    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    mBuilder.setContentIntent(contentIntent);
	    notification = mBuilder.build();
	}
	
	private void clearNotification() {
		if(Versions.minHoneycomb()) {
			// The null thumbnail starts no download and also sets thumbnailUrl to null, so any
			// download still running is treated as stale.
			mBuilder.setContent(buildNotificationPlayer("", getString(R.string.loading), null));
		} else {
 	        mBuilder.setContentTitle(getString(R.string.loading));
 	        mBuilder.setContentText("");
		}
		notification = mBuilder.build();
		updateNotification();
	}

	
	private String buildTickerText(String artist, String title) {
		// With title "T" and artist "A", this gives the now_playing text followed by " T - A".
		return Strings.build(getResources().getString(R.string.now_playing), " ", title, " ", "-", " ", artist);
	}
	
	private RemoteViews buildNotificationPlayer(String artist, String song, String thumbnailUrl) {
		if(notificationPlayer == null) {
			notificationPlayer = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_player);
		}
		notificationPlayer.setTextViewText(R.id.track, song);
		notificationPlayer.setTextViewText(R.id.artist, artist);
		notificationPlayer.setImageViewResource(R.id.thumbnail, R.drawable.notification_icon);
		this.thumbnailUrl = thumbnailUrl;
		if(!Utils.isEmpty(thumbnailUrl)) {
			new DownloadThumbnail().execute(thumbnailUrl);
		}
		if(mediaPlayerHelper.isPlaying()) {
			showPause();
		} else {
			showPlay();
		}
		// The next button only shows when there is another item to move to; a playlist count of 1
		// hides it.
		if(mediaPlayerHelper.getPlaylistCount() > 1) {
			notificationPlayer.setViewVisibility(R.id.next_button, View.VISIBLE);
		} else {
			notificationPlayer.setViewVisibility(R.id.next_button, View.GONE);
		}
		
		// Each button gets its own intent. They share request code 0, but their actions differ, so
		// the system keeps four separate PendingIntents rather than one.
		Intent playIntent = new Intent(this, MediaPlayerNotificationService.class);
		playIntent.setAction(ACTION_PLAY);
		PendingIntent playPendingIntent = PendingIntent.getService(this, 0, playIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.play_button, playPendingIntent);
		
		Intent pauseIntent = new Intent(this, MediaPlayerNotificationService.class);
		pauseIntent.setAction(ACTION_PAUSE);
		PendingIntent pausePendingIntent = PendingIntent.getService(this, 0, pauseIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.pause_button, pausePendingIntent);
		
		Intent nextIntent = new Intent(this, MediaPlayerNotificationService.class);
		nextIntent.setAction(ACTION_NEXT);
		PendingIntent nextPendingIntent = PendingIntent.getService(this, 0, nextIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.next_button, nextPendingIntent);
		
		Intent cancelIntent = new Intent(this, MediaPlayerNotificationService.class);
		cancelIntent.setAction(ACTION_CANCEL);
		PendingIntent cancelPendingIntent = PendingIntent.getService(this, 0, cancelIntent, 0);
		notificationPlayer.setOnClickPendingIntent(R.id.cancel_button, cancelPendingIntent);
		
		return notificationPlayer;
	}

	private void createNotification() {
		try {
			// Builds the notification, moves the service to the foreground under the shared id and
			// takes a wifi lock. Exceptions are logged and not rethrown.
			mBuilder = new NotificationCompat.Builder(this);
	        mBuilder.setSmallIcon(R.drawable.notification_icon); 
	        mBuilder.setWhen(System.currentTimeMillis());
	        mBuilder.setOngoing(true);
			buildNotification();
			startForeground(TAG.hashCode(), notification);
			// wifi lock
			wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mediaPlayerServiceLock");
			if(!wifiLock.isHeld()) {
				wifiLock.acquire();
			}
		} catch(Exception e) {
			Log.e(TAG, "Error in createNotification", e);
		}
	}

	/**
	 * Also works when nothing is shown, because the lock is checked before release. Clearing
	 * notification makes the next PLAYING state create a fresh one.
	 */
	private void removeNotification() {
		stopForeground(true);
		notificationMan.cancel(TAG.hashCode());
		notification = null;
		if(wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	/**
	 * Only reposts while a notification exists, so late updates cannot bring back a removed one.
	 */
	private void updateNotification() {
		if(notification != null) {
			notificationMan.notify(TAG.hashCode(), notification);
		}
	}
	
	private class MediaPlayerObserverImpl extends MediaPlayerObserverAdapter {
		@Override
		public void handleStateChanged(MediaPlayerStates state) {
			Log.d(TAG, "********* New Play State " + state.toString());
			
			// PAUSED, COMPLETED and IDLE share the paused handling, and any state not listed is
			// treated like LOADING.
			switch(state) {
				case PLAYING:
					makeControlsForPlayingState();
					break;
				case LOADING:
					makeControlsForLoadingState();
					break;
				case PAUSED:
				case COMPLETED:
				case IDLE:
					makeControlsForPausedState();
					break;
				case REFRESH_TITLE:
					updatePlayerContent(false);
					break;	
				case DESTROYED:
					updatePlayerContent(true);
					break;
				case SHOW_NEXT:
					showNextControls();
					break;
				case HIDE_NEXT:
					hideNextControls();
					break;
				default:
					makeControlsForLoadingState();
			}
		}
		
		private void hideNextControls() {
			if(notificationPlayer != null) {
				notificationPlayer.setViewVisibility(R.id.next_button, View.GONE);
				updateNotification();
			}
		}
		
		private void showNextControls() {
			if(notificationPlayer != null) {
				notificationPlayer.setViewVisibility(R.id.next_button, View.VISIBLE);
				updateNotification();
			}
		}

		/**
		 * True is used by LOADING and DESTROYED. On Honeycomb and later it keeps the notification
		 * up with a loading placeholder; older versions remove it. False rebuilds the notification
		 * from the current item and reposts it.
		 */
		private void updatePlayerContent(boolean onDestroy) {
			if(notification != null) {
				if(onDestroy) {
					if(Versions.minHoneycomb()) {
						clearNotification();
					} else {
						removeNotification();
					}
				} else {
					buildNotification();
					updateNotification();
				}
			}
		}
		
		private void makeControlsForLoadingState() {    
			updatePlayerContent(true);
		}

		/**
		 * Newer versions swap to the play button and keep the notification; older ones, which have
		 * no buttons, remove it.
		 */
		private void makeControlsForPausedState() {			
			if(notification != null) {
				if(Versions.minHoneycomb()) {
					showPlay();
					updateNotification();
				} else {
					removeNotification();
				}
			}
		}

		/**
		 * The first PLAYING state creates the notification. Later ones switch to the pause button
		 * and rebuild with the current track on Honeycomb and later; older versions leave the
		 * existing notification as it is.
		 */
		private void makeControlsForPlayingState() {
			if(notification == null) {
				createNotification();
			} else {
				if(Versions.minHoneycomb()) {
					showPause();
					updatePlayerContent(false);
				}
			}
		}
		
		@Override
		public void handleNetworkStateChanged(boolean networkIsUp) {
			// Removal runs after the paused update, so when the network drops the notification
			// ends up gone and the wifi lock is released.
			if(!networkIsUp) {
				makeControlsForPausedState();
				removeNotification();
			}
		}
	}
	
	private class DownloadThumbnail extends AsyncTask<String, Void, Bitmap> {
		private String url;
		
		@Override
		protected Bitmap doInBackground(String... thumbs) {
			// Kept so onPostExecute can check whether this download is still the current
			// thumbnail.
			url = thumbs[0];
			return ImageAccess.get().getImage(thumbs[0]);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// The download can finish after the notification was removed or its track changed.
			// Checking notification for null and the url for the current one keeps a late bitmap
			// from posting it again or covering the current thumbnail.
			if(result != null && notificationPlayer != null && notification != null && url.equals(thumbnailUrl)) {
				notificationPlayer.setImageViewBitmap(R.id.thumbnail, result);
				updateNotification();
			}
		}		
	}
	
}
