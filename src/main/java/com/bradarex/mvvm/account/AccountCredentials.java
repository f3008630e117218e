package com.bradarex.mvvm.account;

/**
 * User name and password kept for a connector or share host.
 */
public interface AccountCredentials {

    String getUserName();

    String getPassword();
}
