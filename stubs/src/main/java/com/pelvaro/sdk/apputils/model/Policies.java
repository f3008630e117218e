/*
 * Stand-in for the MAM SDK's policy set (see MamSdk): policy names and values.
 */
package com.pelvaro.sdk.apputils.model;

import java.util.HashMap;
import java.util.Map;

public class Policies {
    private final Map<String, String> policies = new HashMap<>();

    public Map<String, String> getPoliciesHashMap() {
        return policies;
    }
}
