/*
 * Stand-in for the device-management (MAM) SDK's entry point, which ships with the host runtime and
 * is not part of this program: no management client is installed here, so the app is not managed,
 * not enrolled, and has no policies. Only the members the app calls.
 */
package com.pelvaro.sdk.appcore.api;

import android.content.Context;

import com.pelvaro.sdk.appcore.exception.MamSdkException;
import com.pelvaro.sdk.appcore.model.MamState;
import com.pelvaro.sdk.apputils.model.Policies;

public class MamSdk {
    private static MamSdk instance;

    private MamSdk() {
    }

    public static synchronized MamSdk getInstance(Context context, Object options) throws MamSdkException {
        if (context == null) {
            throw new MamSdkException("No context");
        }
        if (instance == null) {
            instance = new MamSdk();
        }
        return instance;
    }

    public boolean isManaged() {
        return false;
    }

    public boolean isMAMEnrolled() {
        return false;
    }

    public MamState.MAMClientType getMamClientType() {
        return MamState.MAMClientType.NONE;
    }

    /**
     * Null: an unmanaged app has no policies.
     */
    public Policies getPolicies() {
        return null;
    }
}
