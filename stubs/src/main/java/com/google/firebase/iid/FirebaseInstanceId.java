/*
 * Stand-in for Firebase Instance ID (not served by any registry here). No push registration is
 * made, so there is no token: getToken() answers null, as the real one does before registration.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
