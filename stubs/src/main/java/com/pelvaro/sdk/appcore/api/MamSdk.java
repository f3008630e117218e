/*
 * Stand-in for the device-management (MAM) SDK of the host runtime, which is not part of this
 * program. No managing app is installed here, so the app is not managed: no client type, not
 * enrolled.
 */
package com.pelvaro.sdk.appcore.api;

import android.content.Context;

import com.pelvaro.sdk.appcore.exception.MamSdkException;
import com.pelvaro.sdk.appcore.model.MamState;

public final class MamSdk {

    private static MamSdk instance;

    private MamSdk() {
    }

    public static synchronized MamSdk getInstance(Context context, Object listener) throws MamSdkException {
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
}
