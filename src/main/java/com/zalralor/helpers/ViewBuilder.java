/*
 * Small view setup helpers: hardware acceleration for a window, background images loaded
 * asynchronously with center crop, and buttons wired to a Runnable.
 */
package com.zalralor.helpers;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalralor.dataaccess.BitmapManager;
import com.zalralor.views.MoroButton;

public class ViewBuilder {
	public static void setWindowFlags(Activity activity) {
		// Must be set before the window's content view is set in order to take effect.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	public static void backgroundImage(String url, ImageView imageView) {
		BitmapManager.Parameters params = new BitmapManager.Parameters(url, imageView);
		params.scaleType = ImageView.ScaleType.CENTER_CROP;
		// Each call makes its own BitmapManager, and the image arrives later on the main thread.
		new BitmapManager().loadBitmap(params);
	}

	public static void button(MoroButton button, String text, final Runnable action) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action runs on the UI thread, as click callbacks do.
				action.run();
			}
		});
	}
}
