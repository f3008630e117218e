package com.pelvaro.authmanagerlite.authtoken.contracts;

import com.pelvaro.authmanagerlite.data.model.AuthType;

/**
 * Callback interface to return session specific details to calling side.
 */
public interface SessionCallback {
    /**
     * Reports the session id together with its auth type and username in one call.
     */
    void onSessionUpdate(String sessionId, AuthType authType, String username);
}
