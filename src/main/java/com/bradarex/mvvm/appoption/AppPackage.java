/*
 * Enumerates app packages, each tied to a resource id. Its display label is looked up from the
 * connector registry on every `getLabel` call.
 */
package com.bradarex.mvvm.appoption;

import app.resources.ResourceIds;
import com.bradarex.mvvm.services.ServiceLocator;

public enum  AppPackage {
    SECUREMAIL (ResourceIds.citrixAppPackageIdSecureMail),
    ;

    private final int resId;

    AppPackage(int resId) {
        this.resId = resId;
    }

    public String getLabel() {
        return ServiceLocator.getConnectorRegistry().getString(resId);
    }
}
