/*
 * Ad lifecycle: request an ad, then pause, resume or destroy it.
 */
package com.zalralor.adnetwork;

public interface IAdNetwork {
	void requestAd();

	void pause();

	void resume();

	void destroy();
}
