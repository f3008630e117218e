/*
 * Marker type that ties Office 365 folders to FolderItem without adding members.
 */
package com.bradarex.mvvm.folder;

import com.bradarex.mvvm.folder2.FolderItem;

public interface Office365FolderContract extends FolderItem {


}
