/*
 * Base for models that hold a list of DataRow, one per dictionary of a plist feed. Subclasses
 * either call the url constructor to download and parse, or call the empty constructor and then
 * parseSimpleList on a dictionary root. It is Serializable so it can be written by
 * FileSystemAccessor, which needs every field it holds to serialize as well.
 */
package com.zalralor.framework;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.zalralor.helpers.HttpClient;
import com.zalralor.models.DataRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A model whose rows come from a plist.
 */
public abstract class AbstractDataRowModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DataRow> data = new ArrayList<DataRow>();
	/**
	 * Only subclasses set it; this class never changes it.
	 */
	protected boolean dataReadyForced;

	protected AbstractDataRowModel() {
	}

	/**
	 * Reads the feed at url: a plist whose root array holds a dictionary a row.
	 */
	protected AbstractDataRowModel(String url) throws Exception {
		// Blocks on the download. A root that is not an array, or an entry that is not a
		// dictionary, throws ClassCastException out of the constructor. All keys are kept, since
		// the omitted keys are null.
		addRows((NSArray) PropertyListParser.parse(HttpClient.get().getRequestGetBytes(url)), null);
	}

	/**
	 * Adds a row for each dictionary in the array under key, less the omitted keys.
	 */
	protected void parseSimpleList(NSDictionary root, String key, List<String> omittedKeys) {
		addRows((NSArray) root.objectForKey(key), omittedKeys);
	}

	/**
	 * Rows are appended in array order, so repeated calls add to the rows already there.
	 */
	private void addRows(NSArray rows, List<String> omittedKeys) {
		for (NSObject row : rows.getArray()) {
			data.add(new DataRow((NSDictionary) row, omittedKeys));
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<DataRow> getData() {
		return data;
	}

	public boolean isDataReadyForced() {
		return dataReadyForced;
	}
}
