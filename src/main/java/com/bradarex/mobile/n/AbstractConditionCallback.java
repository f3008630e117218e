/*
 * Sends cancellations to onGiveUp, so subclasses handle both outcomes in one place.
 */
package com.bradarex.mobile.n;

public abstract class AbstractConditionCallback implements ConditionCallback {
  @Override
  public void onCancelled(String cancelReason) {
    onGiveUp(cancelReason);
  }
};
