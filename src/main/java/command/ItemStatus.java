/*
 * States a UI item can report; UiActionRegistry returns their ordinals as result codes.
 */
package command;

public enum ItemStatus {

	ENABLED, DISABLED, NOT_FOUND, SELECTED, DESELECTED;
	
}
