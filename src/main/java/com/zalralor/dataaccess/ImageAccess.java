/*
 * Keeps downloaded images in a static in-memory map keyed by url, so each url is fetched from the
 * network only until its first successful decode.
 */
package com.zalralor.dataaccess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalralor.helpers.HttpClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images by url, downloaded once and kept in memory.
 */
public class ImageAccess {
	private static final ImageAccess instance = new ImageAccess();
	/**
	 * ConcurrentHashMap because getImage runs on many loader threads at once.
	 */
	private static final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();

	public static ImageAccess get() {
		return instance;
	}

	public static void clearCache() {
		cache.clear();
	}

	/**
	 * Gives the image at url, or null when it can't be had.
	 */
	public Bitmap getImage(String url) {
		Bitmap bitmap = cache.get(url);
		if (bitmap == null) {
			// Blocks on the network; callers such as BitmapManager call this off the main thread.
			byte[] bytes = HttpClient.get().getRequestGetBytes(url);
			if (bytes != null) {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			// ConcurrentHashMap rejects null values, so only decoded images are stored and failed
			// urls are tried again next time.
			if (bitmap != null) {
				cache.put(url, bitmap);
			}
		}
		return bitmap;
	}
}
