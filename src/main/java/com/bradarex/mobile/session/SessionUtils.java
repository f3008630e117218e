/*
 * Static guards and startup for the session layer: they check that a context is the Application,
 * and initialise the SDK logger, the entity type map and SessionManager in that order.
 */
package com.bradarex.mobile.session;

import android.app.Application;
import android.content.Context;

import com.pelvaro.sharefile.api.SFSdk;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.m.CredentialProvider;
import com.pelvaro.sharefile.api.models.SFEntityTypeMap;
import com.bradarex.mobile.common.LoggerAdapter;

import app.log.core.Log2;

public class SessionUtils {

    public static void checkAppContext(Context appContext) throws InvalidStateException {
        // Only an Application instance passes; an Activity context is rejected just like null.
        if (appContext == null || !(appContext instanceof Application)) {
            throw new InvalidStateException("Invalid app context");
        }
    }

    public static void requireAppContext(Context appContext, String errorMessage) throws InvalidStateException {
        try {
            checkAppContext(appContext);
        } catch (InvalidStateException e) {
            // The original exception is replaced by one carrying the caller's message.
            throw new InvalidStateException(errorMessage);
        }
    }

    /**
     * Initialise the SFSDK
     */
    public static void initSdk(Application application, CredentialProvider keyStore) {
        // The entity type map is built before SessionManager.init. Any InvalidStateException becomes a
        // RuntimeException, so startup fails loudly instead of running without sessions.
        try {
            Log2.debug("SFV3Utils", "ShareFile Java SDK version: " + SFSdk.getVersion());
            SFSdk.setLogger(new LoggerAdapter());

            SFEntityTypeMap.getEntityTypeMap(); //Initialize the EntityType
            SessionManager.init(application, keyStore);
        } catch (InvalidStateException e) {
            // The tag string becomes the exception message, with the checked exception as its
            // cause.
            throw new RuntimeException("SFV3Utils", e);
        }
    }

}
