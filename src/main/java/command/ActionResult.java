/*
 * Carries a command's outcome as a flag, an integer code and a Bundle, built through the static
 * factories.
 */
package command;

import android.os.Bundle;

public class ActionResult {

	private Bundle data = new Bundle();
	private int code = 0;
	private boolean flagged;

	public ActionResult(boolean flagged, int code, Bundle data) {
		this.flagged = flagged;
		this.code = code;
		
		// A null Bundle keeps the empty Bundle from the field initializer, so getData never
		// returns null.
		if (data != null) {
			this.data = data;
		}
	}
	
	public static ActionResult ofCode(int code) {
		return new ActionResult(false, code, null);
	}
	
	public static ActionResult ofData(Bundle data) {
		return new ActionResult(false, 0, data);
	}

	public static ActionResult ofFlaggedData(Bundle data) {
		return new ActionResult(true ,0, data);
	}
	
	public static ActionResult empty() {
		return new ActionResult(false, 0, null);
	}
	
	public static ActionResult flaggedEmpty() {
		return new ActionResult(true, 0, null);
	}

	public int getCode() {
		return code;
	}

	public Bundle getData() {
		return data;
	}
	
	public boolean isFlagged() {
		return flagged;
	}
}
