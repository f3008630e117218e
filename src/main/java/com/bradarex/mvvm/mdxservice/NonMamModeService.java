/*
 * Service for apps not managed by a supported MAM client: it reports MAM connections as
 * unsuitable, and the home app never counts as configured. Everything else comes from
 * DefaultMdxService.
 */
package com.bradarex.mvvm.mdxservice;

import android.content.Context;

import app.log.core.Log2;

public class NonMamModeService extends DefaultMdxService {
    public NonMamModeService(Context context) {
        super(context);
    }

    @Override
    public boolean isMamConnectionSuitable() {
        Log2.debug(tag, "useMAMConnections() = false (NON Published App)");
        return false;
    }

    @Override
    public boolean isWorxHomeConfigured() {
        return false;
    }

    @Override
    protected String getServiceName() {
        return "NonMamModeService";
    }
}
