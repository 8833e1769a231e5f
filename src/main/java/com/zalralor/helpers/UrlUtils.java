/*
 * Rewrites a url's query so that it ends with the given width and height.
 */
package com.zalralor.helpers;

import android.net.Uri;

public class UrlUtils {
	/**
	 * Sets the url's width and height parameters, keeping the others.
	 */
	public static String changeDimensions(String url, int width, int height) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon().clearQuery();
		for (String name : uri.getQueryParameterNames()) {
			if (!name.equals("width") && !name.equals("height")) {
				for (String value : uri.getQueryParameters(name)) {
					builder.appendQueryParameter(name, value);
				}
			}
		}
		builder.appendQueryParameter("width", String.valueOf(width));
		builder.appendQueryParameter("height", String.valueOf(height));
		return builder.build().toString();
	}
}
