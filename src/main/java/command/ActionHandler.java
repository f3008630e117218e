/*
 * Callback that handles an action bar event with optional extra arguments.
 */
package command;

import actionbar.ActionBarEvent;

public interface ActionHandler {

	public void handle(ActionBarEvent actionbarEvent, Object... obj);
}
