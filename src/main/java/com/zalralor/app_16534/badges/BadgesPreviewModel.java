/*
 * Model whose rows AbstractDataRowModel downloads and parses from the plist at url.
 */
package com.zalralor.app_16534.badges;

import com.zalralor.framework.AbstractDataRowModel;

public class BadgesPreviewModel extends AbstractDataRowModel {
	public BadgesPreviewModel(String url) throws Exception {
		super(url);
	}
}
