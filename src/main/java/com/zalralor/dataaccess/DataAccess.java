/*
 * Gives the model for a url to an OnDataReadyListener, either from a serialized object in
 * FileSystemAccessor or from a DataThreadNetwork run. The network results come back through
 * onCacheReady and onCacheError, which post them to the main thread.
 */
package com.zalralor.dataaccess;

import android.os.Handler;
import android.os.Looper;

import com.zalralor.events.OnDataReadyListener;
import com.zalralor.events.OnNetworkDataListener;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.FileSystemAccessor;

/**
 * Hands the model for a url to its listener: from the cache when it is there, else from a
 * DataThreadNetwork, whose arg carries the listener and the caller's arg.
 */
public class DataAccess implements OnNetworkDataListener {
	public static final String TAG = DataAccess.class.getName();
	private static final DataAccess instance = new DataAccess();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static DataAccess get() {
		return instance;
	}

	/**
	 * Deletes every cached file, so later getData calls go to the network.
	 */
	public static void clearCache() {
		FileSystemAccessor.get().clear();
	}

	/**
	 * The cache key is url.hashCode() as a decimal string; a url hashing to -42 is read from file
	 * "-42", and a null url throws. A cache hit calls the listener at once on the calling thread,
	 * not posted. On a miss, the listener and arg travel as a two-element array in
	 * DataThreadNetwork's request.
	 */
	public void getData(String url, String type, OnDataReadyListener listener, Object arg) {
		Integer key = url.hashCode();
		Object cached = FileSystemAccessor.get().getObjectFromFile(String.valueOf(key));
		if (cached != null) {
			listener.onDataReady(cached, type, arg);
		} else {
			new DataThreadNetwork(url, type, this, key, new Object[] {listener, arg}).start();
		}
	}

	@Override
	public void onCacheReady(final AbstractDataRowModel model, Integer key, String url, final String type, Object request) {
		// The {listener, arg} array built in getData: index 0 holds the listener, index 1 the
		// caller's arg.
		final Object[] listenerAndArg = (Object[]) request;
		// Posted to the main looper so the listener runs on the UI thread, whatever thread
		// reported the result.
		handler.post(new Runnable() {
			@Override
			public void run() {
				((OnDataReadyListener) listenerAndArg[0]).onDataReady(model, type, listenerAndArg[1]);
			}
		});
	}

	@Override
	public void onCacheError(final Exception e, Integer key, String url, final String type, Object request) {
		// Same unpacking and posting as onCacheReady, ending in onDataError instead.
		final Object[] listenerAndArg = (Object[]) request;
		handler.post(new Runnable() {
			@Override
			public void run() {
				((OnDataReadyListener) listenerAndArg[0]).onDataError(e, type, listenerAndArg[1]);
			}
		});
	}
}
