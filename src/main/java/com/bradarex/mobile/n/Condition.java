/*
 * Contract for a precondition that ConditionsChecker dispatches, waits on and re-reads.
 */
package com.bradarex.mobile.n;

public interface Condition {
  boolean isBlocking();

  void check(ConditionsChecker context);

  ConditionResult getResult();

  String getMessage();
}
