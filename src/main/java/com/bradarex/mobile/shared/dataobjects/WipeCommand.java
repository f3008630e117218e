/*
 * Names the two wipe commands: REMOTE_WIPE and POISON_PILL.
 */
package com.bradarex.mobile.shared.dataobjects;

public enum WipeCommand {
					REMOTE_WIPE,
					POISON_PILL
}
