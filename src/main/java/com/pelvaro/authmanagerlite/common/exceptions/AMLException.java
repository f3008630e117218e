/*
 * Checked base exception for the library's parse and request failures.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

public class AMLException extends Exception {

    public AMLException(String description) {
        super(description);
    }

    public AMLException(String description, Throwable cause) {
        super(description, cause);
    }

    /**
     * The cause-only form leaves the message null instead of copying the cause's text.
     */
    public AMLException(Throwable cause) {
        super(null, cause);
    }
}
