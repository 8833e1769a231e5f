/*
 * Creates a gallery cell for each app row: it takes the row's icon URL, rewrites it for 200 by 200
 * dimensions with UrlUtils, and passes it with the cell's image view and the adapter's scale type
 * to the inherited bitmap manager.
 */
package com.zalralor.app_16534.moroconnect;

import android.app.Activity;

import com.zalralor.dataaccess.BitmapManager;
import com.zalralor.framework.AbstractGalleryAdapter;
import com.zalralor.helpers.UrlUtils;

class MoroConnectGalleryAdapter extends AbstractGalleryAdapter
{
	static final String TAG = MoroConnectGalleryAdapter.class.getName();
	
	MoroConnectGalleryAdapter(Activity activity) {
		super(activity);
	}
	
	@Override
	protected MoroConnectGalleryImageView makeImageView(int position)
	{
		MoroConnectGalleryImageView view = new MoroConnectGalleryImageView(activity);
		String imageUrl = UrlUtils.changeDimensions(
										items.get(position).getValue(MoroConnectModel.ICON_IMG),
										200, 200);
		
		BitmapManager.Parameters params = new BitmapManager.Parameters(imageUrl, view.getImageView());
		params.scaleType = scaleType;
		bitmapMgr.loadBitmap(params);
		
		return view;
	}
}
