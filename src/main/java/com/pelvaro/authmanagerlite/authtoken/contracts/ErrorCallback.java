/*
 * Single-method callback that receives a failure as a plain String message.
 */
package com.pelvaro.authmanagerlite.authtoken.contracts;

public interface ErrorCallback {
    void onError(String error);
}
