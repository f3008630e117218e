package com.pelvaro.authmanagerlite.customtab;

import android.content.Context;

import com.pelvaro.authmanagerlite.AMLKoinComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;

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

    @Override
    public Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin2(this);
    }

    @Override
    public <T> T getProperty(String key) {
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty2(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        AMLKoinComponent.AMLKoinComponentHelper.setProperty2(this, key, value);
    }
}
