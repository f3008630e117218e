/*
 * Answers the Readiness check by reading the orientation from the context's current resource
 * configuration and testing it against the value 2.
 */
package com.bradarex.mvvm.platform.display;

import android.content.Context;
import android.content.res.Configuration;

import com.bradarex.mvvm.services.Readiness;

public class DisplayOrientation implements Readiness {

    private final Context context;

    public DisplayOrientation(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNetworkAvailable() {
        Configuration config = context.getResources().getConfiguration();
        return config.orientation == 2;
    }
}
