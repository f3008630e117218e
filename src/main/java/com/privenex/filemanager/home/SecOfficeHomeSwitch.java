/*
 * Overrides the three target lookups of OfficeHomeSwitch so this variant can point at different
 * list activities. As written, each override resolves the same class names as the base class and
 * likewise returns null when a name cannot be resolved. The launch and result-routing logic is
 * inherited unchanged.
 */
package com.privenex.filemanager.home;

import android.content.Intent;

import com.privenex.util.PhExternalClassUtil;

public class SecOfficeHomeSwitch extends OfficeHomeSwitch
{
	@Override
	protected Intent getFavoriteListActivity()
	{
		// A null result here is passed straight to the inherited startFavorite, which puts extras
		// on it.
		Class<?> favoriteListActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFavoriteFileListActivity");
		
		Intent oIntent = null;
		if (favoriteListActivity!=null)
			oIntent = new Intent(this, favoriteListActivity);
		return oIntent;
	}
	@Override
	protected Intent getOfficeFileBrowser() {
		Class<?> fmFileTreeListActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFileTreeListActivity");
		
		Intent oIntent = null;
		if (fmFileTreeListActivity!=null)
			oIntent = new Intent(this, fmFileTreeListActivity);
		return oIntent;
	}
	@Override
	protected Intent getTypesListActivity() {
		Class<?> fmDocumentTypeFileListActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.formtype.FmDocumentTypeFileListActivity");
		
		Intent oIntent = null;
		if (fmDocumentTypeFileListActivity!=null)
			oIntent = new Intent(this, fmDocumentTypeFileListActivity);
		return oIntent;
	}
}
