/*
 * Chooses which recreation check SFAppRecreationCheckActivity runs when restoring its state.
 */
package com.bradarex.mobile.activities;

public enum RecreationCheckMode {
    NoCheck,
    CheckAndRestartApp,
    CheckAndFinishActivity,
}
