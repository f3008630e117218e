package app.ribbon;

// Listener for second sort key
public interface SecondKeyListener {
    /**
     * Called when a second key column is selected
     */
    void onSecondKeySelected(String column);
}
