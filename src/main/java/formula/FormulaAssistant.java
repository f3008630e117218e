/*
 * Coordinates two popups for formula entry in the sheet editor: a list of function-name
 * suggestions and a guide showing the signature of the function being typed. Cell input goes
 * through onCellInput, which cuts out the trailing identifier and asks the suggestion list to
 * filter and place itself. Input from the formula edit field goes through onEditInput to the
 * guide. The guide calls the shared listener each time it shows or hides, and that callback moves
 * a visible suggestion list under the guide or back under the edit field.
 */
package formula;

import android.graphics.Rect;

import app.engine.SheetController;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

import sheet2.CellRange;

public class FormulaAssistant {
    /**
     * FunctionGuide calls this on every show() and on every hide() that actually hides the view,
     * so despite its name it fires on any change in the guide's visibility.
     */
    public static interface DismissListener {
        public void onDismiss();
    };

    private SheetEditorFragment fragment;
    private ExEditText editText;
    private FunctionAutoComplete autoComplete;
    private FunctionGuide guide;
    /**
     * Repositions the suggestion list whenever the guide appears or disappears, so the list moves
     * below a newly shown guide or back up when it hides.
     */
    private DismissListener dismissListener = new DismissListener() {
        @Override
        public void onDismiss() {
            updatePopupPosition();
        }
    };

    public FormulaAssistant(SheetEditorFragment fragment) {
        this.fragment = fragment;
        this.editText = (ExEditText) fragment.findViewById(R.id.sheet_function_edit_def);
        this.autoComplete = new FunctionAutoComplete(this.fragment);
        this.guide = new FunctionGuide(this.fragment);
        // The listener is attached only after the guide is built, so the hide() inside the guide's
        // own setup fires no callback.
        this.guide.setListener(dismissListener);
    }

    /**
     * Only A-Z and a-z count. A trailing identifier is the letters and digits at the end, so
     * "=BIN2" ends in "BIN2".
     */
    private static boolean isAsciiLetter(int codePoint) {
        return (codePoint >= "a".codePointAt(0) && codePoint <= "z".codePointAt(0)) ||
               (codePoint >= "A".codePointAt(0) && codePoint <= "Z".codePointAt(0));
    }

    /**
     * Any other character ends a trailing identifier, including '=', '(', '+' and non-ASCII
     * letters.
     */
    private static boolean isAsciiLetterOrDigit(int codePoint) {
        return isAsciiLetter(codePoint) || (codePoint >= '0' && codePoint <= '9');
    }

    /**
     * FunctionAutoComplete.updatePosition uses anchor.left as the left margin and anchor.bottom as
     * the top margin. With the guide visible, bottom is overwritten by the guide's height; for
     * example, a guide spanning y 100 to 160 gives a top margin of 60. Otherwise the list goes to
     * the edit field's left edge with a top margin of 0.
     */
    private void updatePopupPosition() {
        if(autoComplete == null) {
            return;
        }

        // Nothing to move while the list is hidden; onCellInput places it again when it next
        // shows.
        if (autoComplete.isShowing() == false) {
            return;
        }

        int height;
        Rect anchor = new Rect();
        if (guide != null && guide.isShowing()) {
            guide.getView().getGlobalVisibleRect(anchor);
            height = anchor.bottom - anchor.top;
        } else {
            editText.getGlobalVisibleRect(anchor);
            height = 0;
        }
        anchor.bottom = height;
        autoComplete.updatePosition(anchor);
    }

    /**
     * @param s string that may have trailing identifiers
     * @return position where the trailing identifier starts, or 0 if there is none
     */
    private static int findIdentifierStart(String s) {
        // Precondition: s is non-empty, because the first step reads the code point at length - 1.
        // Both public callers check this before calling.
        int length = s.length();
        int i, j;
        if (!isAsciiLetterOrDigit(s.codePointAt(length - 1))) {
            i = length;
        } else {
            int codePoint;
            // Walks backwards one code point at a time while characters are ASCII letters or
            // digits, leaving i at the first such character, or at 0 if every character qualifies.
            for (i = length; i > 0; i -= Character.charCount(codePoint)) {
                codePoint = s.codePointAt(i - 1);
                if (!isAsciiLetterOrDigit(codePoint)) {
                    break;
                }
            }
        }

        // 0 is returned both when the last character is not a letter or digit and when the whole
        // string is letters and digits. In those cases trailingIdentifier returns all of s and
        // stripTrailingIdentifier returns "". For "=SU" and "=BIN2" the result is 1.
        if(i != length) {
            j = i;
        } else {
            j = 0;
        }

        return j;
    }

    /**
     * Returns the part of s after its last non-identifier character, e.g. "=A1+SU" gives "SU".
     * Null and "" are returned unchanged.
     */
    public static String trailingIdentifier(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        int offset = findIdentifierStart(s);
        return s.substring(offset);
    }

    /**
     * Counterpart of trailingIdentifier: the two results always concatenate back to s, e.g. "=SU"
     * splits into "=" and "SU".
     */
    public static String stripTrailingIdentifier(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        int length = findIdentifierStart(s);
        return s.substring(0, length);
    }

    public void hideAll() {
        // The suggestion list is hidden first on purpose: guide.hide() then triggers
        // updatePopupPosition, which returns at once because the list is no longer showing.
        if (autoComplete != null && autoComplete.isShowing()) {
            autoComplete.hide();
        }

        if (guide != null && guide.isShowing()) {
            guide.hide();
        }
    }

    public void onCellInput(String text) {
        if (autoComplete == null) {
            return;
        }

        // Requires a formula and more than one character, so a lone "=" hides the list.
        if (fragment.hasFormula() && text.length() > 1) {
            Rect anchor = new Rect();
            int height;
            // Three anchors, in order of precedence: below the visible guide, below the focused
            // formula edit field, or at the active cell range.
            if (guide != null && guide.isShowing()) {
                guide.getView().getGlobalVisibleRect(anchor);
                height = anchor.bottom - anchor.top; 
                anchor.bottom = height;
            }
            else {            
                if (editText.isFocused()) {
                    //When FormulaEdit get focus, Auto Complete displays below FormulaEdit.
                    editText.getGlobalVisibleRect(anchor);
                    height = 0;
                    anchor.bottom = height;
                } else {
                    //When Cell get focus, Auto Complete displays below Cell. 
                    SheetController.CellSelectionInfo cellInfo = fragment.getCellInfo();
                    // With no selection info or no active range, the anchor stays all zeros and
                    // the list is placed at the container's top-left.
                    if (cellInfo != null) {
                        CellRange range = cellInfo.activeRange;
                        if (range != null) {
                            anchor.top = range.top;
                            anchor.left = range.left;
                            anchor.bottom = range.bottom;
                            anchor.right = range.right;
                        }
                    }
                }
            }

            // Only the identifier currently being typed is matched, not the whole formula.
            String currentInput = trailingIdentifier(text);
            autoComplete.updateSuggestions(currentInput, anchor);
        } else {
            autoComplete.hide();
        }
    }

    public void onEditInput(String text) {
        if (guide == null) {
            return;
        }

        // The guide follows only the formula edit field. Hiding it here also moves the suggestion
        // list, through the dismiss listener.
        if (fragment.hasFormula() && editText.hasFocus() && text.length() > 1) {
            Rect anchor = new Rect();
            // updateGuide uses only anchor.left.
            editText.getGlobalVisibleRect(anchor);
            guide.updateGuide(text, anchor);
        } else {
            guide.hide();
        }
    }
}
