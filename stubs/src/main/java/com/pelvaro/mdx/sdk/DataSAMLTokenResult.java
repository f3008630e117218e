/*
 * Stand-in for the device-management host's SAML token result (the host runtime is not part of this
 * program); MDXProvider fills it.
 */
package com.pelvaro.mdx.sdk;

public class DataSAMLTokenResult {

    public enum LocalResult {
        Success,
        LocalException,
        RemoteException,
        EmptyCursor,
        NoCursor,
        NoProvider
    }

    public LocalResult localResult;
    public String token;
    public String remoteResult;
}
