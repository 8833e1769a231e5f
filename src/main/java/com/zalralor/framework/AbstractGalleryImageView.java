/*
 * Frame view for one gallery page that holds a TouchImageView, which the subclass creates in init.
 */
package com.zalralor.framework;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zalralor.views.TouchImageView;

public abstract class AbstractGalleryImageView extends FrameLayout {
	protected TouchImageView imageView;

	public AbstractGalleryImageView(Activity activity) {
		super(activity);
	}

	/**
	 * Inflates the view and sets imageView; the subclass calls it from its constructor.
	 */
	protected abstract void init();

	/**
	 * Null until the subclass's init has set it.
	 */
	public TouchImageView getImageView() {
		return imageView;
	}
}
