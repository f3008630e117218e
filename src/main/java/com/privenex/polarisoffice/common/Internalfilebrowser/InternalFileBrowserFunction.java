/*
 * Filesystem helpers for the internal folder browser: creating a subfolder, checking whether a
 * path is the default folder, and filling an InternalFileBrowserAdapter with a directory's
 * contents. makeInternalFileList appends a ".." entry when not at the root, then visible folders,
 * then visible files, each group in sorted order. Failures are shown to the user as toasts.
 */
package com.privenex.polarisoffice.common.Internalfilebrowser;

import android.app.Activity;
import android.text.TextUtils;

import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.util.FileUtils;

import java.io.File;
import java.util.Arrays;

import app.toast.ToastHelper;

public class InternalFileBrowserFunction {

    public boolean isCreatedFolder(Activity act, String folderName, String destFolderPath) {
        // A slash is inserted only when the destination lacks one, so "/a/Docs" and "/a/Docs/"
        // both give "/a/Docs/New".
        String path = "";
        if(destFolderPath.endsWith("/"))
            path = destFolderPath+folderName;
        else
            path = destFolderPath+"/"+folderName;

        if(FileUtils.isExist(path))
        {
            ToastHelper.instance.showToast(act, R.string.filemanager_file_exist_error_msg);
            return false;
        }
        else
        {
            // Returns mkdirs' result, which is false when the directory could not be created.
            return new CopyableFile(path).mkdirs();
        }
    }

    public boolean isFileBrowserRootPath(String path){

        String rootPath = FileUtils.getDefaultFolder();
        // Without a default folder, no path counts as the root.
        if(TextUtils.isEmpty(rootPath))
            return false;

        if(rootPath.endsWith("/"))
            rootPath = rootPath.substring(0,rootPath.length()-1);
        if(path.endsWith("/"))
            path = path.substring(0,path.length()-1);

        String dest = path;
        // Both paths lose one trailing slash first, so root "/a/Docs/" and path "/a/Docs" both
        // become "/a/Docs", leave "", and return true, while "/a/Docs/Sub" leaves "/Sub" and
        // returns false.
        dest = dest.replaceFirst(rootPath, "");

        return TextUtils.isEmpty(dest);
    }

    public boolean makeInternalFileList(Activity activity, String fileBrowserPath, InternalFileBrowserAdapter adapter) {

        adapter.clear();
        // The list is emptied and shown empty before any early return, so a failed listing never
        // leaves stale rows.
        adapter.notifyDataSetChanged();

        File currentDir = new CopyableFile(fileBrowserPath);
        if(!currentDir.exists() || !currentDir.canRead()) {
            ToastHelper.instance.showToast(activity, R.string.string_filemanager_web_upload_fail_invalid_path);
            return false;
        }

        // listFiles returns null when the path is not a directory or an I/O error occurs.
        File[] files = currentDir.listFiles();

        if (files == null) {
            return false;
        }

        // File ordering compares abstract pathnames lexicographically.
        Arrays.sort(files);

        // 폴더 목록 - 루트 폴더면 위로 가기 없음.
        if(!isFileBrowserRootPath(fileBrowserPath)) {
            InternalFileBrowserItem itemUpFolder = new InternalFileBrowserItem();
            // The ".." entry stores the current directory's path, not its parent's.
            itemUpFolder.setPath(fileBrowserPath);
            itemUpFolder.setName("..");
            itemUpFolder.setIsFolder(true);
            itemUpFolder.setExtType(R.drawable.p7_fb_ico_file_folder_upper);
            adapter.addItem(itemUpFolder);
        }

        //sub folder
        for (File file: files) {
            // Hidden entries are skipped in both loops.
            if (file.isDirectory() && !file.isHidden()) {
                InternalFileBrowserItem item = new InternalFileBrowserItem();
                item.setPath(file.getAbsolutePath());
                item.setName(file.getName());
                item.setIsFolder(true);
                item.setExtType(R.drawable.p7_fb_ico_file_folder_nosub);
                adapter.addItem(item);
            }
        }

        // 폴더 목록 - 파일 목록
        for (File file : files) {
            if (!file.isDirectory() && !file.isHidden()) {
                InternalFileBrowserItem item = new InternalFileBrowserItem();
                item.setPath(file.getAbsolutePath());
                item.setName(file.getName());
                item.setIsFolder(false);
                // Called after setName because this overload overwrites the name: "Report.PDF"
                // becomes name "Report" with the pdf icon.
                item.setExtType(item.getName());

                adapter.addItem(item);
            }
        }

        adapter.notifyDataSetChanged();

        // Outside the root the ".." entry alone makes this true, so an empty subfolder still
        // succeeds.
        return adapter.getItemCount() != 0;
    }
}
