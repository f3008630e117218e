/*
 * Stand-in for the device-management host's shared dictionaries (host runtime not part of this
 * program). The app is not wrapped here, so no dictionary exists.
 */
package com.pelvaro.mdx.common;

import android.content.Context;
import android.os.Bundle;

public final class MDXDictionary {

    public final Bundle bundle = new Bundle();

    private MDXDictionary() {
    }

    public static MDXDictionary find(Context context, String name) {
        return null;
    }
}
