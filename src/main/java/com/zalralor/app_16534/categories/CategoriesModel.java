/*
 * Model whose rows AbstractDataRowModel downloads and parses from the plist at url.
 */
package com.zalralor.app_16534.categories;

import com.zalralor.framework.AbstractDataRowModel;

public class CategoriesModel extends AbstractDataRowModel {
	public CategoriesModel(String url) throws Exception {
		super(url);
	}
}
