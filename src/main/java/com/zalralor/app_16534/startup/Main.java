/*
 * Entry activity that passes its extras on to Home and then finishes, so Home takes its place and
 * back does not return here.
 */
package com.zalralor.app_16534.startup;

import android.content.Intent;
import android.os.Bundle;

import com.zalralor.app_16534.home.Home;
import com.zalralor.framework.AbstractActivity;

/**
 * Starts the launched app: hands its extras to Home and finishes.
 */
public class Main extends AbstractActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, Home.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		finish();
	}
}
