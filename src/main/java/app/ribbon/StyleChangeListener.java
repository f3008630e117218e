package app.ribbon;

// Listener for style changes
public interface StyleChangeListener {
    /**
     * Called with the name of the newly selected style.
     */
    void onStyleChanged(String newStyle);
}
