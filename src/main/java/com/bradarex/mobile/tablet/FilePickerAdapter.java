/*
 * Binds external-storage file items to list rows showing a name, a formatted size for files, and
 * an icon. Folders get the folder icon, and files get an icon that IconResolver chooses from the
 * name. Decoded icons are shared through a map of soft references keyed by resource id, which
 * loadIcon fills and refreshes on demand. Rows are recycled through a holder kept in the view tag.
 * A null entry in a one-item list shows an empty-list layout.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.activities.SFExternalStorageBrowser;
import com.bradarex.mobile.util.AppUtils2;

import app.log.core.Log2;
import app.util.FileUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilePickerAdapter extends ArrayAdapter<SFExternalStorageBrowser.FileItem> {
	
	public static class FileRowHolder {
		public FileRowHolder() {
			this.nameView = null;
			this.detailsView = null;
			this.iconView = null;
			this.file = null;
		}
	
		public TextView nameView;
		public TextView detailsView;
		public ImageView iconView;
		public SFExternalStorageBrowser.FileItem file;		
	}
	
	/**
	 * An initial capacity for the map only. Nothing limits how many icons the map holds.
	 */
	private static int cacheSize = 10;
	
	private ArrayList<SFExternalStorageBrowser.FileItem> files;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Map entries stay put. Only the bitmaps behind the soft references can be reclaimed by the
	 * garbage collector, and loadIcon notices that.
	 */
	private HashMap<Integer, SoftReference<BitmapDrawable>> iconCache;
	
	public FilePickerAdapter(Context context, int textViewResourceId,
			List<SFExternalStorageBrowser.FileItem> files) {
		super(context, textViewResourceId, files);
		// The same list object is passed to the superclass, and the cast requires the caller to
		// pass an ArrayList.
		this.files = (ArrayList<SFExternalStorageBrowser.FileItem>) files;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		
		float logicalDensity = context.getResources().getDisplayMetrics().density;
		
		iconCache = new HashMap<Integer,SoftReference<BitmapDrawable>>(cacheSize);
	}
	
	// Returns a cached icon, decoding it again if the cache entry is missing or was cleared
	public SoftReference<BitmapDrawable> loadIcon(int id)
	{
		Integer key = new Integer(id);
		SoftReference<BitmapDrawable> value;
		
		if (iconCache.containsKey(key))
		{
			value = iconCache.get(key);			
			// The bitmap was reclaimed, so it is decoded again and the entry is replaced.
			if (value.get() == null)
			{
				iconCache.remove(key);
				value = new SoftReference<BitmapDrawable>(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), id)));
				iconCache.put(key, value);
			}
		}
		else
		{
			value = new SoftReference<BitmapDrawable>(new BitmapDrawable(BitmapFactory.decodeResource(this.context.getResources(), id)));
			iconCache.put(key, value);	
		
		}
		// The referent can still be reclaimed after this returns, so callers must check get() for
		// null.
		return value;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try
		{
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.files_list_row, null);
				FileRowHolder holder = new FileRowHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.SFSwipeCell_displayNameLabel);
				holder.detailsView = (TextView) convertView.findViewById(R.id.SFSwipeCell_detailsLabel);				
				holder.iconView = (ImageView) convertView.findViewById(R.id.SFSwipeCell_iconImageView);
				convertView.setTag(holder);
			}
			
			SFExternalStorageBrowser.FileItem file = files.get(position);
			if (file != null) {
				
				FilePickerAdapter.FileRowHolder holder = (FilePickerAdapter.FileRowHolder) convertView.getTag();
				// Detaches the previous drawable from a recycled row before a new icon is set.
				BitmapDrawable bd = (BitmapDrawable)holder.iconView.getDrawable();
				if (bd != null) {
					bd.setCallback(null);
					holder.iconView.setImageDrawable(null);
				}
				
				// Resets the name style, since a recycled row may have been styled differently.
				holder.nameView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
				SoftReference<BitmapDrawable> bitmap = null;
				if (file.isDirectory) {
					// Folders show no size line. Files set it visible again below, because rows
					// are recycled.
					holder.detailsView.setVisibility(View.GONE);
					bitmap = loadIcon(R.drawable.icon_folder);
				} else {
					bitmap = loadIcon(IconResolver.iconResourceFor(this.context, file.name));					
					holder.detailsView.setText(FileUtils2.formatFileSize(file.size));
					holder.detailsView.setVisibility(View.VISIBLE);
				}				
				holder.nameView.setText(file.name);
				holder.file = file;
				if (bitmap != null) {
					// If the bitmap was reclaimed since loadIcon, get() returns null and the row
					// shows no icon.
					holder.iconView.setImageDrawable(bitmap.get());
				}			
			} else if (files.size() == 1) {
				// A lone null entry is shown as the empty-list layout, which has no holder tag.
				convertView = inflater.inflate(R.layout.filepicker_listview_empty, null);
			} else {
				// A null entry in a longer list returns no view.
				return null;
			}
		}
		catch (Exception ex)
		{
			Log2.error("SFFilePickerAdapter", ex);
			// A toast is shown on each failing call, and the row is returned as far as it was
			// bound.
			AppUtils2.showToast(this.context, this.context.getString(R.string.strAllItemsMayNotAppear), Toast.LENGTH_SHORT);
		}
		
		return convertView;
	}
}
