/*
 * Marker interface adding no members to FolderItem; SharedFolder implements it.
 */
package com.bradarex.mvvm.sharedfolders;

import com.bradarex.mvvm.folder2.FolderItem;

public interface SharedFolderContract extends FolderItem {

}
