/*
 * Reports whether the app process is in the background by reading its own process importance.
 * Every AMLKoinComponent member delegates to AMLKoinComponentHelper.
 */
package com.pelvaro.authmanagerlite;

import android.app.ActivityManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks application state.
 */
public final class AndroidAppStateChecker implements AMLKoinComponent, AppStateChecker {

    /**
     * Checks whether application in background or not.
     */
    @Override
    public boolean isAppInBackground() {
        // getMyMemoryState fills this fresh info object in place, so the result is read from its
        // importance field rather than from a return value.
        ActivityManager.RunningAppProcessInfo myApp =
                new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myApp);
        // Only importance 100 counts as not in the background; any other value returns true.
        return myApp.importance != 100;
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return AMLKoinComponent.AMLKoinComponentHelper.getKoin(this);
    }

    @Override
    public <T> T getProperty(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getProperty(this, key);
    }

    @Override
    public <T> T getProperty(String key, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return AMLKoinComponent.AMLKoinComponentHelper.getPropertyWithDefault(this, key, defaultValue);
    }

    @Override
    public <T> void setProperty(String key, T value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        AMLKoinComponent.AMLKoinComponentHelper.setProperty(this, key, value);
    }
}
