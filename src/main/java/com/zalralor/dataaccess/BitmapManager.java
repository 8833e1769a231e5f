/*
 * Fetches a bitmap through ImageAccess on a new thread named after the url, then posts the result
 * to the main looper, because views may only be changed on the UI thread.
 */
package com.zalralor.dataaccess;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zalralor.helpers.Strings;
import com.zalralor.helpers.ThreadFactory;

/**
 * Loads images off the main thread and sets them on their views on it.
 */
public class BitmapManager {
	public static final String TAG = BitmapManager.class.getName();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static class Parameters {
		final String url;
		final ImageView imageView;
		/**
		 * Optional; when set, it is applied just before the bitmap.
		 */
		public ImageView.ScaleType scaleType;

		public Parameters(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}
	}

	public void loadBitmap(final Parameters params) {
		ThreadFactory.newThread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ImageAccess.get().getImage(params.url);
				// When nothing could be fetched, nothing is posted and the view keeps its current
				// image.
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (params.scaleType != null) {
								params.imageView.setScaleType(params.scaleType);
							}
							params.imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		}, Strings.build(TAG, "->", params.url)).start();
	}
}
