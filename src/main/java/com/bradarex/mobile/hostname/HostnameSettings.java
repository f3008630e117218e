/*
 * Saves the server domain suffix and a log upload share in the app's private preferences file
 * named by AccountsServiceImpl.PREFS_NAME, and reapplies them later. saveHostname and saveLogShare
 * write the values, and applyStoredHostname pushes them into ServerConfig and LogSender.
 * AppUtils2.enabledByDefault gates all of it: when false, nothing is saved and the fixed default
 * suffix is applied.
 */
package com.bradarex.mobile.hostname;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.accounts.AccountsServiceImpl;

import app.upload.LogSender;

public abstract class HostnameSettings
{
    /**
     * Does nothing when the flag is off or either argument is null.
     */
    public static void saveHostname(Context context, String hostname)
    {
        if (AppUtils2.enabledByDefault && context != null && hostname != null)
        {
            SharedPreferences prefs =
                    context.getSharedPreferences(AccountsServiceImpl.PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            // Clearing first wipes every key in this preferences file, including LOGHOST and
            // LOGSHARE, so only HOSTNAME remains.
            editor.clear();
            editor.putString("HOSTNAME", hostname);
            // commit writes synchronously, so the value is on disk before the method returns.
            editor.commit();
        }
    }

    /**
     * The share the app's logs are sent to (host and share id), a setting beside the server
     * domain; a later saveHostname drops it again.
     */
    public static void saveLogShare(Context context, String host, String shareId)
    {
        if (AppUtils2.enabledByDefault && context != null && host != null)
        {
            context.getSharedPreferences(AccountsServiceImpl.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("LOGHOST", host).putString("LOGSHARE", shareId).commit();
            LogSender.setUploadShare(host, shareId);
        }
    }

    public static void applyStoredHostname(Context context)
    {
        if (AppUtils2.enabledByDefault)
        {
            if (context != null)
            {
                SharedPreferences prefs = context.getSharedPreferences(AccountsServiceImpl.PREFS_NAME, Context.MODE_PRIVATE);
                String storedHostname = prefs.getString("HOSTNAME", ".bradarex.com");
                ServerConfig.setDomainSuffix(storedHostname);
                // The log share is reapplied only when a host was saved; a later saveHostname
                // clears it, so this branch is then skipped.
                if (prefs.contains("LOGHOST"))
                {
                    LogSender.setUploadShare(prefs.getString("LOGHOST", null), prefs.getString("LOGSHARE", null));
                }
            }
        }
        else
        {
            ServerConfig.setDomainSuffix(".bradarex.com");
        }
    }
}
