/*
 * Builds item view models for files and directories on device storage, returning null with a
 * logged error for a missing path. Directories map to a fixed root-local or internal-storage
 * folder when they sit at known places under the external root, otherwise to a generic local
 * folder. Files map by extension and path markers to zip, autosave or plain file models.
 * createForLocalType builds the fixed folders, two of which need the application context from the
 * connector registry.
 */
package com.bradarex.mvvm.item2;

import android.app.Application;

import com.bradarex.mobile.text.StringUtils;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.AutosaveFile;
import com.bradarex.mvvm.file.FileViewModel2;
import com.bradarex.mvvm.file.ZipFileViewModel;
import com.bradarex.mvvm.folder2.AutoSaveFolderViewModel;
import com.bradarex.mvvm.folder2.BookmarksViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.InternalStorageFolder;
import com.bradarex.mvvm.folder2.LocalFolder;
import com.bradarex.mvvm.folder2.WorxEditFolder;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;

import app.log.core.Log2;

public class LocalItemFactory {
    /**
     * Identifies fixed local folders that have their own view models instead of being built from a
     * path.
     */
    public enum LocalType {
         BOOKMARKS_FOLDER,
        ROOT_LOCAL_FOLDER,
        INTERNAL_STORAGE,
         AUTO_SAVE_FOLDER
    }

    public static Item create(Account2 account, File file) {
        if (!file.exists()) {
            Log2.error("LocalItemFactory", new Exception("Local file/folder doesn't exist"));
            return null;
        }

        if (file.isDirectory()) {
            // The name test is case-sensitive while the parent path test ignores case; only a
            // directory with that exact name directly under the external root becomes the root
            // local folder.
            if ("WorxEdit".equals(file.getName()) && LocalFolder.externalRoot.getPath().equalsIgnoreCase(file.getParent())) {
                return createForLocalType(account, LocalType.ROOT_LOCAL_FOLDER);
            } else if (LocalFolder.externalRoot.getPath().equalsIgnoreCase(file.getPath())) {
                return createForLocalType(account, LocalType.INTERNAL_STORAGE);
            } else {
                return new LocalFolder(account, file);
            }
        }

        // Extension matching ignores case, so "ARCHIVE.ZIP" is also treated as a zip file.
        if ("zip".equalsIgnoreCase(StringUtils.getExtensionLowerCase(file.getName()))){
            return new ZipFileViewModel(account, file);
        } else if (file.getPath().contains("/autosave/") && file.getPath().contains(".auto.")) {
            return new AutosaveFile(account, file);
        } else {
            return new FileViewModel2(account, file);
        }
    }

    /**
     * All four enum values have a case; the default branch throws for anything else.
     */
    public static FolderItem createForLocalType(Account2 account, LocalType type) {
        switch (type) {
           case ROOT_LOCAL_FOLDER:
                return new WorxEditFolder((Application) ServiceLocator.getConnectorRegistry().getContext().getApplicationContext(), account);
            case INTERNAL_STORAGE:
                return new InternalStorageFolder(account);

            case BOOKMARKS_FOLDER:
                return new BookmarksViewModel(account);
            case AUTO_SAVE_FOLDER:
                return new AutoSaveFolderViewModel((Application) ServiceLocator.getConnectorRegistry().getContext().getApplicationContext(), account);
            default:
                throw new RuntimeException("Unknown LocalType");
        }
    }
}
