package com.zalralor.dataaccess;

import android.os.Handler;
import android.os.Looper;

import com.zalralor.events.OnDataReadyListener;
import com.zalralor.events.OnNetworkDataListener;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.FileSystemAccessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the model for a url to its listener: from the cache when it is there, else from a
 * DataThreadNetwork.
 */
public class DataAccess implements OnNetworkDataListener {
	public static final String TAG = DataAccess.class.getName();
	private static final DataAccess instance = new DataAccess();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, OnDataReadyListener> listeners = new ConcurrentHashMap<Integer, OnDataReadyListener>();

	public static DataAccess get() {
		return instance;
	}

	public static void clearCache() {
		FileSystemAccessor.get().clear();
	}

	public void getData(String url, String type, OnDataReadyListener listener, Object arg) {
		Integer key = url.hashCode();
		Object cached = FileSystemAccessor.get().getObjectFromFile(String.valueOf(key));
		if (cached != null) {
			listener.onDataReady(cached, type, arg);
		} else {
			listeners.put(key, listener);
			new DataThreadNetwork(url, type, this, key, arg).start();
		}
	}

	@Override
	public void onCacheReady(final AbstractDataRowModel model, Integer key, String url, final String type, final Object arg) {
		final OnDataReadyListener listener = listeners.remove(key);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDataReady(model, type, arg);
			}
		});
	}

	@Override
	public void onCacheError(final Exception e, Integer key, String url, final String type, final Object arg) {
		final OnDataReadyListener listener = listeners.remove(key);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDataError(e, type, arg);
			}
		});
	}
}
