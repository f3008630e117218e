package com.bradarex.mobile.tablet;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Finds the browser that opens custom tabs: the default one when it supports them.
 */
public class CustomTabsPackageResolver {

    /** The package to open custom tabs with, or null when no browser supports them. */
    public static String getDefaultPackage(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
