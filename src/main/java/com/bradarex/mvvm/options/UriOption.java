package com.bradarex.mvvm.options;

import android.content.Intent;
import android.net.Uri;

import com.bradarex.mvvm.activity.ActivityResultHandler;
import com.bradarex.mvvm.appoption.AbstractAppOption;

/**
 * Opens a web address in the app the user picked (its package and activity are the option's url
 * and path).
 */
public class UriOption implements ActivityResultHandler {
    private static final int REQUEST_CODE = 12292;
    private final AbstractAppOption app;
    private final Uri uri;

    public UriOption(AbstractAppOption app, Uri uri) {
        this.app = app;
        this.uri = uri;
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName(app.getUrl(), app.getPath());
        return intent;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
