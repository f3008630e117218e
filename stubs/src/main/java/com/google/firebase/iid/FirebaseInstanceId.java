/*
 * Stand-in for Firebase Instance ID (not served by any registry here): the device's push token,
 * made once at first use (random, as the real service hands an opaque one to each install). No
 * push service knows it, so nothing arrives through it.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
