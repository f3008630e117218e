/*
 * Binds access-control entries to rows showing the principal's name, an icon for user or group,
 * and a permission summary. An owner shows the owner label, and otherwise managing permissions
 * shows the admin label. Other entries list download, upload and delete joined by commas. Two
 * special cases cover upload alone and view alone. Child views are looked up on every bind,
 * because no holder is cached.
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
import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.api.models.SFGroup;
import com.pelvaro.sharefile.api.models.SFPrincipal;
import com.pelvaro.sharefile.api.models.SFUser;

import app.log.core.Log2;

import java.text.DecimalFormat;
import java.util.List;

public class UserPermissionsAdapter extends ArrayAdapter<SFAccessControl> {
	
	/**
	 * The same list object is given to the superclass, so both read the same entries.
	 */
	private final List<SFAccessControl> controls;
	private LayoutInflater inflater;
	private Context context;
	private DecimalFormat sizeFormat;
	
	public UserPermissionsAdapter(Context context, int textViewResourceId,
			List<SFAccessControl> controls) {
		super(context, textViewResourceId, controls);
		this.controls = controls;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sizeFormat = new DecimalFormat();
		sizeFormat.applyPattern("#.##");
		this.context = context;
		
		float logicalDensity = context.getResources().getDisplayMetrics().density;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try
		{
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.user_permissions_listview_item_generic, null);
			}
			
			SFAccessControl ac = controls.get(position);
			if (ac != null) {
				TextView nameView = (TextView) convertView.findViewById(R.id.UserPermissions_item_name);
				TextView detailsView = (TextView) convertView.findViewById(R.id.UserPermissions_item_details);				
				ImageView iconView = (ImageView) convertView.findViewById(R.id.UserPermissions_item_icon);
				// A principal that is neither user nor group leaves the name empty and the icon as
				// the recycled row had it.
				String name = "";
				
				SFPrincipal principal = ac.getPrincipal();
				if (principal instanceof SFUser) {
					SFUser user = (SFUser)principal;
					name = user.getFullName();			
					iconView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.myfiles, null));
				} else if (principal instanceof SFGroup) {
					SFGroup group = (SFGroup) principal;
					name = group.getName();
					iconView.setImageDrawable(convertView.getResources().getDrawable(R.drawable.sharedwithme, null));					
				} 
								
				nameView.setText(name);
				
				boolean bAdmin = ac.getIsOwner();
				boolean bCanManagePermissions = ac.getCanManagePermissions();
				String strPermissions = "";
				
				// Owner takes precedence over manage permission, and neither of them lists the
				// individual rights.
				if (bAdmin) {					
					strPermissions = strPermissions + context.getString(R.string.strAdminOwner);
				} else if (bCanManagePermissions) {
					strPermissions = strPermissions + context.getString(R.string.strAdmin);
				} else {
					boolean download = ac.getCanDownload();
					boolean delete = ac.getCanDelete();
					boolean upload = ac.getCanUpload();	
					boolean view = ac.getCanView();
									
					// The order is fixed as download, upload, delete, with ", " added only once
					// the text is non-empty. For example, download and delete give "Download,
					// Delete" in the localized strings.
					if (download)
						strPermissions = strPermissions + context.getString(R.string.strDownload);
					
					if (upload) {					
						strPermissions = strPermissions + ((strPermissions.length() == 0) ?  "" : ", ") + context.getString(R.string.strUpload);
					}
					if (delete) {
						String str = (strPermissions.length() != 0) ? ", " : "";
						strPermissions = strPermissions + str + context.getString(R.string.strDelete);
					}
					// Matches only when the built text equals "Upload" ignoring case, which
					// depends on the localized text of strUpload.
					if (strPermissions.equalsIgnoreCase("Upload"))
					{
						strPermissions = context.getString(R.string.strUploadOnly);
					}
					// View-only appears just when no other right was listed.
					if (strPermissions.length() == 0 && view) {
						strPermissions = context.getString(R.string.strViewOnly);
					}
				}
				detailsView.setText(strPermissions);
								
			}
		}
		catch (Exception ex)
		{
			// Errors are only logged, and the row is returned as far as it was bound.
			Log2.error("SFUserPermissionsAdapter", ex);
		}
		
		return convertView;
	}

}
