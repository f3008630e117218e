/*
 * Unchecked Error carrying only a message, serving as the base for NullContextError.
 */
package com.bradarex.mobile.common;

public class AppError extends Error {
    public AppError(String message)   {
        super(message);
    }
}
