package com.bradarex.mvvm.main;

import com.bradarex.mvvm.account.Account2;

/** Identifies a file action linked to an item */
public abstract class ItemFileAction extends FileAction {
	/**
	 * Takes file and count from the selected file, so selectedFile must not be null.
	 */
	public ItemFileAction(Account2 selectedFile) {
		file = selectedFile;
		count = selectedFile.getLoginType();
	}

}
