package com.pelvaro.authmanagerlite.customtab;

import android.content.Context;
import android.net.Uri;

import com.pelvaro.authmanagerlite.data.model.AuthType;

/**
 * Opens a sign-in URI in the app's own web view when no Custom Tabs browser is installed.
 */
public interface WebViewFallbackLauncher {
    void launch(Context context, Uri uri, AuthType authType, String storeUrl);
}
