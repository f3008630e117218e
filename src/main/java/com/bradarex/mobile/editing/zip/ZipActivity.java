package com.bradarex.mobile.editing.zip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;
import java.security.SecureRandom;

import app.log.core.Log2;
import com.bradarex.mobile.tablet.IconResolver;
import com.bradarex.zipviewer.ZipEngine;
import com.bradarex.zipviewer.ZipViewer;
import com.bradarex.zipviewer.util.FileUtils2;
import com.pelvaro.sharefile.R;

/**
 * The app's zip viewer screen: the viewer's ZipEngine backend, giving row icons, random names for
 * extracted entries, and opening an extracted entry in the app that views its type.
 */
public class ZipActivity extends ZipViewer implements ZipEngine.Backend {
    private final SecureRandom random = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ZipEngine.getInstance().setBackend(this);
        super.onCreate(savedInstanceState);
    }

    /** Icon of a folder row. */
    @Override
    public int entryCount() {
        return R.drawable.icon_folder;
    }

    /** Icon of a file row, by its name. */
    @Override
    public int findEntry(String path) {
        return IconResolver.iconResourceFor(this, path);
    }

    @Override
    public void openEntry(String zipPath, String entryPath) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(zipPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, FileUtils2.getMimeType(entryPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log2.error(TAG, e);
        }
    }

    /** Bytes that name an extracted entry's file. */
    @Override
    public byte[] readBytes() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }

    private static final String TAG = "ZipActivity";
}
