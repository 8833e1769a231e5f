/*
 * Runs one background job that picks a data model class from the `type` string, builds it from
 * `url`, writes it to a file named after `key`, and reports the outcome to an optional
 * `OnNetworkDataListener`. All state is set in the constructor and read only in `run()`, so one
 * instance serves one request. Control goes through model selection, then the disk write with one
 * retry, then the callback. Any exception on that path, including one thrown by the listener
 * itself, ends in `onException`, which reports `onCacheError` with the same key, url, type and
 * arg.
 */
package com.zalralor.dataaccess;

import android.util.Log;

import com.zalralor.app_16534.attendees.AttendeesModel;
import com.zalralor.app_16534.badges.BadgesModel;
import com.zalralor.app_16534.badges.BadgesPreviewModel;
import com.zalralor.app_16534.categories.CategoriesModel;
import com.zalralor.app_16534.fanwall.CommentsModel;
import com.zalralor.app_16534.features.FeaturesModel;
import com.zalralor.app_16534.geofencing.GeoFencingModel;
import com.zalralor.app_16534.goldenticket.GoldenTicketModel;
import com.zalralor.app_16534.home.HomeModel;
import com.zalralor.app_16534.interactivemap.InteractiveMapModel;
import com.zalralor.app_16534.items.ExtrasModel;
import com.zalralor.app_16534.items.ItemsModel;
import com.zalralor.app_16534.locations.LocationsModel;
import com.zalralor.app_16534.menus.MenusItemModel;
import com.zalralor.app_16534.menus.MenusModel;
import com.zalralor.app_16534.menus.MenusSectionModel;
import com.zalralor.app_16534.music.DiscographyModel;
import com.zalralor.app_16534.music.MusicModel;
import com.zalralor.app_16534.news.NewsModel;
import com.zalralor.app_16534.photos.PhotocardsModel;
import com.zalralor.app_16534.photos.PhotosModel;
import com.zalralor.app_16534.polls.PollsModel;
import com.zalralor.app_16534.recentactivity.RecentActivityModel;
import com.zalralor.app_16534.sports.AthleteModel;
import com.zalralor.app_16534.topusers.TopUsersModel;
import com.zalralor.app_16534.tour.TourDetailModel;
import com.zalralor.app_16534.tour.TourGoingUsersModel;
import com.zalralor.app_16534.tour.TourModel;
import com.zalralor.app_16534.tour.TourPhotosModel;
import com.zalralor.app_16534.user.FriendsModel;
import com.zalralor.app_16534.user.MessagesModel;
import com.zalralor.app_16534.user.UserProfileModel;
import com.zalralor.app_16534.videos.LivestreamModel;
import com.zalralor.app_16534.videos.PlaylistModel;
import com.zalralor.app_16534.videos.UstreamModel;
import com.zalralor.app_16534.videos.VideosModel;
import com.zalralor.events.OnNetworkDataListener;
import com.zalralor.framework.AbstractDataRowModel;
import com.zalralor.helpers.FileSystemAccessor;
import com.zalralor.helpers.Strings;
import com.zalralor.helpers.Utils;
import com.zalralor.models.FavoritesModel;
import com.zalralor.models.InAppPurchaseListModel;
import com.zalralor.models.LinksModel;
import com.zalralor.models.SearchModel;
import com.zalralor.models.StoreModel;
import com.zalralor.models.UpdatesModel;

/**
 * Each instance carries one request; the work happens only when `start()` runs `run()` on the new
 * thread.
 */
public class DataThreadNetwork extends Thread {
	/**
	 * Used both as the log tag and as the prefix of the thread name.
	 */
	public static final String TAG = DataThreadNetwork.class.getName();
	/**
	 * Stays null when `type` matches none of the branches in `run()`, which is later reported as a
	 * "DataModel is Null" error.
	 */
	private AbstractDataRowModel dataModel;
	private String type;
	private String url;
	private OnNetworkDataListener callback;
	/**
	 * Serves both as the cache file name, through `String.valueOf`, and as the identifier passed
	 * back to the listener.
	 */
	private Integer key;
	/**
	 * Opaque value passed through unchanged to every callback so the caller can match a reply to
	 * its request.
	 */
	private Object arg;

	/**
	 * The thread is named after the type, so a "Photos" request runs in a thread called TAG +
	 * "->Photos", which makes it easy to find in thread dumps and logs.
	 */
	public DataThreadNetwork(String url, String type, OnNetworkDataListener callback, Integer key, Object arg) {
		super(Strings.build(TAG,"->",type));
		this.url = url;
		this.type = type;
		this.callback = callback;
		this.key = key;
		this.arg = arg;
	}

