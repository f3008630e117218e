/*
 * Downloads into a sibling path with a time suffix, then renames it onto the real destination when
 * the download is committed.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.account.Account2;

import java.io.File;

public class TempFileForDownloading extends TempFile {
    private final String destinationPath;

    public TempFileForDownloading(Account2 account, String destinationPath) {
        super(account, destinationPath);
        // The path becomes the destination plus ".download" and the current time in milliseconds,
        // so repeated downloads of one destination get distinct working files.
        filePath = String.format("%s%s%d", filePath, ".download", System.currentTimeMillis());
        this.destinationPath = destinationPath;
    }

    public boolean commitDownload() {
        // If the rename fails, the path keeps pointing at the partial download, so deleteFile
        // still removes the right file.
        boolean success = new File(filePath).renameTo(new File(destinationPath));
        if (success) {
            filePath = destinationPath;
        }
        return success;
    }
}
