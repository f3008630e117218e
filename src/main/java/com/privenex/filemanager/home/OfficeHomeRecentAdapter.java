/*
 * Backs a list of recent-file entries for an AdapterView: callers fill an in-memory list with
 * addList or empty it with clearList, and getView renders each entry by position. New row views
 * are inflated from a portrait or landscape layout depending on the value last passed to
 * setOrientation. Their child views are cached in an OfficeHomeRecentHolder kept as the view's
 * tag. Each entry's own isPort flag then picks whether its portrait or landscape thumbnail block
 * is shown. Orientation is read only when a view is inflated, so recycled views keep the layout
 * they were created with.
 */
package com.privenex.filemanager.home;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.polarisoffice6.R;

import java.util.ArrayList;

public class OfficeHomeRecentAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	/**
	 * Entries in the order addList received them; a position maps straight to a list index.
	 */
	private ArrayList<OfficeHomeRecentItem> mRecentItems = null;
	
	public OfficeHomeRecentAdapter(Context context)
	{
		mInflater = LayoutInflater.from(context);
		mRecentItems = new ArrayList<OfficeHomeRecentItem>();
	}
	
	public void addList(OfficeHomeRecentItem item)
	{
		mRecentItems.add(item);
	}
	
	public void clearList()
	{
		mRecentItems.clear();
	}
	
	@Override
	public int getCount()
	{
		return mRecentItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Null comes back only when the list is empty; otherwise the position is passed to the
		// list unchanged.
		if (mRecentItems.size() == 0)
		{
			return null;
		}
		else
		{
			return mRecentItems.get(position);
		}
	}
	
	@Override
	public long getItemId(int position)
	{
		// The id is the position, so ids do not follow an entry once clearList and addList reorder
		// the list.
		return position;
	}
	
	public void setOrientation(int nOrientation)
	{
		m_nOrientation = nOrientation;
	}
	/**
	 * Starts at 0, which is not Configuration.ORIENTATION_PORTRAIT (1), so the landscape layout is
	 * inflated until setOrientation is called with the portrait value.
	 */
	private int m_nOrientation;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OfficeHomeRecentHolder holder;
		
		if(convertView == null)
		{
			if(m_nOrientation == Configuration.ORIENTATION_PORTRAIT){
				convertView = mInflater.inflate(R.layout.po_home_thumbnail, null);
			}else{
				convertView = mInflater.inflate(R.layout.po_home_thumbnail_landscape, null);
			}
			holder = new OfficeHomeRecentHolder();
			
			// Both thumbnail blocks are looked up in whichever layout was inflated, because the
			// item's isPort flag, not the layout, decides which block is visible.
			holder.m_layoutThumbnailPort = (RelativeLayout)convertView.findViewById(R.id.home_thumbnail_port);
			holder.m_ivThumbnailPort = (ImageView)convertView.findViewById(R.id.home_thumbnail_image_port);
			holder.m_ivTypePort = (ImageView)convertView.findViewById(R.id.home_thumbnail_type_port);
			
			holder.m_layoutThumbnailLand = (RelativeLayout)convertView.findViewById(R.id.home_thumbnail_land);
			holder.m_ivThumbnailLand = (ImageView)convertView.findViewById(R.id.home_thumbnail_image_land);
			holder.m_ivTypeLand = (ImageView)convertView.findViewById(R.id.home_thumbnail_type_land);
			
			holder.m_ivFavorite = (ImageView)convertView.findViewById(R.id.home_thumbnail_favorite);
			holder.m_tvName = (TextView)convertView.findViewById(R.id.home_thumbnail_name);
			
			// The holder sits in the default tag, and the item goes under the separate key
			// tag_file_item, so code that reads the item does not replace the holder.
			convertView.setTag(holder);
		}
		else
		{
			holder = (OfficeHomeRecentHolder)convertView.getTag();
		}
		
		OfficeHomeRecentItem item = mRecentItems.get(position);
		convertView.setTag(R.integer.tag_file_item, item);
		if(item.isPort)
		{
			holder.m_layoutThumbnailPort.setVisibility(View.VISIBLE);
			holder.m_layoutThumbnailLand.setVisibility(View.GONE);			
			// A drawable wins over a bitmap; otherwise the bitmap is set even when null, replacing
			// whatever image a recycled view showed before.
			if(item.drawableThumbnail != null)
			{
				holder.m_ivThumbnailPort.setImageDrawable(item.drawableThumbnail);	
			}
			else
			{
				holder.m_ivThumbnailPort.setImageBitmap(item.bitmapThumbnail);
			}
			holder.m_ivThumbnailPort.setScaleType(ScaleType.FIT_XY);
			holder.m_ivTypePort.setImageResource(item.typeImage);
		}
		else
		{
			holder.m_layoutThumbnailPort.setVisibility(View.GONE);
			holder.m_layoutThumbnailLand.setVisibility(View.VISIBLE);			
			if(item.drawableThumbnail != null)
			{
				holder.m_ivThumbnailLand.setImageDrawable(item.drawableThumbnail);	
			}
			else
			{
				holder.m_ivThumbnailLand.setImageBitmap(item.bitmapThumbnail);
			}
			holder.m_ivThumbnailLand.setScaleType(ScaleType.FIT_XY);			
			holder.m_ivTypeLand.setImageResource(item.typeImage);
		}
		
		// Visibility is set in both branches because a recycled view may still show the previous
		// item's favorite marker.
		if(item.isFavorite)
		{
			holder.m_ivFavorite.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.m_ivFavorite.setVisibility(View.GONE);
		}
		
		holder.m_tvName.setText(item.name);

		return convertView;
	}

}
