/*
 * Reports whether a network connection is currently available.
 */
package com.bradarex.mvvm.services;

public interface Readiness {
    boolean isNetworkAvailable();
}
