package com.bradarex.mobile.conditions;

import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionResult;
import com.bradarex.mobile.n.ConditionsChecker;

import app.validation.PlatformDispatcher;

/**
 * Start-up condition between the consent screen and the account checks: it is met when the
 * screen's dispatcher is active, so the conditions after it run against a resumed screen. A screen
 * that went away meanwhile gives up.
 */
public class DispatcherCondition implements Condition {
  private final PlatformDispatcher dispatcher;
  private volatile boolean checked = false;

  public DispatcherCondition(PlatformDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  /**
   * Checked on the UI thread, where the dispatcher's state is set.
   */
  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void check(ConditionsChecker checker) {
    checked = true;
    checker.wakeWaiter();
  }

  /**
   * Pending until the first check has run on the UI thread, then the dispatcher's current state.
   */
  @Override
  public ConditionResult getResult() {
    if (!checked) {
      return ConditionResult.TRY_TO_MEET_CONDITION;
    }
    return dispatcher.isActive() ? ConditionResult.MEETS_ALL : ConditionResult.GIVE_UP;
  }

  @Override
  public String getMessage() {
    return null;
  }
}
