/*
 * Static helpers that set up the connect gallery's title, a centered loading spinner, and the
 * styles of its title and info text.
 */
package com.zalralor.app_16534.moroconnect;

import android.app.ActionBar;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds the connect gallery's views.
 */
class MoroConnectBuilder
{
	static void actionBar(ActionBar bar, View titleView, String title)
	{
		// Either target may be missing: a null bar is skipped, and the instanceof test is false
		// for a null or non-TextView title view.
		if (bar != null) {
			bar.setTitle(title);
		}
		if (titleView instanceof TextView) {
			((TextView) titleView).setText(title);
		}
	}
	
	static void progress(RelativeLayout wrapper)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Wrap-sized and centered, so the spinner keeps its natural size in the middle of the
		// wrapper.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		wrapper.addView(new ProgressBar(wrapper.getContext()), params);
	}
	
	static void titleText(TextView view, String text)
	{
		view.setText(text);
		// Sizes are in sp: 20 and bold for the title, 14 for info.
		view.setTextSize(20);
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	static void info(TextView view, String text)
	{
		view.setText(text);
		view.setTextSize(14);
	}
}
