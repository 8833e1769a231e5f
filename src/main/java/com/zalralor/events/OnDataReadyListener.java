/*
 * Callbacks for loaded data or an error, optionally with the type and the caller's arg; DataAccess
 * calls the three-argument forms.
 */
package com.zalralor.events;

public interface OnDataReadyListener {
	void onDataReady(Object bd);

	void onDataReady(Object bd, String type);

	void onDataReady(Object bd, String type, Object arg);

	void onDataError(Exception e);

	void onDataError(Exception e, String type);

	void onDataError(Exception e, String type, Object arg);
}
