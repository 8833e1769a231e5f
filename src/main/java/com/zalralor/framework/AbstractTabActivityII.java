package com.zalralor.framework;

import android.app.TabActivity;

/**
 * Host of tabbed screens; it builds their options menu.
 */
public abstract class AbstractTabActivityII extends TabActivity {
}
