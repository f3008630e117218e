/*
 * Binds connector entries to list rows showing each entry's name, the host part of its URL, and an
 * icon chosen from the API version that ShareFileHelper reads from that URL. Rows are read from a
 * shallow copy of the list taken in the constructor. Views are recycled through a holder stored in
 * the row's tag. A URL that fails to parse is shown with a placeholder host. Any other failure is
 * logged and reported with an alert dialog.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.xml.SFConnectorEntry;
import com.bradarex.mobile.view.UIUtils;

import app.log.core.Log2;
import app.util.ShareFileHelper;

import java.net.URL;
import java.util.ArrayList;

public class ConnectorListAdapter extends ArrayAdapter<SFConnectorEntry>{

	/**
	 * Caches the row's child views and its bound entry in the row tag, so a recycled row skips
	 * findViewById.
	 */
	public static class ConnectorViewHolder {
		public ConnectorViewHolder() {
			this.nameView = null;
			this.domainView = null;
			this.iconView = null;
		}
	
		public TextView nameView;
		public TextView domainView;
		public ImageView iconView;
		public SFConnectorEntry connector;
	}
	
	private ArrayList<SFConnectorEntry> connectors;
	private LayoutInflater inflater;
	private Context context;
	
	public ConnectorListAdapter(Context context, int textViewResourceId,
			ArrayList<SFConnectorEntry> connectors) {
		super(context, textViewResourceId, connectors);
		// A shallow copy: later changes to the caller's list do not reach the entries getView
		// reads.
		this.connectors = (ArrayList<SFConnectorEntry>) connectors.clone();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try
		{
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sf_config_connector_item, null);
				ConnectorViewHolder holder = new ConnectorViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.sf_config_connector_item_name);
				holder.domainView = (TextView) convertView.findViewById(R.id.sf_config_connector_item_domain);
				holder.iconView = (ImageView) convertView.findViewById(R.id.sf_config_connector_item_imageViewLeft);
				// The icon does not take clicks, so taps go to the row.
				holder.iconView.setClickable(false);
				convertView.setTag(holder);
			}
			
			SFConnectorEntry config = connectors.get(position);
			if (config != null) {
				ConnectorViewHolder holder = (ConnectorViewHolder) convertView.getTag();
				holder.nameView.setText(config.getName());
				
				try
				{
					// A malformed URL throws here and goes to the inner catch, so the row is still
					// bound with a fallback.
					URL url = new URL(config.getURL());
					holder.domainView.setText(url.getHost());
					int version = ShareFileHelper.getApiVersion(config.getURL());
					// Only API versions 1 and 2 set an icon. Any other version clears the icon a
					// recycled row already had.
					if(1 == version) {				
						holder.iconView.setImageResource(R.drawable.cifs);
					} else if(2 == version) {
						holder.iconView.setImageResource(R.drawable.sharepoint);
					} else {
						holder.iconView.setImageDrawable(null);
					}					
				}
				catch (Exception ex)
				{
					// For example, a URL with no scheme shows this placeholder text and the
					// default icon.
					holder.domainView.setText("<invalid host>");
					holder.iconView.setImageResource(R.drawable.cifs);
				}
				
				holder.connector = config;
			} else {
				// A null entry returns no view at all instead of a bound row.
				return null;
			}
		}
		catch (Exception ex)
		{
			// A failure outside the URL handling shows an alert on every call that fails. The row
			// is then returned as far as it was bound.
			Log2.error("SFConfigConnectorsListAdapter", ex);
			UIUtils.showAlertDialog(this.context, 
					this.context.getString(R.string.strConfigListParseError),
					this.context.getString(R.string.strNotAllConnectorMayAppear), 
					this.context.getString(R.string.strOK), null, null, null);
		}
		
		return convertView;
	}

}
