/*
 * Base adapter for gallery screens. It serves the rows given to setItems, asks the subclass for a
 * new image view for each position, and remembers whichever view the screen marks as current.
 */
package com.zalralor.framework;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalralor.dataaccess.BitmapManager;
import com.zalralor.models.DataRow;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGalleryAdapter extends BaseAdapter {
	protected Activity activity;
	protected List<DataRow> items = new ArrayList<DataRow>();
	/**
	 * Stored for subclasses to apply; it stays null until setScaleType is called.
	 */
	protected ImageView.ScaleType scaleType;
	/**
	 * One loader per adapter, which subclasses use to fill their image views.
	 */
	protected BitmapManager bitmapMgr = new BitmapManager();
	private AbstractGalleryImageView currentView;

	public AbstractGalleryAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Called on every getView, because convertView is never reused.
	 */
	protected abstract AbstractGalleryImageView makeImageView(int position);

	public void setItems(List<DataRow> items) {
		// Keeps the caller's list itself, not a copy; later changes to it show after the next
		// notifyDataSetChanged.
		this.items = items;
		notifyDataSetChanged();
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public AbstractGalleryImageView getCurrentView() {
		return currentView;
	}

	/**
	 * Set by the screen; the adapter itself never updates it.
	 */
	public void setCurrentView(AbstractGalleryImageView currentView) {
		this.currentView = currentView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they change when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return makeImageView(position);
	}
}
