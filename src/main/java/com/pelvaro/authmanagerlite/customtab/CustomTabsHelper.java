package com.pelvaro.authmanagerlite.customtab;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

/**
 * Finds the browser package that can show a Custom Tab: the default browser when it offers the
 * Custom Tabs service, else the first browser that does. Null when none does, and the callers then
 * fall back to the in-app WebView.
 */
public final class CustomTabsHelper {

    public String getCustomTabPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultBrowser = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultBrowser != null && defaultBrowser.activityInfo != null
                ? defaultBrowser.activityInfo.packageName : null;
        String first = null;
        List<ResolveInfo> browsers = pm.queryIntentActivities(viewIntent, 0);
        for (ResolveInfo info : browsers) {
            String packageName = info.activityInfo.packageName;
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
            if (pm.resolveService(service, 0) == null) {
                continue;
            }
            if (packageName.equals(defaultPackage)) {
                return packageName;
            }
            if (first == null) {
                first = packageName;
            }
        }
        return first;
    }
}
