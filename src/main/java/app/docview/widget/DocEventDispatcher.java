package app.docview.widget;

/**
 * Told by PageSurfaceView the first size of its surface, so the engine is initialised for it.
 */
public interface DocEventDispatcher {
	void initialize(int width, int height);
}
