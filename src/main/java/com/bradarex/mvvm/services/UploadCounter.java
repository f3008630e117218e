/*
 * Counts uploads in a list of upload info, either all of them or those for one folder.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.folder2.FolderItem;

import java.util.List;

public interface UploadCounter {
    int countFolderUploads(FolderItem item, List<UploadInfo> uploadInfos);
    int countUploads(List<UploadInfo> uploadInfos);
}
