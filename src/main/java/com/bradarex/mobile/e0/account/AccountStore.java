/*
 * Declares operations to save account details, set credentials, a token and a status, and find a
 * SessionInfo by host and SfId.
 */
package com.bradarex.mobile.e0.account;

import com.bradarex.mobile.e0.session.SessionInfo;

public interface AccountStore {
    int saveAccount(String url, String domain, String host, String user);

    void setCredentials(String host, String domain);

    SessionInfo findSession(String host, String SfId);

    void setToken(String token);

    void setStatus(int i);

}
