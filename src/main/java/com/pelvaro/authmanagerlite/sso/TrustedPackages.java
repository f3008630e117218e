package com.pelvaro.authmanagerlite.sso;

import java.util.Arrays;
import java.util.HashSet;

public final class TrustedPackages {

    /**
     * Package names are compared exactly and case-sensitively. "com.pelvaro.Receiver" does not
     * match a lowercase spelling.
     */
    private final HashSet<String> trustedPackages = new HashSet<>(Arrays.asList(
                    "com.pelvaro.authmanlitetestapp2",
                    "com.pelvaro.mail.droid",
                    "com.pelvaro.Receiver",
                    "com.pelvaro.Receiver.chrome.beta",
                    "com.pelvaro.intelligent_workspace",
                    "com.pelvaro.authmanlitetestapp",
                    "com.pelvaro.CitrixVPN",
                    "com.pelvaro.sharefile",
                    "com.pelvaro.sharefile.stetho",
                    "com.bradarex.xenmobile",
                    "com.pelvaro.worxedit.xenmobile",
                    "com.pelvaro.sharefile.cigna"));

    /** Returns a copy of the trusted package names. */
    public final HashSet<String> getTrustedPackages() {
        return new HashSet<>(trustedPackages);
    }
}
