package com.bradarex.mobile.session;

import android.content.Context;

import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.m.CredentialProvider;

import java.util.HashMap;

/**
 * ShareFile session factory maintains (Singleton) cache of {@link SessionModel} per user.
 * This will avoid re-constructing session for same user.
 */

public final class SessionManager {

    /**
     * Session per user is maintained code cache to avoid re-constructing/caching
     * for same user.
     */
    private final static HashMap<String, SessionModel> sessions = new HashMap<String, SessionModel>();

    /**
     * Set only by init. Every public method checks it before touching the cache.
     */
    private static Context appContext;

    /**
     * Maintaining cache of unique session for same user
     *
     * @param sfUserId user id
     * @return session associated with specified user
     */
    public static SessionModel getSession(String sfUserId) throws InvalidStateException {
        // Get or create. If the SessionModel constructor throws, nothing is cached, so the next
        // call tries again.
        SessionUtils.requireAppContext(appContext,
                "Session manager not initialised. Call SFSessionFactory.init(appContext) once before getting instance of this class.");
        SessionModel sessionModel = sessions.get(sfUserId);
        if (sessionModel == null) {
            sessionModel = new SessionModel(appContext, sfUserId);
            sessions.put(sfUserId, sessionModel);
        }
        return sessionModel;
    }

    // clears the session's cookies and drops it from the cache
    public static void removeSession(String userId) throws InvalidStateException {
        // Must run before the removal, because clearSessionCookies finds the model through the
        // cache. In the other order the cookies would be left behind.
        clearSessionCookies(userId);
        sessions.remove(userId);
    }

    public static void clearSessionCookies(String userId) throws InvalidStateException {
        SessionUtils.requireAppContext(appContext,
                "Session manager not initialised. Call SFSessionFactory.init(appContext) once before getting instance of this class.");
        SessionModel sessionModel = sessions.get(userId);
        // don't new a session object for cleaning its cookies;
        if (sessionModel != null) {
            sessionModel.clearCookies();
        }
    }

    /**
     * Validates the context before storing anything. The token store has to be set before the
     * first getSession, because each new SessionModel hands it to its API client.
     */
    public static void init(Context context, CredentialProvider keyStore) throws InvalidStateException {
        SessionUtils.checkAppContext(context);
        SessionModel.setTokenStore(keyStore);
        appContext = context;
    }

}
