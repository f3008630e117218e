package app.ime;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The interface to be implemented in order to be able to handle the input.
 *
 */
public interface ImeInputHandler {

    /**
     * @return {@code InputConnection}
     */
    public InputConnection createInputConnection(EditorInfo outAttrs);

    /**
     * Return true when the key is consumed, and false to let default handling run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);

    public boolean onKeyUp(int keyCode, KeyEvent event);

    public boolean isInputEnabled();
}
