/*
 * Declares two callbacks: ending crop mode and showing a spelling popup at a rectangle.
 */
package app.editor;

import android.graphics.Rect;

public interface EditorCallback {
    void setEndCropMode();
    void showSpellPopup(Rect rect, String spelledWord, String[] caiArray);
}
