/*
 * Answers platform questions by comparing the running device's SDK level with fixed Android
 * release codes. The methods hold no state, so any instance gives the same answers.
 */
package com.pelvaro.authmanagerlite.common;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class AndroidVersionChecks {

    /**
     * Inclusive comparison, so this is true on API 23 and every later release.
     */
    public final boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final boolean isAtLeastPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public final boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public final boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public final boolean isUnsupported() {
        return false;
    }

    public final boolean isInternalBuild() {
        // The configured build type is "external", so this is always false.
        return Intrinsics.areEqual("internal", "external");
    }
}
