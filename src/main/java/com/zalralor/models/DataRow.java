/*
 * Copies a plist dictionary into a string map, leaving out the keys it is told to skip, and looks
 * values up through the string resource that holds each key's name.
 */
package com.zalralor.models;

import com.dd.plist.NSDictionary;
import com.zalralor.helpers.App;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row of a feed: its plist keys and values, as strings.
 */
public class DataRow implements Serializable {
	private static final long serialVersionUID = 1L;
	private HashMap<String, String> values = new HashMap<String, String>();

	public DataRow(NSDictionary dict, List<String> omittedKeys) {
		for (Map.Entry<String, ?> entry : dict.entrySet()) {
			// A null omittedKeys keeps every key.
			if (omittedKeys == null || !omittedKeys.contains(entry.getKey())) {
				// Values are kept as their toString text, so a nested array or dictionary becomes
				// one string.
				values.put(entry.getKey(), entry.getValue().toString());
			}
		}
	}

	/**
	 * Reads the key that the K_ string resId names.
	 */
	public String getValue(int resId) {
		// Gives null when the row never had the key or it was omitted.
		return values.get(App.get().getString(resId));
	}
}
