/*
 * Parses a property-list reply whose root must be a dictionary, reading its "apps" entry into rows
 * with the inherited parseSimpleList and skipping the gloss_effect key. The int constants are
 * string resource ids for the row keys that the gallery reads.
 */
package com.zalralor.app_16534.moroconnect;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.zalralor.app_16534.R;
import com.zalralor.framework.AbstractDataRowModel;

import java.util.Arrays;
import java.util.List;

class MoroConnectModel extends AbstractDataRowModel
{
	static final int ICON_IMG = R.string.K_ICON_IMG;
	static final int LOADER_IMG = R.string.K_LOADER_IMG;
	static final int ID = R.string.K_ID;
	static final int NAME = R.string.K_NAME;
	static final int TIER = R.string.K_TIER;

	private static final long serialVersionUID = 1L;
	static final String TAG = MoroConnectModel.class.getName();
	private List<String> omittedKeys = Arrays.asList("gloss_effect");
	
	MoroConnectModel(byte[] bytes) throws Exception
	{
		NSDictionary rootDict = (NSDictionary) PropertyListParser.parse(bytes);
		parseSimpleList(rootDict, "apps", omittedKeys );
	}
}
