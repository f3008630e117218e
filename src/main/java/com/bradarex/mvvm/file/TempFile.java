/*
 * Holds an account id and a path to a temporary file on disk, and can be passed between Android
 * components as a Parcelable made of those two strings. After deleteFile the path is null, so
 * getContentUri returns null and getFilePath returns null.
 */
package com.bradarex.mvvm.file;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TempFile implements Parcelable {
    protected String filePath = null;
    protected final String itemId;

    public TempFile(Account2 account, String filePath) {
        this.itemId = account.getId();
        this.filePath = filePath;
    }

    /**
     * Returns true when there is no path or no file to remove, and otherwise the result of the
     * delete. The finally block clears the path in every case, so a second call returns true
     * without touching the disk.
     */
    public boolean deleteFile() {
        try {
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    return file.delete();
                }
            }
        } finally {
            filePath = null;
        }

        return true;
    }

    public OutputStream openOutputStream() throws FileNotFoundException {
        return new FileOutputStream(filePath);
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getContentUri() {
        return (filePath != null) ? ServiceLocator.getUriFactory().getUriForFile(new File(filePath)) : null;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads itemId first and then
        // filePath.
        dest.writeString(this.itemId);
        dest.writeString(this.filePath);
    }

    protected TempFile(Parcel in) {
        this.itemId = in.readString();
        this.filePath = in.readString();
    }

    public static final Parcelable.Creator<TempFile> CREATOR = new Parcelable.Creator<TempFile>() {
        @Override
        public TempFile createFromParcel(Parcel source) {
            return new TempFile(source);
        }

        @Override
        public TempFile[] newArray(int size) {
            return new TempFile[size];
        }
    };
}
