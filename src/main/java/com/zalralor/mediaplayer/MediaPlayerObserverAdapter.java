/*
 * Gives media player observers empty handlers for state and network changes, so a subclass
 * overrides only the events it needs.
 */
package com.zalralor.mediaplayer;

import com.zalralor.constants.MediaPlayerStates;

/**
 * An observer of the media player that ignores everything until a method is overridden.
 */
public class MediaPlayerObserverAdapter {
	public void handleStateChanged(MediaPlayerStates state) {
	}

	public void handleNetworkStateChanged(boolean networkIsUp) {
	}
}
