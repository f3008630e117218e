package com.bradarex.mobile.n;

/**
 * Receives the single final outcome of a ConditionsChecker run, delivered on the UI thread.
 */
public interface ConditionCallback {
  /**
   * Called if all conditions are met (condition result is
   * {@link ConditionResult#MEETS_ALL}
   */
  void onMet();

  /**
   * Called if some condition result is {@link ConditionResult#GIVE_UP}.
   * @param message
   */
  void onGiveUp(String message);

  /**
   * Called if some condition result is
   * {@link ConditionResult#USER_CANCELLED_CONDITION}.
   * @param message
   */
  void onCancelled(String message);
}
