/*
 * Interface for PIN entry dialogs that take a PinListener, with a PinMode enum.
 */
package com.bradarex.mobile.dialogs2;

public interface PinInput {

    public enum PinMode {
        SET,
        CONFIRM,
        ERROR,
    }

    public void setListener(PinListener listener);
}
