package com.bradarex.mvvm.account;

/**
 * Plain user name and password pair.
 */
public class BasicCredentials implements AccountCredentials {

    private final String userName;
    private final String password;

    public BasicCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
