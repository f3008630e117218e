/*
 * Base of the input handlers; its constructor takes an Activity and stores nothing.
 */
package app.input;

import android.app.Activity;

public class InputHandlerBase {
	protected InputHandlerBase(Activity act) {
	}
}
