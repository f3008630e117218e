/*
 * Contract for a view that reports and changes its mode, visibility, enabled and locked state.
 */
package app.editor.touch;

public interface ViewStateCallback
{
	void setMode(int mode);

	void setVisible(boolean isVisible);
	boolean isVisible();

	void setEnabled(boolean isEnabled);
	boolean isEnabled();

	void setLocked(boolean isLocked);

	boolean isLocked();
}
