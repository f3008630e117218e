/*
 * Opens the given URI in WebViewActivity rather than a Custom Tab, passing the URI string, auth
 * type and store URL as intent extras.
 */
package com.pelvaro.authmanagerlite.customtab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvaro.authmanagerlite.data.model.AuthType;

public final class CustomTabLauncher implements WebViewFallbackLauncher {
    @Override
    public void launch(Context context, Uri uri, AuthType authType, String storeUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK is needed to start an activity from a non-Activity context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_view_url", uri.toString());
        intent.putExtra("auth_type", authType);
        intent.putExtra("extra_store_url", storeUrl);
        context.startActivity(intent);
    }
}
