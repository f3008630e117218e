/*
 * View model contract for an upload: its upload infos, a target folder, an active flag, the folder
 * it goes into, a start check, and silent, overwrite and restricted modes.
 */
package com.bradarex.mvvm.context;

import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;

import java.util.ArrayList;

public interface UploadController extends ViewModel {
    void startUpload();

    void setTargetFolder(FolderItem folderItem);

    ArrayList<UploadInfo> getUploadInfos();

    void setActive(boolean active);

    boolean isActive();

    FolderItem loadFolder();

    FolderItem getTargetFolder();

    boolean canStart();

    boolean isRestricted();

    boolean isSilent();

    boolean isOverwrite();
}
