/*
 * Stand-in for the device-management host's account record (the host runtime is not part of this
 * program); MDXProvider fills it.
 */
package com.pelvaro.mdx.sdk;

public class AccountInfo {

    private String accountType;
    private String authType;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
