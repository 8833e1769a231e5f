/*
 * Result of a network load: a model or an exception, plus cache key, url, type and the caller's
 * arg.
 */
package com.zalralor.events;

import com.zalralor.framework.AbstractDataRowModel;

public interface OnNetworkDataListener {
	void onCacheReady(AbstractDataRowModel model, Integer key, String url, String type, Object arg);

	void onCacheError(Exception e, Integer key, String url, String type, Object arg);
}
