package com.bradarex.mvvm.activity;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the app that views it.
 */
public class UriContent implements ActivityResultHandler {
    private static final int REQUEST_CODE = 12289;
    private final Uri uri;

    public UriContent(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Intent getIntent() {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
