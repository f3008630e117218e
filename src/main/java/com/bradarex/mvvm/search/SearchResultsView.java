/*
 * Folder item that also exposes the search query text its contents belong to.
 */
package com.bradarex.mvvm.search;

import com.bradarex.mvvm.folder2.FolderItem;

public interface SearchResultsView extends FolderItem
{
    String getQuery();
}
