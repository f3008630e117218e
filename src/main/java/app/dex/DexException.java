package app.dex;

import app.dex.io.ExceptionWithContext;

/**
 * Exception class for dex-related exceptions.
 */
public class DexException extends ExceptionWithContext {
    /**
     * Constructs an instance.
     *
     * @param msg error message
     */
    public DexException(String msg) {
        // No cause is passed, so the context starts empty.
        super(msg);
    }
}
