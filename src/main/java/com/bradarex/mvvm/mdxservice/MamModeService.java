/*
 * Service for apps managed by a supported MAM client. It reports MAM connections as suitable, and
 * it treats the home app as configured only when the MAM SDK names SECURE_HUB as the client type.
 * All other answers come from DefaultMdxService.
 */
package com.bradarex.mvvm.mdxservice;

import android.content.Context;

import com.pelvaro.sdk.appcore.model.MamState;
import com.bradarex.mobile.mdx2.MamSdkUtil;

import app.log.core.Log2;

public class MamModeService extends DefaultMdxService {

    public MamModeService(Context context) {
        super(context);
    }

    @Override
    public boolean isWorxHomeConfigured() {
        // Any Throwable from the SDK, errors included, is logged under the service name and
        // reported as not configured.
        try {
            MamState.MAMClientType mamClienType = MamSdkUtil.getMamSdk(context).getMamClientType();
            boolean isSecureHub = MamState.MAMClientType.SECURE_HUB.equals(mamClienType);
            Log2.debug(tag, "MAMClientType = " + mamClienType
                    + " isWorxHomeConfigured()  = " + isSecureHub);
            return isSecureHub;
        } catch (Throwable e) {
            Log2.error(getServiceName(), e);
            return false;
        }
    }

    @Override
    public boolean isMamConnectionSuitable() {
        Log2.debug(tag, "useMAMConnections() = true (Published App in MAM App)");
        return true;
    }

    @Override
    protected String getServiceName() {
        return "MamModeService";
    }
}
