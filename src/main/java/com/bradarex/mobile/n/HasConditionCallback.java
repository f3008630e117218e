/*
 * Exposes the ConditionCallback an object supplies for condition checks.
 */
package com.bradarex.mobile.n;

public interface HasConditionCallback {
  ConditionCallback getCallback();
}
