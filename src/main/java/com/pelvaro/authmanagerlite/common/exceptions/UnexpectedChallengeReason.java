/*
 * Throwable carrying only a message about an unexpected challenge reason.
 */
package com.pelvaro.authmanagerlite.common.exceptions;

public final class UnexpectedChallengeReason extends Throwable  {

    public UnexpectedChallengeReason(String message) {
        super(message);
    }
}
