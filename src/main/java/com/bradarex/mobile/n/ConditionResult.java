/*
 * Outcomes a condition reports; TRY_TO_MEET_CONDITION keeps the checker retrying it.
 */
package com.bradarex.mobile.n;

public enum ConditionResult {
  MEETS_ALL, GIVE_UP, TRY_TO_MEET_CONDITION,  USER_CANCELLED_CONDITION
}
