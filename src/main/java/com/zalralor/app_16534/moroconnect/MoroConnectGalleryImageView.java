/*
 * A gallery cell that inflates moro_connect_gallery_image into itself and stores the
 * TouchImageView, marked as in-gallery, in the inherited imageView field that the adapter loads
 * icons into.
 */
package com.zalralor.app_16534.moroconnect;

import android.app.Activity;
import android.view.LayoutInflater;

import com.zalralor.app_16534.R;
import com.zalralor.framework.AbstractGalleryImageView;
import com.zalralor.views.TouchImageView;

class MoroConnectGalleryImageView extends AbstractGalleryImageView
{
	static final String TAG = MoroConnectGalleryImageView.class.getName();
	
	MoroConnectGalleryImageView(Activity activity) {
		super(activity);
		init();
	}
	
	@Override
	protected void init()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.moro_connect_gallery_image, this);
		
		imageView = (TouchImageView) findViewById(R.id.imageView);
		imageView.setInGallery(true);
	}
}
