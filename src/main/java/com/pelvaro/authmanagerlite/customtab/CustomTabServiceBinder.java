package com.pelvaro.authmanagerlite.customtab;

import android.content.Context;

import com.pelvaro.authmanagerlite.AMLKoinComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Binds the Custom Tabs service of the browser once, so the sign-in tab opens warm. Without a
 * Custom Tabs browser nothing is bound and sign-in uses the web view.
 */
public final class CustomTabServiceBinder implements AMLKoinComponent {
    public static final CustomTabServiceBinder INSTANCE = new CustomTabServiceBinder();

    private CustomTabServiceBinder() {
    }

    public final void initialize() {
        Context context = (Context) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        CustomTabsHelper customTabsHelper = (CustomTabsHelper) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(CustomTabsHelper.class), null, null);
        CustomTabActivityHelper activityHelper = (CustomTabActivityHelper) getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(CustomTabActivityHelper.class), null, null);
        activityHelper.bindCustomTabService(customTabsHelper.getCustomTabPackage(context), context);
    }
}
