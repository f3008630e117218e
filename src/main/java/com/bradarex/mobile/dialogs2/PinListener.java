/*
 * Callbacks a PIN or password dialog fires on cancel, on finish with the entered PIN, and on
 * dismissal.
 */
package com.bradarex.mobile.dialogs2;

public interface PinListener {

    public void onCancelled();

    public void onFinished(boolean success, String pin);

    public void onDismissed();
}
