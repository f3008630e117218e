/*
 * Plain-folder version of the create-folder form: it reports the FOLDER kind and fetches zones
 * only for the account's root or all-shared folder when zones can be managed.
 */
package com.bradarex.mvvm.folder2;

import com.bradarex.mvvm.main.OpenItemRequest.ItemKind;

public class FolderViewModel extends AbstractFolderViewModel implements FolderItemView
{
	protected FolderViewModel(FolderItem currentFolder)
	{
		super(currentFolder);

		// Only load zones for syncable folders
		if(isSyncable())
			loadZones();
	}
	
	@Override
	public ItemKind getItemType() 
	{
		return ItemKind.FOLDER;
	}
}
