/*
 * Binds zones to rows showing each zone's name, with a holder in the view tag for recycling.
 * getCount treats a null list as empty. A null entry gives an empty-list layout when it is the
 * only item, and otherwise a blanked row, so stale data from a recycled row is cleared.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.api.models.SFZone;
import com.bradarex.mobile.view.UIUtils;

import app.log.core.Log2;

import java.util.ArrayList;
import java.util.List;

public class ZoneListAdapter extends ArrayAdapter<SFZone> {

	public static class ZoneViewHolder {
		public ZoneViewHolder() {
			this.nameView = null;
			this.zone = null;
		}
		
		public TextView nameView;
		public SFZone zone;
	}
	
	private ArrayList<SFZone> zones;
	private LayoutInflater inflater;
	private Context context;
	
	public ZoneListAdapter(Context context, int textViewResourceId,
			List<SFZone> zones, SFZone defaultZone) {
		super(context, textViewResourceId, zones);
		// The cast requires an ArrayList, and the list object is shared with the superclass.
		this.zones = (ArrayList<SFZone>) zones;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	@Override
	public int getCount()
	{
		// A null list yields zero rows instead of failing.
		if(zones == null) {
			return 0;
		}
		return zones.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try
		{
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_zone_list, null);
				ZoneViewHolder holder = new ZoneViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.textViewZoneName);
				convertView.setTag(holder);
			}
			
			SFZone zone = zones.get(position);
			if (zone != null) {
				
				ZoneViewHolder holder = (ZoneViewHolder) convertView.getTag();
				holder.nameView.setText(zone.getName());				
				holder.zone = zone;							
			} else if (zones.size() == 1) {
				// This layout has no holder tag, so it is not bound like a normal row.
				convertView = inflater.inflate(R.layout.folder_listview_empty, null);
			} else {
				// Clears the recycled row so a previous zone's name and reference do not remain.
				ZoneViewHolder holder = (ZoneViewHolder) convertView.getTag();
				holder.nameView.setText("");
				holder.zone = null;
			}
		}
		catch (Exception ex)
		{
			Log2.error("SFZoneListAdapter", ex);
			// An alert is shown on every failing call, and the row is returned as far as it was
			// bound.
			UIUtils.showAlertDialog(this.context, 
					this.context.getString(R.string.strParError),
					this.context.getString(R.string.strAllItemsMayNotAppear), 
					this.context.getString(R.string.strOK), null, null, null);
		}
		
		return convertView;
	}

}
