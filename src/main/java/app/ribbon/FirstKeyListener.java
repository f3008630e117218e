package app.ribbon;

// Listener for first sort key
public interface FirstKeyListener {
    /**
     * Called when a first key column is selected
     */
    void onFirstKeySelected(String column);
}
