/*
 * Declares a server account's host, user name and URI, along with credential matching and cancel
 * handling.
 */
package com.bradarex.mvvm.login;

import com.bradarex.mvvm.ViewModel;

import java.net.URI;

public interface ServerAccountInfo extends ViewModel
{
    String getHost();
    String getUserName();
    URI getUri();
    boolean matchesCredentials(String userName, String password);
    void onCancel();
}
