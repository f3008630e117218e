/*
 * Subclass of ApiBase whose protected constructor always passes null to super.
 */
package com.pelvaro.sharefile.api.util;

public class NullApiLogger extends ApiBase {

    protected NullApiLogger() {
        super(null);
    }
}
