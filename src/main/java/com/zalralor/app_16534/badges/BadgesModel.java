/*
 * Model whose rows AbstractDataRowModel downloads and parses from the plist at url.
 */
package com.zalralor.app_16534.badges;

import com.zalralor.framework.AbstractDataRowModel;

public class BadgesModel extends AbstractDataRowModel {
	public BadgesModel(String url) throws Exception {
		super(url);
	}
}
