/*
 * Describes one entry of the sync map. It covers a file or folder with its account, provider id,
 * item identifiers, local path, size, dates and content URI. `getData` exposes the backing entity,
 * and `updateFrom` refreshes an entry from a file view.
 */
package com.bradarex.mvvm.sync;

import android.net.Uri;

import com.bradarex.mvvm.entity.ItemEntity;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.ViewModel;

public interface SyncItem extends ViewModel {

        public abstract String getProviderId();

        public abstract String getParentUrl();

        public abstract boolean isFile();

        public abstract String getItemUrl();

        public abstract String getPath();

        public abstract ItemEntity getData();

        public abstract String getFileExtension();

        public abstract void updateFrom(FileViewContract file);

        public abstract long getCreationDate();

        public abstract String getAccountId();

        public abstract String getItemId();

        public abstract String getFileName();

        public abstract Uri getContentUri();

        public abstract long getSize();

    }
