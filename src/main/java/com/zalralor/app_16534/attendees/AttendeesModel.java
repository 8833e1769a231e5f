/*
 * Model whose rows AbstractDataRowModel downloads and parses from the plist at url.
 */
package com.zalralor.app_16534.attendees;

import com.zalralor.framework.AbstractDataRowModel;

public class AttendeesModel extends AbstractDataRowModel {
	public AttendeesModel(String url) throws Exception {
		super(url);
	}
}
