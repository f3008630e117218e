package com.bradarex.mvvm.folderview;

import com.bradarex.mvvm.folder2.FolderItem;

// Marker interface
public interface FolderViewState extends FolderItem
{
}
