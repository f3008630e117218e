/*
 * Declares what a login prompt needs: the shared URL and its base, credential submission and
 * dismissal.
 */
package com.bradarex.mvvm.login;

import com.bradarex.mvvm.ViewModel;

public interface LoginDialog extends ViewModel
{
    String getV3Url();
    String getBaseUrl();
    boolean submitCredentials(String userName, String password);
    void dismiss();
}
