/*
 * Stand-in for the device-management SDK's shared dictionaries (values the management client
 * publishes to the apps it manages). No management client is installed here: there is no
 * dictionary to find, and no change is ever announced to a registered messenger.
 */
package com.pelvaro.mdx.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;

public class MDXDictionary {
    public final Bundle bundle = new Bundle();

    public static MDXDictionary find(Context context, String name) {
        return null;
    }

    public static boolean startNotification(Context context, String name, Messenger messenger) {
        return false;
    }
}
