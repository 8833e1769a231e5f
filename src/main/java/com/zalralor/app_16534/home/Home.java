/*
 * Home screen that takes its title from the name extra when extras exist, then starts the ad
 * network and asks it for an ad.
 */
package com.zalralor.app_16534.home;

import android.os.Bundle;

import com.zalralor.constants.IntentExtras;
import com.zalralor.framework.AbstractActivity;

/**
 * The launched app's home screen, titled with its name.
 */
public class Home extends AbstractActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (extras != null) {
			setTitle(extras.getString(IntentExtras.get("name")));
		}
		initAdNetwork();
		requestAd();
	}
}
