/*
 * Callback contract for handing an Intent off together with a Context.
 */
package com.bradarex.mobile.common;

import android.content.Context;
import android.content.Intent;

public interface IntentDispatcher {
    void dispatch(Context context, Intent intent);
}
