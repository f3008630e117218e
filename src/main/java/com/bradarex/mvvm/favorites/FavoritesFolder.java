/*
 * Marker type for folder items that represent a favorites folder.
 */
package com.bradarex.mvvm.favorites;

import com.bradarex.mvvm.folder2.FolderItem;

public interface FavoritesFolder extends FolderItem {

}
