/*
 * Signs in to a server with credentials from the launching intent or from saved preferences, and
 * shows the returned apps in a swipeable gallery with page dots and a name label. The POST and the
 * parse run on a worker thread, which stores the model and items and then posts either the
 * dataReady or the error runnable through the inherited handler, so all view changes happen on the
 * UI thread. A selection updates currentPosition, which the launch button reads. Tapping an item
 * or the button starts Main with that row's id, name, tier and splash image.
 */
package com.zalralor.app_16534.moroconnect;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalralor.app_16534.R;
import com.zalralor.app_16534.startup.Main;
import com.zalralor.constants.IntentExtras;
import com.zalralor.dataaccess.DataAccess;
import com.zalralor.dataaccess.ImageAccess;
import com.zalralor.events.OnItemSelectedAdapter;
import com.zalralor.framework.AbstractGalleryActivity;
import com.zalralor.framework.AbstractGalleryImageView;
import com.zalralor.helpers.HttpClient;
import com.zalralor.helpers.MoroToast;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.ThreadFactory;
import com.zalralor.helpers.Utils;
import com.zalralor.helpers.ViewBuilder;
import com.zalralor.models.DataRow;
import com.zalralor.views.MoroButton;
import com.zalralor.views.MoroGallery;
import com.zalralor.views.PageControl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MoroConnectGallery extends AbstractGalleryActivity
		implements AdapterView.OnItemClickListener
{
	public static final String TAG = MoroConnectGallery.class.getName();
	
	private RelativeLayout progress;
	private RelativeLayout contentWrapper;
	
	private MoroConnectModel moroConnectModel;
	private List<DataRow> items = new ArrayList<DataRow>();
	
	private TextView appName;
	private PageControl pageControl;
	private MoroGallery gallery;
	
	private int currentPosition = 0; 	
   
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Asks for a 32-bit RGBA window surface before the layout is inflated.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.moro_connect_gallery);
		MoroConnectBuilder.actionBar(getSupportActionBar(), 
				findViewById(R.id.abs__action_bar_title), getString(R.string.apps));
		
		// The progress wrapper stays visible until dataReady or error hides it.
		progress = (RelativeLayout) findViewById(R.id.progress_wrapper);
		MoroConnectBuilder.progress(progress);
		
		// Stays hidden unless dataReady runs, so the gallery and launch button appear only after a
		// usable app list arrives.
		contentWrapper = (RelativeLayout) findViewById(R.id.content_wrapper);
		
		pageControl = (PageControl) findViewById(R.id.page_control);
		
		gallery = (MoroGallery) findViewById(R.id.gallery);
		gallery.setVisibility(View.VISIBLE);
		gallery.setOnItemClickListener(this);
		// Keeps currentPosition, the page dots and the name label in step with the centred gallery
		// item.
		gallery.setOnItemSelectedListener(new OnAppSelectedListener());
		
		// The inherited adapter starts with no rows; dataReady hands it the parsed items.
		galleryAdapter = new MoroConnectGalleryAdapter(this);
		galleryAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
		gallery.setAdapter(galleryAdapter);
		
		MoroButton launchBtn = (MoroButton) findViewById(R.id.launch_btn);
		// The button launches whatever item the gallery last reported as selected, or item 0 after
		// onNothingSelected.
		ViewBuilder.button(launchBtn,
						   getString(R.string.launch_app),
						   new Runnable()
						   {
							@Override public void run() {
								launchApp(currentPosition);
							}
						   });
		launchBtn.setTint(-12574828);
		
		appName = (TextView) findViewById(R.id.app_name);
		// Left blank until the first selection supplies an app name.
		MoroConnectBuilder.titleText(appName, "");
		
		TextView info = (TextView) findViewById(R.id.info);
		MoroConnectBuilder.info(info, getString(R.string.shake_device));

		// Must run after the views above are assigned, because its results are applied to them.
		getApps();
	}
	
	private void getApps()
	{	
		String username;
		String password;
		
		// With no extras, the credentials and dev flag saved by an earlier launch are reused.
		if (extras == null) {
			username = prefMan.getString("moro_connect_username");
			password = prefMan.getString("moro_connect_password");
		
		} else {
			username = extras.getString(IntentExtras.get("username"));
			password = extras.getString(IntentExtras.get("password"));
			
			// a trailing "_dev" on the username selects the morodev server
			
			String devSuffix;
			// For example, "bob_dev" has length 7, its last four characters are "_dev", so the
			// username becomes "bob" and the morodev flag is set; a name of exactly four
			// characters is never stripped, because the length test is strict.
			if (username.length() > 4) {
				devSuffix = username.substring(username.length() - 4);
			} else {
				devSuffix = "";
			}
			if (devSuffix.equalsIgnoreCase("_dev")) {
				username = username.substring(0, username.length() - 4);
				prefMan.setBoolean("moro_connect_morodev", true);
			} else {
				prefMan.setBoolean("moro_connect_morodev", false);
			}
			
			// The stripped name is saved, so later launches without extras pick the same server
			// from the saved flag.
			prefMan.setString("moro_connect_username", username);
			prefMan.setString("moro_connect_password", password);
		}

		 // Missing credentials show the no-apps message without any network call.
		 if (Utils.isEmpty(username)
				|| Utils.isEmpty(password))
		 {
			handler.post(error);
				
		 } else 
		 {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("email", username));
			params.add(new BasicNameValuePair("password", password));
			
			String threadName = Strings.build(TAG, "->", "loadWebView()");
			
			// The network request runs off the UI thread; the worker only assigns fields and posts
			// runnables back through the handler.
			ThreadFactory.newThread(new Runnable() {
				@Override
				public void run() {
					HttpClient client = HttpClient.get();
					String url;
					
					// dev accounts use the morodev server, others the production one
					if (prefMan.getBoolean("moro_connect_morodev")) {
						url = Strings.build(getString(R.string.base_morodev_url),
								   			getString(R.string.moro_connect_url));
					} else {
						url = Strings.build(getString(R.string.base_ssl_url),
								   			getString(R.string.moro_connect_url));
					}
					// A reply that fails to parse, or whose root is not a dictionary, throws in
					// the model constructor and ends in onDataError.
					byte[] bytes = client.postRequestGetBytes(url, params);
					
					try{
						moroConnectModel = new MoroConnectModel(bytes);
						onDataReady();
						
					} catch (Exception e) {
						Log.e(TAG, "", e);
						onDataError();
					}
				}
			}, threadName).start();
		 }
	}

	public void onDataError() {
		handler.post(error);
	}

	/**
	 * Called on the worker thread: it replaces items, then picks a runnable. No rows means error.
	 * One row counts only if its ID value is non-empty. Two or more rows are always accepted.
	 */
	public void onDataReady()
	{
		items = moroConnectModel.getData();
		
		// a single row without an id means there are no apps
		if (items.size() == 1)
		{
			String id = items.get(0).getValue(MoroConnectModel.ID);
			
			if (!Utils.isEmpty(id)) {
				handler.post(dataReady);
		
			} else {
				handler.post(error);
			}
		} else if (items.size() > 1){
			handler.post(dataReady);
			
		} else{
			handler.post(error);
		}
	}
	
	/**
	 * Page dots are set up only for two or more apps; a single app leaves the page control
	 * unchanged.
	 */
	private Runnable dataReady = new Runnable()
	{
		@Override
		public void run()
		{
			galleryAdapter.setItems(items);
			
			int totApps = items.size();
			if (totApps > 1) {
				pageControl.setPageCount(totApps);
				pageControl.setCurrentPage(0);
			}
			
			progress.setVisibility(View.GONE);
			contentWrapper.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * Used for missing credentials, a failed request or parse, and an empty list alike. The
	 * content wrapper stays hidden, so only the no-apps message shows.
	 */
	private Runnable error = new Runnable()
	{
		@Override
		public void run()
		{
			progress.setVisibility(View.GONE);
			
			TextView message = (TextView) findViewById(R.id.message);
			MoroConnectBuilder.titleText(message, getString(R.string.no_apps));
			message.setVisibility(View.VISIBLE);
		}
	};
		
	private class OnAppSelectedListener extends OnItemSelectedAdapter
	{
		@Override public void onItemSelected(AdapterView<?> parent, 
											 View view, int position, long id)
		{
			// remember the first selected view as the current one
			if (galleryAdapter.getCurrentView() == null) {
				galleryAdapter.setCurrentView((AbstractGalleryImageView) view);
			}
			
			currentPosition = position;
			// Positions match pages one to one, since the page count equals items.size().
			pageControl.setCurrentPage(currentPosition);
			
			DataRow app = items.get(position);
			
			appName.setText(app.getValue(MoroConnectModel.NAME));
		}	
		@Override public void onNothingSelected(AdapterView<?> parent) {
			// Falling back to 0 makes the launch button target the first app.
			currentPosition = 0;
		}	
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	launchApp(position);
    }
    
    /**
     * Clears the image and data caches before starting Main. Any exception, such as a position
     * outside items, is logged and shown as a short error toast.
     */
    private void launchApp(int position)
    {
		try
		{
			ImageAccess.clearCache();
			DataAccess.clearCache();
			
			DataRow row = items.get(position);
			
			Intent intent = new Intent(context, Main.class);
		    intent.putExtra(IntentExtras.get("appId"), row.getValue(MoroConnectModel.ID));
		    intent.putExtra(IntentExtras.get("name"), row.getValue(MoroConnectModel.NAME));
		    intent.putExtra(IntentExtras.get("tier"), row.getValue(MoroConnectModel.TIER));
		    intent.putExtra(IntentExtras.get("splash_url"), row.getValue(MoroConnectModel.LOADER_IMG));
		    
		    startActivity(intent);
		    
		} catch (Exception e) {
		  Log.e(TAG, "", e);
		  MoroToast.makeText(R.string.error, Toast.LENGTH_SHORT);
		}
	}
}
