/*
 * A read-only Documentum connector folder: it reuses GenericFolderViewModel, turns off the enabled
 * and visible states at construction, reports that it can't be edited, and takes its name and icon
 * from shared resources.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;

/**
 * Class to represent documentum data
 */
public class DocumentumViewModel extends GenericFolderViewModel
{
	public DocumentumViewModel(Account2 account,
			SFFolder folder) 
	{
		super(account, folder);
		this.enabledState.set(false);
		this.visibleState.set(false);
	}

	@Override
	public boolean isEditable() { 
		return false; // Can't edit
	}
	
	@Override
	public String getDisplayName() {
		return ServiceLocator.getStringResolver().getString(ResourceIds.strDocumentumConnector);
	}
	
	@Override
	public int getIcon() {
		return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.DOCUMENTUM);
	}
}
