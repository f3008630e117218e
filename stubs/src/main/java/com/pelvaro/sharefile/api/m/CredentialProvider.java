/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.SFCredential;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;

/** Provider of credentials for hosts that ask for them (connectors). */
public interface CredentialProvider {
    void saveCredentials(SFCredential credential, String url, ISFApiClient user);

    SFDsAuthContext getDsAuthContext(String url, ISFApiClient user) throws BaseApiException;

    SFCredential getCredential(String url, ISFApiClient user);

    void saveCookies(String url, ISFApiClient user);
}
