package com.pelvaro.authmanagerlite.customtab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvaro.authmanagerlite.AMLKoinComponent;
import com.pelvaro.authmanagerlite.authtoken.contracts.SessionCallback;
import com.pelvaro.authmanagerlite.data.model.AuthType;

import kotlin.jvm.internal.Reflection;

/**
 * Starts the interactive sign-in for a token source in CustomChromeTabLauncherActivity: it opens
 * the sign-in URL in a Custom Tab, or in the app's web view when no Custom Tabs browser is
 * installed. The redirect activities hand the result back to that activity, which posts it on the
 * EventBus.
 */
public final class CustomTabAuthLauncher implements SessionCallback, AMLKoinComponent {

    /**
     * sessionId is the sign-in URL and username the store URL, as TokenNetworkDataSourceBase
     * hands them.
     */
    @Override
    public void onSessionUpdate(String sessionId, AuthType authType, String username) {
        Context context = (Context) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        Uri uri = Uri.parse(sessionId);
        Intent intent = new Intent(context, CustomChromeTabLauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_auth_uri", uri);
        intent.putExtra("extra_auth_type", authType);
        intent.putExtra("extra_store_url", username);
        context.startActivity(intent);
    }
}
