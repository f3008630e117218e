/*
 * Declares the single callback fired when the browser is dismissed.
 */
package com.pelvaro.authmanagerlite.ui;

public interface BrowserDismissListener {
    void onBrowserDismissed();
}
