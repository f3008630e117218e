package app.ribbon;

// Listener for sorting direction
public interface SortDirectionListener {
    /**
     * Called when a sorting direction is selected
     */
    void onSortDirectionChanged(String direction);
}
