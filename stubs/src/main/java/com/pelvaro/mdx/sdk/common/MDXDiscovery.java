/*
 * Stand-in for the device-management host's provider discovery (the host runtime is not part of
 * this program). No managing provider is installed here, so this app is "not wrapped": discovery
 * fails and MDXProvider and MDXActivity take their own fallbacks.
 */
package com.pelvaro.mdx.sdk.common;

import android.content.Context;
import android.content.Intent;

public final class MDXDiscovery {

    private MDXDiscovery() {
    }

    public static boolean confirmOrMigrateProvider(Context context) {
        return false;
    }

    public static String getProviderLabel() {
        return null;
    }

    public static Intent getOnlineIntent() {
        return null;
    }
}
