package com.bradarex.mobile.applock;

/**
 * Marker for activities whose pause and resume update the app lock state.
 */
public interface AppLockable {

}