	public void run() {
	    try {
    	    // Matching is exact and case-sensitive, and the first matching branch wins. A null
    	    // `type` throws here and is reported through `onException` as a general exception.
    	    if(type.equals("Roster")){
    	        dataModel = new AthleteModel(url);
    	    }else if(type.equals("Attendees")){
    	        dataModel = new AttendeesModel(url);
            }else if(type.equals("Badges")){
                dataModel = new BadgesModel(url);
            }else if(type.equals("BadgesDetail")){
                dataModel = new BadgesPreviewModel(url);
            }else if(type.equals("Categories")){
                dataModel = new CategoriesModel(url);
            }else if(type.equals("FanWall") || type.equals("Comments") || type.equals("CommentsReplies")){
                dataModel = new CommentsModel(url);
            }else if(type.equals("Discography") || type.equals("DiscographyDetail")){
                dataModel = new DiscographyModel(url);
            }else if(type.equals("Extras")){
                dataModel = new ExtrasModel(url);
            }else if(type.equals("Favorites")){
                dataModel = new FavoritesModel(url);
            }else if(type.equals("Features") || type.equals("FeaturesCategories")){
                dataModel = new FeaturesModel(url);
            }else if(type.equals("Friends")){
                dataModel = new FriendsModel(url);
            }else if(type.equals("GeoFencing")){
                dataModel = new GeoFencingModel(url);
            }else if(type.equals("GoldenTicketDialog")){
                dataModel = new GoldenTicketModel(url);
            }else if(type.equals("Home")){
                dataModel = new HomeModel(url);
            }else if(type.equals("Items") || type.equals("ItemsDetail") || type.equals("Speakers") || type.equals("Directory")){
                dataModel = new ItemsModel(url);
            }else if(type.equals("InAppPurchaseList")){
                dataModel = new InAppPurchaseListModel(url);
            }else if(type.equals("Links")){
                dataModel = new LinksModel(url);
            }else if(type.equals("Livestream")){
                dataModel = new LivestreamModel(url);
            }else if(type.equals("Locations") || type.equals("LocationsDetail")){
                dataModel = new LocationsModel(url);
            }else if(type.equals("Menus")){
                dataModel = new MenusModel(url);
            }else if(type.equals("MenusItemDetail")){
                dataModel = new MenusItemModel(url);
            }else if(type.equals("MenusSection")){
                dataModel = new MenusSectionModel(url);
            }else if(type.equals("Messages") || type.equals("MessagesReplies")){
                dataModel = new MessagesModel(url);
            }else if(type.equals("Music") || type.equals("MusicDetail")){
                dataModel = new MusicModel(url);
            }else if(type.equals("News") || type.equals("NewsDetail") || type.equals("Twitter") || type.equals("TwitterDetail")){
                dataModel = new NewsModel(url);
            }else if(type.equals("PhotocardsGallery")){
                dataModel = new PhotocardsModel(url);
            }else if(type.equals("Photos")){
                dataModel = new PhotosModel(url);
            }else if(type.equals("Playlist")){
                dataModel = new PlaylistModel(url);
            }else if(type.equals("Polls") || type.equals("PollsDetail")){
                dataModel = new PollsModel(url);
            }else if(type.equals("RecentActivity")){
                dataModel = new RecentActivityModel(url);
            }else if(type.equals("SearchResults")){
                dataModel = new SearchModel(url);
            }else if(type.equals("Store")){
                dataModel = new StoreModel(url);
            }else if(type.equals("TopUsers")){
                dataModel = new TopUsersModel(url);
            }else if(type.equals("Tour") || type.equals("Sessions")){
                dataModel = new TourModel(url);
            }else if(type.equals("TourGoingUsers")){
                dataModel = new TourGoingUsersModel(url);
            }else if(type.equals("TourPhotos")){
                dataModel = new TourPhotosModel(url);
            }else if(type.equals("TourDetail")){
                dataModel = new TourDetailModel(url);
            }else if(type.equals("Updates")){
                dataModel = new UpdatesModel(url);
            }else if(type.equals("InteractiveMapPreload")){
                dataModel = new InteractiveMapModel(url);
            }else if(type.equals("UserProfile") || type.equals("UserAccount")){
                dataModel = new UserProfileModel(url);
            }else if(type.equals("Ustream")){
                dataModel = new UstreamModel(url);
            }else if(type.equals("Videos") || type.equals("VideosDetail")){
                dataModel = new VideosModel(url);
            }
    		
    		// The file name is the key's text, so key 42 is stored as "42". A request with the
    		// same key overwrites the earlier file.
    		String filename = String.valueOf(key);
    		FileSystemAccessor files = FileSystemAccessor.get();
    		
    		// A write is tried only when a model was chosen, and a failed write is retried exactly
    		// once.
    		if (dataModel != null) {
    			boolean success = files.putObjectToFile(filename, dataModel);
    			if (!success) {
    				Log.e(TAG, Strings.build("FAILURE PUT TO DISK. retrying for type -> ", dataModel.getClass().getName()));
    				success = files.putObjectToFile(filename, dataModel);
    				// After two failed writes the thread only logs. The listener is still told
    				// about the in-memory model below, so a write failure alone never produces a
    				// callback error.
    				if (!success) {
    					Log.e(TAG, Strings.build("aborting for type -> ", dataModel.getClass().getName()));
    				}
    			}
    		}
    		// With no listener, the only effect of the thread is the cached file.
    		if (callback != null) {
    			if (dataModel == null) {
    				Log.e(TAG, Strings.build("DataModel is Null",", make sure the right model type (", type,") was set."));
    				callback.onCacheError(new Exception("DataModel is Null"), key, url, type, arg);
    			} else {
    				// A model whose data is empty counts as a "Zero Records" error unless the
    				// model forces itself ready. For example, an empty list with
    				// `isDataReadyForced()` false goes to `onCacheError`, and with it true goes to
    				// `onCacheReady`.
    				if (Utils.isEmpty(dataModel.getData()) && !dataModel.isDataReadyForced()) {
    					callback.onCacheError(new Exception("Zero Records"), key, url, type, arg);
    				} else {
    					callback.onCacheReady(dataModel, key, url, type, arg);
    				}
    			}
    		}
	    }catch(ClassCastException e){
	        onException(Strings.build("CLASS CAST EXCEPTION for type->", type), e);
	    }catch(Exception e){
	        onException("General Exception caught in DataThreadNetwork", e);
	    }
	}
	
	/**
	 * Shared by both catch blocks: it logs the stack trace and, when a listener exists, forwards
	 * the original exception with the request's key, url, type and arg.
	 */
	private void onException(String errorMsg, Exception e) {
        Log.e(TAG, errorMsg, e);
        if (callback != null) {
            callback.onCacheError(e, key, url, type, arg);
        }
	}
}
