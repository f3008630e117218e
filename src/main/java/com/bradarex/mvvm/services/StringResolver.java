/*
 * Declares lookup of a string resource by id, plain or formatted.
 */
package com.bradarex.mvvm.services;

public interface StringResolver {

    String getString(int errorStringResId);

    String formatString(int errorStringResId, Object... vals);
}
