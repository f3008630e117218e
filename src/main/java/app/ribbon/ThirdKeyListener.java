package app.ribbon;

// Listener for third sort key
public interface ThirdKeyListener {
    /**
     * Called when a third key column is selected
     */
    void onThirdKeySelected(String column);
}
