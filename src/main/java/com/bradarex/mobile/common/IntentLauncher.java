/*
 * Callback contract that receives an application Context and an Intent to launch.
 */
package com.bradarex.mobile.common;

import android.content.Context;
import android.content.Intent;

public interface IntentLauncher {
    void launch(Context appContext, Intent intent);
}
