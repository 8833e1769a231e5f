/*
 * An ImageView that holds an inGallery flag, set through setInGallery.
 */
package com.zalralor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	private boolean inGallery;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInGallery(boolean inGallery) {
		this.inGallery = inGallery;
	}
}
