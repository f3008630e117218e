package app.ribbon;

// Listener for color changes
public interface ColorChangeListener {
    /**
     * Called with the newly selected color value.
     */
    void onColorChanged(int newColor);
}
