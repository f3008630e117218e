/*
 * Stand-in for the device-management host's application helper (host runtime not part of this
 * program). The app is not wrapped here, so no connector configuration is handed over.
 */
package com.pelvaro.worx.sdk;

import android.content.Context;
import android.os.Bundle;

public final class MDXApplication {

    private MDXApplication() {
    }

    public static Bundle getShareFileConnectorBackground(Context context) {
        return null;
    }
}
