/*
 * A named AbstractDataRowModel type; building from url, and any exception, come from the
 * superclass.
 */
package com.zalralor.models;

import com.zalralor.framework.AbstractDataRowModel;

public class LinksModel extends AbstractDataRowModel {
	public LinksModel(String url) throws Exception {
		super(url);
	}
}
