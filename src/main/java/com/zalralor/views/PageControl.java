/*
 * Draws page dots as plain child views: setPageCount rebuilds them and setCurrentPage recolours
 * them, so a count must be set before a page is marked.
 */
package com.zalralor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page, the current one darker.
 */
public class PageControl extends LinearLayout {
	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageCount(int count) {
		// Clears the old dots so repeated calls don't stack them.
		removeAllViews();
		// Eight density-independent pixels: at a density of 2.0 each dot is 16 pixels square, with
		// 8-pixel margins on every side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(new View(getContext()), params);
		}
	}

	public void setCurrentPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			// A page outside 0 to count-1 leaves every dot light grey.
			getChildAt(i).setBackgroundColor(i == page ? Color.DKGRAY : Color.LTGRAY);
		}
	}
}
