/*
 * Shared base for the app's activities. It registers the application context, loads the config and
 * menu helpers, sets window flags, and reads `categoryId` from the intent both at creation and on
 * each new intent. It drives the ad network's pause, resume and destroy to match the activity
 * lifecycle, and opens a tracked session between `onStart` and `onStop` when `serviceUrl` is set.
 * It gives empty defaults for every `OnDataReadyListener` callback and optional background image
 * loading. Activities named "NotificationServicePopup" skip the window flags and the
 * foreground/background checks.
 */
package com.zalralor.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.zalralor.adnetwork.AdNetworkHelper;
import com.zalralor.adnetwork.IAdNetwork;
import com.zalralor.app_16534.R;
import com.zalralor.config.ConfigManager;
import com.zalralor.constants.IntentExtras;
import com.zalralor.events.OnDataReadyListener;
import com.zalralor.helpers.App;
import com.zalralor.helpers.MenuHelper;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.session.Session;
import com.zalralor.session.SessionTracker;

/**
 * Abstract Class for all activities.
 */
public abstract class AbstractActivity extends Activity implements OnDataReadyListener {
	public static final String TAG_ABS_ACTIVITY = AbstractActivity.class.getName();
	protected boolean initialized;
	/**
	 * Captured once in `onCreate`; later rotations do not update it here.
	 */
	protected int currentOrientation;
	protected Context context;
	protected Bundle extras;
	protected IAdNetwork adNetwork;
	protected ImageView backgroundImageView;
	protected boolean isPaused;
	/**
	 * Never null after `processExtras()`, which falls back to "0".
	 */
	protected String categoryId;
	/**
	 * Must be set by a subclass before `onStart()` for a session to be tracked.
	 */
	protected String serviceUrl;
	protected Handler handler = new Handler();
	protected ConfigManager confMan;	
	private MenuHelper menuHelper;
	private Session session;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG_ABS_ACTIVITY, Strings.build("onCreate() for ",getClass().getSimpleName()));
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The context must be stored before `App.get()` on the next line can return it.
		App.set(getApplicationContext());
		context = App.get();
		currentOrientation = Utils.getScreenOrientation();
		final String concreteClass = getClass().getSimpleName();
		initConfigManager();
		if(!concreteClass.equals("NotificationServicePopup")){
		    ViewBuilder.setWindowFlags(this);
		}
		processExtras();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    Log.i(TAG_ABS_ACTIVITY, Strings.build("Receiving new Intent via onNewIntent() in class: ", 
	            getClass().getSimpleName()));
	    // Replacing the stored intent makes `getIntent()` in `processExtras()` read the new extras
	    // instead of the launching ones.
	    setIntent(intent);
	    processExtras();
	}
	
	private void processExtras() {
	    extras = getIntent().getExtras();
        // When a new intent carries no extras, the previous `categoryId` is kept. When extras
        // exist without the key, `getString` yields null and the value becomes "0".
        if (extras != null) {
            categoryId = extras.getString(IntentExtras.get("categoryId"));
        }
        if(categoryId == null) {
            categoryId = "0";
        }
	}

	protected void initConfigManager() {
		confMan = ConfigManager.get();
		if(confMan == null){
			confMan = ConfigManager.get();
		}
		// `onOptionsItemSelected` relies on this being set, so `onCreate` must have run first.
		menuHelper = MenuHelper.get();
	}
	
	/**
	 * Not called by this class; until a subclass calls it, `adNetwork` is null and the lifecycle
	 * methods skip all ad calls.
	 */
	protected void initAdNetwork() {
		adNetwork = AdNetworkHelper.getAdNetwork(this);
	}
	
	protected void requestAd() {
		if (adNetwork != null) {
			adNetwork.requestAd();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu){
		// Inside a tab host, the parent builds the menu so all tabs share the same options.
		Activity parent = getParent();
		if(parent instanceof AbstractTabActivityII){
			return ((AbstractTabActivityII) parent).onCreateOptionsMenu(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The helper acts on the item first; the superclass result is still returned, so the
		// return value does not reflect the helper's handling.
		menuHelper.handleMenuOption(new MenuItemWrapper(item), this);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In core mode the activity is pinned to portrait whenever the configuration changes.
		if (confMan != null && confMan.isCore())	{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    isPaused = true;
	    if(adNetwork != null) {
	        adNetwork.pause();
	    }
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    Utils.accelerometerCheck(this);
	    isPaused = false;
	    if (adNetwork != null) {
	        adNetwork.resume();
	    }
	    if(!getClass().getSimpleName().equals("NotificationServicePopup")){
            App.applicationToForegroundCheck();
        }
	}

	@Override
	protected void onStart() {
	    super.onStart();
	    if (!Utils.isEmpty(serviceUrl)) {
	        // A session opens only when `serviceUrl` is non-empty at start time and is stopped in
	        // `onStop`.
	        session = SessionTracker.get().newSession(serviceUrl, getClass());
	    }
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        if (session != null) {
            SessionTracker.get().stopSession(session);
        }
        if(!getClass().getSimpleName().equals("NotificationServicePopup")){
            App.applicationToBackgroundCheck();
        }
    }
	
	@Override
    protected void onDestroy () {
        super.onDestroy();  
        if(adNetwork != null) {
            adNetwork.destroy();
        }
    }

	/**
	 * OnDataReadyListener Interface
	 */
	@Override
	public void onDataReady(Object bd) {
	}

	/**
	 * All six overloads are empty, so data results and errors are ignored unless a subclass
	 * overrides the one it receives.
	 */
	@Override
	public void onDataReady(Object bd, String type) {
	}

	@Override
	public void onDataReady(Object bd, String type, Object arg) {
	}

	@Override
	public void onDataError(Exception e) {
	}

	@Override
	public void onDataError(Exception e, String type) {
	}

	@Override
	public void onDataError(Exception e, String type, Object arg) {
	}
	/* end OnDataReadyListener */

	public boolean hasBackgroundImage() {
		// With the default empty URL this returns false, so `initBackground` does nothing unless a
		// subclass overrides `getBackgroundImageUrl`.
		return !Utils.isEmpty(getBackgroundImageUrl());
	}
	
	protected String getBackgroundImageUrl() {
		return "";
	}
	
	/**
	 * Call after setting a content view that contains `R.id.background_image`; otherwise
	 * `findViewById` finds nothing to load into.
	 */
	protected void initBackground() {
		if (hasBackgroundImage()) {
			backgroundImageView = (ImageView) findViewById(R.id.background_image);
			ViewBuilder.backgroundImage(getBackgroundImageUrl(), backgroundImageView);
		}
	}
}
