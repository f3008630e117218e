package com.bradarex.mobile.tablet;

/**
 * Thrown at start-up when the stored app data is of a version too old to be upgraded.
 */
public class DataVersionException extends RuntimeException {
}
