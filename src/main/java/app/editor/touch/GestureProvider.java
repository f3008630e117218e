/*
 * Lets a component hand out the GestureProc that handles its touches.
 */
package app.editor.touch;

public interface GestureProvider
{

	GestureProc getGestureProc();
}
