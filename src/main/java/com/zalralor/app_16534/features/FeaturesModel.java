/*
 * Model whose rows AbstractDataRowModel downloads and parses from the plist at url.
 */
package com.zalralor.app_16534.features;

import com.zalralor.framework.AbstractDataRowModel;

public class FeaturesModel extends AbstractDataRowModel {
	public FeaturesModel(String url) throws Exception {
		super(url);
	}
}
