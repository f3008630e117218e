/*
 * Stand-in for Firebase's app registry (com.google.firebase:firebase-common, not served): only the
 * member the app calls. Firebase here records nothing, so there is nothing to set up.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
