/*
 * Detail screen titled from the song extra; when there are no extras, the title is left unchanged.
 */
package com.zalralor.app_16534.music;

import android.os.Bundle;

import com.zalralor.constants.IntentExtras;
import com.zalralor.framework.AbstractActivity;

/**
 * The playing song, titled with its name.
 */
public class MusicDetail extends AbstractActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (extras != null) {
			setTitle(extras.getString(IntentExtras.get("song")));
		}
	}
}
