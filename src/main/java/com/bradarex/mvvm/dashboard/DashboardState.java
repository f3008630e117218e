package com.bradarex.mvvm.dashboard;

import com.bradarex.mvvm.folder2.FolderItem;

// Marker interface
public interface DashboardState extends FolderItem
{

}
