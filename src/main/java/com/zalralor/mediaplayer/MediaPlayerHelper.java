/*
 * Plays a playlist of DataRow tracks through one MediaPlayer made on first use and kept in static
 * fields, so every helper instance drives the same playback. setPlaylist and togglePlay lead to
 * playItem, which resets the player and prepares the track asynchronously. onPrepared starts
 * playback, and onCompletion moves on to the next track. Each step reaches registered observers as
 * a MediaPlayerStates value.
 */
package com.zalralor.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zalralor.app_16534.R;
import com.zalralor.constants.MediaPlayerStates;
import com.zalralor.helpers.App;
import com.zalralor.models.DataRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one media player: every instance shares its playlist, state and observers. It starts
 * MediaPlayerNotificationService when it begins loading a track.
 */
public class MediaPlayerHelper {
	public static final String TAG = MediaPlayerHelper.class.getName();
	private static final List<MediaPlayerObserverAdapter> observers = new ArrayList<MediaPlayerObserverAdapter>();
	private static List<DataRow> playlist = new ArrayList<DataRow>();
	private static int position;
	/**
	 * True only from onPrepared until the next playItem, so togglePlay can tell a paused track
	 * from one still loading.
	 */
	private static boolean prepared;
	private static MediaPlayer player;

	public void setPlaylist(List<DataRow> items, int position) {
		// Keeps the caller's list itself, not a copy.
		playlist = items;
		playItem(position);
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	/**
	 * Three cases: if playing, it pauses; if prepared but stopped, it resumes; otherwise it loads
	 * the current position again, but only when the playlist has tracks.
	 */
	public void togglePlay() {
		if (isPlaying()) {
			pause();
		} else if (prepared) {
			player.start();
			notifyState(MediaPlayerStates.PLAYING);
		} else if (!playlist.isEmpty()) {
			playItem(position);
		}
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
			notifyState(MediaPlayerStates.PAUSED);
		}
	}

	/**
	 * At the last track nothing happens, so the end of the final track stops playback.
	 */
	public void playNextItem() {
		if (position + 1 < playlist.size()) {
			playItem(position + 1);
		}
	}

	public DataRow getCurrentPlayingItem() {
		// Throws IndexOutOfBoundsException when the playlist is empty.
		return playlist.get(position);
	}

	public int getPlaylistCount() {
		return playlist.size();
	}

	public void registerObserver(MediaPlayerObserverAdapter observer) {
		observers.add(observer);
	}

	public void unRegisterObserver(MediaPlayerObserverAdapter observer) {
		observers.remove(observer);
	}

	private void playItem(int index) {
		Context context = App.get();
		// The listeners and the connectivity receiver are set up once, with the first player;
		// later calls reuse them.
		if (player == null) {
			player = new MediaPlayer();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;
					mp.start();
					notifyState(MediaPlayerStates.PLAYING);
					// Example with three tracks: position 1 sends SHOW_NEXT, position 2 sends
					// HIDE_NEXT.
					notifyState(position + 1 < playlist.size() ? MediaPlayerStates.SHOW_NEXT : MediaPlayerStates.HIDE_NEXT);
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					notifyState(MediaPlayerStates.COMPLETED);
					playNextItem();
				}
			});
			context.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Skips the sticky broadcast delivered at registration, so observers hear only
					// real changes.
					if (!isInitialStickyBroadcast()) {
						boolean networkIsUp = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
						for (MediaPlayerObserverAdapter observer : new ArrayList<MediaPlayerObserverAdapter>(observers)) {
							observer.handleNetworkStateChanged(networkIsUp);
						}
					}
				}
			}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		// Set before the data source is read, because getCurrentPlayingItem indexes by position.
		position = index;
		prepared = false;
		player.reset();
		try {
			player.setDataSource(getCurrentPlayingItem().getValue(R.string.K_URL));
			notifyState(MediaPlayerStates.LOADING);
			context.startService(new Intent(context, MediaPlayerNotificationService.class));
			player.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "playItem", e);
			// On a bad url the player stays reset and unprepared, and the service is not started.
			notifyState(MediaPlayerStates.IDLE);
		}
	}

	private static void notifyState(MediaPlayerStates state) {
		// Iterates over a copy so an observer may unregister itself during the callback.
		for (MediaPlayerObserverAdapter observer : new ArrayList<MediaPlayerObserverAdapter>(observers)) {
			observer.handleStateChanged(state);
		}
	}
}
