/*
 * Joins the parts in order; a null part appends "null".
 */
package com.zalralor.helpers;

public class Strings {
	public static String build(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}
}
