/*
 * Declares the callbacks a spreadsheet editor host answers: three mode or selection queries and
 * the handling of sheet tab bar events.
 */
package sheet;

import app.editor.EditorCallback;
import app.sheet.SheetTabEvent;

public interface SheetEventListener extends EditorCallback {

    public abstract boolean IsSheetEditFieldMode();
    public abstract boolean IsSheetFunctionMode();
    public abstract boolean isFormulaSelection();
    public abstract void onSheetTabBarEvent(SheetTabEvent tabEvent);
}
