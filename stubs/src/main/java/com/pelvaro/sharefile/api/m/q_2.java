/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

import com.pelvaro.sharefile.api.SFCredential;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.models.SFDsAuthContext;

/**
 * Provider of credentials for hosts that ask for them (connectors). The app implements it under
 * either set of names (saveCredentials/getDsAuthContext/getCredential/saveCookies, or a/b/c/a);
 * each name of one set answers through its twin of the other, so an implementation overrides one
 * set.
 */
public interface q_2 {
    default void saveCredentials(SFCredential credential, String url, h_2 user) {
        a(credential, url, user);
    }

    default SFDsAuthContext getDsAuthContext(String url, h_2 user) throws BaseApiException {
        return b(url, user);
    }

    default SFCredential getCredential(String url, h_2 user) {
        return c(url, user);
    }

    default void saveCookies(String url, h_2 user) {
        a(url, user);
    }

    default void a(SFCredential credential, String url, h_2 user) {
        saveCredentials(credential, url, user);
    }

    default SFDsAuthContext b(String url, h_2 user) throws BaseApiException {
        return getDsAuthContext(url, user);
    }

    default SFCredential c(String url, h_2 user) {
        return getCredential(url, user);
    }

    default void a(String url, h_2 user) {
        saveCookies(url, user);
    }
}
