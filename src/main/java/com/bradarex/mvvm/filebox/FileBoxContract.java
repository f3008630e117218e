/*
 * Empty interface that lets a file box view model be handled as a folder item.
 */
package com.bradarex.mvvm.filebox;

import com.bradarex.mvvm.folder2.FolderItem;

public interface FileBoxContract extends FolderItem
{
}
