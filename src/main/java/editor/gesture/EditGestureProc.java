/*
 * Turns touch gestures and soft-keyboard text changes on an editable document surface into calls
 * on the document engine through EvInterface. Each gesture callback checks the view's current
 * action mode and the object type reported by docController. It then shows or hides the IME, the
 * inline menu or the caret, or sends pointer actions through sendHidAction. onComposition turns
 * each keyboard change into deleteString and insertString calls, and tracks the composing text in
 * prevText along with the flags prevComposing, composingPending and pendingDeletion. The
 * constructor builds the caret renderer, spell-check popup and input handler, which the callbacks
 * rely on, and release tears down the first two.
 */
package editor.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.accessibility.AccessibilityManager;

import command.ActivityEvent;
import command.CommandIds;
import command.EditorMode;
import command.FindMode;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.common.SpellCheckPopupWindow;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.PhImmUtil;
import com.privenex.util.Utils;

import app.docview.widget.PageSurfaceView;

import editor2.EditorController;

import app.ime.InputOnKeyHandler;

import util.InputMethodUtils;

import app.memo.MemoController;

import app.editor.shape.PointInfoGroup;

import app.editor.touch.TouchHandler.GestureState;
import app.editor.touch.CaretRenderer;
import app.editor.touch.PageGestureProc;
import app.editor.touch.ViewStateCallback;

/**
 * Adds editing on top of the page gesture handling. Several ViewStateCallback getters and setters
 * here only read or write one private field, and their names do not match those fields, so check
 * the body before relying on a name.
 */
public class EditGestureProc extends PageGestureProc implements ViewStateCallback {
    protected InputOnKeyHandler inputProc;
    private SpellCheckPopupWindow spellCheckPopup = null;
    /**
     * Caret position last stored through setMode or onSelect. deleteString counts how far to move
     * the caret right from this position.
     */
    private int savedCaretPos = 0;
    /**
     * True while the last handled keyboard change was composing. isEnabled returns it, and
     * setEnabled always clears it.
     */
    private boolean prevComposing = false;
    /**
     * Set together with prevComposing after each handled change, and cleared only by
     * isInputBlocked. While it is true, a non-composing commit sends empty text instead of the new
     * string.
     */
    private boolean composingPending = false;
    /**
     * Composing text as last recorded by onTextInput, or null before the first call. Its length
     * gives the offset of the next composing insert.
     */
    private String prevText = null;
    /**
     * Written only by setLocked and read only by isVisible.
     */
    private boolean suppressTouch = false;
    /**
     * Written only by setVisible and read only by isLocked.
     */
    private boolean keepSelection = false;
    /**
     * Set by onPointsMoved for a positive index. While it is true, a commit that replaces
     * characters skips the deletion step, and that commit then clears the flag.
     */
    private boolean pendingDeletion = false;
    // The pen type last handed to the screen (message 73).
    private int penType;

    protected DocumentFragment fragment;
    /**
     * Created in the constructor and set to null by release. onSingleTapConfirmed checks it for
     * null before use; drawOverlay, onTapUp, onDown2, onDoubleTap and the constructor call it
     * directly.
     */
    private CaretRenderer inlineHelper = null;

    /**
     * Order matters: the caret renderer's listener is the docController already set up by the
     * superclass, and the input handler must exist before it is handed to the surface view below.
     */
    public EditGestureProc(DocumentFragment docFragment, PageSurfaceView editorView) {
        super(editorView);
        this.fragment = docFragment;
        enabled = true;

        this.inlineHelper = new CaretRenderer(docFragment);
        this.inlineHelper.setListener(this.docController);

        // The popup gets the activity, the document info, the view and its gesture callback.
        // release calls spellMenuFinalize on it.
        this.spellCheckPopup = new SpellCheckPopupWindow(docFragment.getActivity(), this.editorView.getDocInfo(), this.editorView, this.editorView.getGestureCallback());
        // Subclasses can override createInputProc, but the override must assign inputProc, because
        // the next statement passes it to the fragment's surface view.
        this.createInputProc(docFragment, editorView);

        ((EvBaseView) this.fragment.getSurfaceView()).setInputOnKeyProc(this.inputProc);
    }

    protected void createInputProc(DocumentFragment docFragment, SurfaceView editorView) {
        this.inputProc = new InputOnKeyHandler(this, docFragment, editorView, docFragment);
    }

    /**
     * Acts only for doc types 1, 3, 10, 6 and 7, and only when the tap reported a caret. It zooms
     * to fit-to-width at the tap point when the current ratio is below the fit value plus 3000.
     * For example, with a fit value of 10000, a ratio of 12000 is below 13000 and zooms back to
     * 10000, while a ratio of 13500 is left as it is.
     */
    private void fitZoomIfNeeded(int docType, boolean isInsideCursor, int x, int y) {
        if ((docType == 1 || docType == 3 || docType == 10 || docType == 6 || docType == 7) && isInsideCursor) {
            if (this.configInfo != null && this.configInfo.nZoomRatio < this.configInfo.nFitToWidthZoomValue + 3000) {
                EvInterface.getInterface().ISetZoom(0, this.configInfo.nFitToWidthZoomValue, 0, 0, 0, 0, 0, 0, 1, x, y);
            }
        }
    }

    /**
     * Returns false when docController is null, so callers can use it before a controller exists.
     */
    private boolean isPointInSelection(int x, int y) {
        return this.docController != null && this.docController.containsPoint(x, y);
    }

    /**
     * Reads a status with message 67. Only when the point lies inside the selection and that
     * status is 0 does it send message 68 with the point, followed by message 69 if 68 returns 0.
     * It returns true in every case, so callers consume the tap whether or not anything played.
     */
    private boolean playVideoAt(int x, int y) {
        int status = this.editorView.getGestureCallback().onActivityMsgProc(67, 0, 0, 0, 0, null);
        CMLog.d("EvEditGestureProc", "[playVideo] Status " + status);
        if (this.isPointInSelection(x, y) && status == 0) {
            if (this.editorView.getGestureCallback().onActivityMsgProc(68, x, y, 0, 0, null) == 0) {
                this.editorView.getGestureCallback().onActivityMsgProc(69, 0, 0, 0, 0, 0);
            }
        }
        return true;
    }

    /**
     * Returns true only when it opens the keyboard: not in view mode, keyboard hidden, cursor
     * shown and ribbon panel closed. When the keyboard is open but the cursor is not shown, it
     * hides the keyboard and returns false. onSingleTapConfirmed uses a true result to hold back
     * the inline menu.
     */
    private boolean updateKeyboardVisibility(boolean currentCursorShown) {
        if (this.fragment.isViewMode()) {
            return false;
        } else if (!((EvBaseViewerFragment) this.fragment).isKeyboardShown() && currentCursorShown && !this.fragment.isRibbonPanelShowing()) {
            this.setImeShown(true);
            return true;
        } else if (((EvBaseViewerFragment) this.fragment).isKeyboardShown() && !currentCursorShown) {
            this.setImeShown(false);
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void setMode(int i) {
        CMLog.v("EvEditGestureProc", "[setSavedCaretPos] nPos : " + i);
        this.savedCaretPos = i;
    }

    @Override
    public void onPageRect(int page, Rect rect) {
        if (this.docController != null) {
            this.docController.onMemoRectChanged(page, rect);
        }
    }

    @Override
    public void onPointsChanged(int index, int[] xCoords, int[] yCoords) {
        if (this.docController != null) {
            this.docController.onTextPositionsChanged(index, xCoords, yCoords);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, PageSurfaceView editorView) {
        // A finishing fragment draws nothing at all, including the superclass overlay.
        if (this.fragment.isFinishing()) {
            return;
        } else {
            // The caret is recomputed on every frame in NORMAL mode outside view mode, but it is
            // painted only while both the office view and this view have focus.
            if (this.editorView.getActionMode() == EditorMode.NORMAL && !this.fragment.isViewMode()) {
                this.inlineHelper.updateCaret();
                if (this.fragment.getIsOfficeFocused() && editorView.isFocused()) {
                    this.inlineHelper.drawCaret(canvas, editorView);
                }
            }
            if (!this.fragment.isViewMode()) {
                // The modes listed fall through to selection drawing, as does FIND except in doc
                // type 2. Any other mode breaks out of this block, which skips selection drawing
                // but still reaches super.drawOverlay.
                drawSelection:
                {
                    switch (this.editorView.getActionMode()) {
                    case NORMAL:
                    case INSERT_DRAG_TEXTBOX:
                    case MULTI_SELECT:
                    case PEN_LASSO:
                    case CROP:
                    case PAGE_MOVE:
                    case SHEET_CHART_DATA_RANGE:
                    case TTS:
                        break;
                    case FIND:
                        if (this.editorView.getDocInfo().getDocType() == 2) {
                            break drawSelection;
                        } else {
                            break;
                        }
                    default:
                        break drawSelection;
                    }

                    // The selection is hidden only for object type 3 in FIND mode before a search
                    // starts. Active editing draws dashed lines. Otherwise, only a lasso over
                    // object type 6 in doc type 2 is drawn clipped.
                    if (this.docController != null && (this.docController.getObjectType() != 3 || this.editorView.getActionMode() != EditorMode.FIND || this.editorView.getActionSubMode() != FindMode.FIND_NOT_START)) {
                        if (this.docController != null && this.docController.isEditingActive()) {
                            this.docController.drawDashedLines(canvas);
                        } else if (this.editorView.getActionMode() == EditorMode.PEN_LASSO && this.docController.getObjectType() == 6 && this.editorView.getDocInfo().getDocType() == 2) {
                            this.docController.drawClipped(canvas);
                        }
                    }
                }
            }

            super.drawOverlay(canvas, editorView);
        }
    }

    @Override
    public void onTextInput(CharSequence text) {
        CMLog.v("EvEditGestureProc", "[setPrevText] text : " + text);
        this.prevText = text.toString();
    }

    /**
     * Empty text is sent once, as is, to commit or delete. Non-empty text refreshes the caret and
     * resets the recovery timer, so docController must be set by then.
     */
    public void insertString(String strText, int type, int start) {
        CMLog.v("EvEditGestureProc", "[insertString] strText : " + strText + ", compType : " + type + ", compPos : " + start);
        int length = strText.length();
        int offset = 0;
        if (length == 0) {
            CMLog.e("EvEditGestureProc", "[insertString] commit or delete");
            EvInterface.getInterface().IInsertString(strText, type, start);
        } else {
            String str;
            // the engine takes the text in chunks of at most 256 characters
            for (; length > 0; offset += 256) {
                // Example: 300 characters go out as characters 0 to 256 at start, then 256 to 300
                // at start + 256. The loop ends once the remaining length drops to zero or below.
                if (length > 256) {
                    str = strText.substring(offset, offset + 256);
                } else {
                    str = strText.substring(offset, offset + length);
                    if (length > 1) {
                        length = str.codePointCount(0, length);
                    }
                }

                EvInterface.getInterface().IInsertString(str, type, start + offset);
                length -= 256;
            }

            // docController is not null-checked here, and the caret is refreshed only if it is
            // visible.
            if (this.docController.isCaretVisible()) {
                this.docController.updateCaret((EV.CARET_INFO) null);
            }

            this.fragment.onActivityEvent(ActivityEvent.ON_RECOVERY_RESET_TIMER, 0, 0, 0, 0);
        }
    }

    @Override
    public void setVisible(boolean b) {
        this.keepSelection = b;
    }

    @Override
    public void onComposition(boolean isComposing, CharSequence text, int start, int before, int count) {
        CMLog.i("EvEditGestureProc", "=============================================");
        CMLog.e("EvEditGestureProc", "[onTextChanged] bComposing : " + isComposing + ", OriginText : [" + text.toString().replaceAll("\n", "\n") + "], start : " + start + ", before : " + before + ", count : " + count + ", OriginText2Hex: [" + InputMethodUtils.toHex(text.toString()) + "]");
        // While any gesture is in progress, the change is not applied; the pending composition is
        // committed and prevText is cleared instead. While the fragment is revealing a shortcut,
        // the change is dropped.
        if (this.gestureState != GestureState.NONE) {
            this.setEnabled(true);
        } else if (this.fragment == null || !this.fragment.isShortcutRevealed()) {
            // Only the new slice is sent. Utils.getFilterString runs on it when it is non-empty,
            // using before and count.
            String str = text.subSequence(start, start + count).toString();
            if (!TextUtils.isEmpty(str)) {
                str = Utils.getFilterString(str, before, count);
            }

            CMLog.e("EvEditGestureProc", "[onTextChanged] modifiedText : [" + str.replaceAll("\n", "\n") + "], mIsPrevComposing : " + this.prevComposing + ", modifiedText2Hex: [" + InputMethodUtils.toHex(str) + "]");
            // A change with no new text and nothing replaced only commits the current composition.
            if (str.length() != 0 || before != 0) {
                int offset;
                if (isComposing) {
                    // Example: prevText "abc" with before 1 gives offset 2, so the composing text
                    // is rewritten from its third character.
                    offset = this.getPrevTextLength() - before;
                    // If no composition was active but characters are replaced, they are deleted
                    // from the document with the view paused. The new text then starts a fresh
                    // composition at offset 0.
                    if (before > 0 && !this.isEnabled()) {
                        this.editorView.pause();
                        this.deleteString(start, before);
                        this.editorView.resume();
                        offset = 0;
                    }

                    this.insertString(str, 0, offset);
                    this.inputProc.updateCaretPos(false, false);
                    String txtPrev = "";
                    // prevText follows the composition. It takes the new slice when count is above
                    // 0. Otherwise it drops its last before characters, so "abc" with before 1
                    // becomes "ab". If before is at least its length, it is cleared.
                    if (count > 0) {
                        txtPrev = text.subSequence(start, start + count).toString();
                        this.onTextInput(txtPrev);
                    } else if (this.prevText != null) {
                        offset = this.prevText.length();
                        if (offset > 0 && offset > before) {
                            txtPrev = this.prevText.subSequence(0, offset - before).toString();
                            this.onTextInput(txtPrev);
                        } else {
                            this.onTextInput("");
                        }
                    }
                } else {
                    // A final change that replaces characters, with no pending deletion, takes one
                    // of two paths. If a composition is active, the text is sent as composing and
                    // then committed with empty text. Otherwise, the old characters are deleted,
                    // the view is redrawn, and the text is committed.
                    if (before != 0 && !this.pendingDeletion) {
                        if (this.isEnabled()) {
                            this.insertString(str, 0, 0);
                            this.insertString("", 1, 0);
                        } else {
                            this.editorView.pause();
                            this.deleteString(start, before);
                            this.editorView.resume();
                            this.editorView.requestRedraw();
                            this.insertString(str, 1, 0);
                        }
                    } else {
                        // When the previous handled change was composing, empty text is sent as
                        // the commit instead of the new string.
                        if (this.composingPending) {
                            str = "";
                        }

                        this.insertString(str, 1, 0);
                        if (this.pendingDeletion) {
                            this.pendingDeletion = false;
                        }
                    }

                    // After a commit the caret position is updated with a true first flag, and
                    // prevText is cleared because the composition has ended.
                    this.inputProc.updateCaretPos(true, false);
                    this.onTextInput("");
                }

                // Both flags record whether this change was composing, for the next call.
                this.prevComposing = isComposing;
                this.composingPending = isComposing;
            } else {
                this.setEnabled(true);
            }
        }
    }

    @Override
    public void applyTouchUi(boolean releaseIme, boolean pendingDeletion) {
        if (this.inputProc != null) {
            this.inputProc.restartInputMethod();
        }

    }

    @Override
    public boolean isVisible() {
        return this.suppressTouch;
    }

    /**
     * TTS mode consumes nothing. A lasso ends with touch event 2, and the inline menu is held back
     * only in a sheet document when getSlop(), which returns the object type, is 1.
     */
    @Override
    public boolean onUp(MotionEvent event) {
        this.fragment.cancelRevealShortcut();
        if (this.editorView.getActionMode() == EditorMode.TTS) {
            return false;
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (this.editorView.getActionMode() == EditorMode.PEN_LASSO) {
                // This lasso branch returns before the copy-paste hand-off and the superclass
                // onUp.
                this.panning = false;
                int pressure = Utils.getPressure(event, -1);
                this.sendHidAction(2, x, y, 0, (int) event.getEventTime(), pressure);
                this.gestureState = GestureState.NONE;
                this.docController.onTouchAt(x, y, false);
                if (this.editorView.getDocInfo().isSheetDoc() && this.getSlop() == 1) {
                    return true;
                } else {
                    this.getInlineMenu().show();
                    return true;
                }
            } else {
                // With copy-paste enabled, non-empty marked text is passed to the SDK copy-paste
                // interface after the selection ends.
                if (FeatureConfig.hasCopyPaste()) {
                    String strMarkText = EditorController.getInstance().getMarkString();
                    if (!TextUtils.isEmpty(strMarkText)) {
                        InterfaceManager.getInstance().getSdkInterface().mICopyPaste.afterSelection(strMarkText);
                    }
                }

                return super.onUp(event);
            }
        }
    }

    @Override
    public boolean onDrag(MotionEvent startPos, MotionEvent event, float velocityX, float velocityY) {
        // The superclass handles the drag first in every mode, including TTS, where this method
        // then reports false.
        boolean result = super.onDrag(startPos, event, velocityX, velocityY);
        if (this.editorView.getActionMode() == EditorMode.TTS) {
            return false;
        } else {
            PPTMainFragment pFragment = null;
            // For doc type 3, a video with status 2 or 3 is stopped with its controls kept, and
            // the drag is consumed. The cast requires the fragment to be the slide fragment in
            // that case.
            if (this.editorView.getDocInfo().getDocType() == 3 && ((EvBaseEditorFragment) this.fragment).getVideoManager() != null) {
                int nVideoStatus = ((EvBaseEditorFragment) this.fragment).getVideoManager().getVideoStatus();
                if (nVideoStatus == 2 || nVideoStatus == 3) {
                    pFragment = (PPTMainFragment) this.fragment;
                    pFragment.onStopVideoWithOutRemoveCtrl();
                    return true;
                }
            }

            // LATE_DRAG passes the outer test but not the inner one, so only DRAG and DOUBLE_TAP
            // send action 1. They do not send it when the caret is visible on object id 1 or the
            // pen type is 0.
            if (this.gestureState == GestureState.LATE_DRAG || this.gestureState == GestureState.DRAG || this.gestureState == GestureState.DOUBLE_TAP) {
                if (this.gestureState == GestureState.DRAG || this.gestureState == GestureState.DOUBLE_TAP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (this.docController.isCaretVisible() && this.docController.getObject().objectId == 1) {
                        return result;
                    }

                    if (EvInterface.getInterface().IGetPenType() == 0) {
                        return result;
                    }

                    int pressure = Utils.getPressure(event, -1);
                    this.sendHidAction(1, x, y, 0, (int) event.getEventTime(), pressure);
                }
            }

            return result;
        }
    }

    /**
     * First moves the caret right to the end of the range, one ICaretMove per step. Example:
     * savedCaretPos 5, offset 3 and length 4 give 3 + 4 - 5 = 2 moves. If marked text exists, one
     * ICharInsert removes it. Otherwise the count passed is length. A length of zero or less does
     * nothing.
     */
    public void deleteString(int offset, int length) {
        CMLog.v("EvEditGestureProc", "[deleteString] start : " + offset + ", before : " + length);
        if (length <= 0) {
            return;
        }

        int lenRight = offset + length - this.getSavedCaretPos2();
        CMLog.v("EvEditGestureProc", "[deleteString] getSavedCaretPos() : " + this.getSavedCaretPos2() + " right : " + lenRight);

        for (; lenRight > 0; --lenRight) {
            EvInterface.getInterface().ICaretMove(3, 0);
        }

        if (!TextUtils.isEmpty(EditorController.getInstance().getMarkString())) {
            EvInterface.getInterface().ICharInsert(2, 8, 1, 0);
        } else {
            String select = EvInterface.getInterface().IGetCaretBeforeString(1);
            int i = length;
            // a surrogate pair before the caret is deleted as one character
            if (select != null && length == 2 && Character.charCount(select.codePointAt(0)) == 2) {
                i = 1;
            }

            EvInterface.getInterface().ICharInsert(2, 8, i, 0);
        }

    }

    @Override
    public void onPointsMoved(int index, int[] xCoords, int[] yCoords) {
        if (this.docController != null) {
            this.docController.onTextPositionsChanged(index, xCoords, yCoords);
        }

        if (index > 0) {
            this.pendingDeletion = true;
        }

    }

    @Override
    public void setEnabled(boolean bPrevClear) {
        CMLog.v("EvEditGestureProc", "[sendEmptyCommit] bPrevClear : " + bPrevClear);
        if (this.prevText != null && this.prevText.length() > 0) {
            if (bPrevClear) {
                this.onTextInput("");
            }

            EvInterface.getInterface().IInsertString("", 1, 0);
        }

        this.prevComposing = false;
    }

    @Override
    public boolean isEnabled() {
        return this.prevComposing;
    }

    @Override
    public boolean onDown2(MotionEvent event) {
        // The caret renderer is re-enabled on every touch down, which undoes the disabling in
        // onDoubleTap's default branch.
        this.inlineHelper.setEnabled(true);
        if (this.gestureState == GestureState.DOUBLE_TAP) {
            return true;
        } else if (this.editorView.getActionMode() == EditorMode.TTS) {
            return false;
        } else {
            // Cancels a delayed inline-menu show and resets the recovery timer before the
            // superclass handles the down.
            this.getInlineMenu().cancelShowFromWaitRunnable();
            this.fragment.onActivityEvent(ActivityEvent.ON_RECOVERY_RESET_TIMER, 0, 0, 0, 0);
            super.onDown2(event);
            return true;
        }
    }

    @Override
    public void onSelect(int caretPos) {
        CMLog.v("EvEditGestureProc", "[onUpdateSelection] nPos : " + caretPos);
        // Stores the position only when it differs from the saved one.
        if (caretPos != this.getSavedCaretPos2()) {
            this.setMode(caretPos);
        }

    }

    @Override
    public void setLocked(boolean b) {
        this.suppressTouch = b;
    }

    @Override
    public boolean isLocked() {
        return this.keepSelection;
    }

    @Override
    public boolean onTapUp(MotionEvent event) {
        // Lasso, edit panning, TTS and the four pen modes in the inner switch are consumed with no
        // other action. The inner switch reads the same mode again.
        switch (this.editorView.getActionMode()) {
        case PEN_LASSO:
        case EDIT_PANNING:
        case TTS:
            return true;
        default:
            switch (this.editorView.getActionMode()) {
            case PEN_DRAW:
            case PEN_HIGHLIGHT:
            case PEN_ERASE:
            case PEN_RULER:
                return true;
            }
        }

        int type;
        type = this.editorView.getDocInfo().getDocType();
        // Doc types 1, 6 and 10 clear the active memo on any other tap.
        if (type == 1 || type == 6 || type == 10) {
            MemoController.getInstance().clearActiveMemo();
        }

        // The second alternative alone covers the first, so this branch runs whenever the mode is
        // neither FIND nor PAGE_MOVE, in view mode as well.
        if (!this.fragment.isViewMode() && this.editorView.getActionMode() != EditorMode.FIND && this.editorView.getActionMode() != EditorMode.PAGE_MOVE
                || this.editorView.getActionMode() != EditorMode.FIND && this.editorView.getActionMode() != EditorMode.PAGE_MOVE) {
            if (this.fragment instanceof EvBaseEditorFragment) {
                ((EvBaseEditorFragment) this.fragment).setSpellCheckWordPosition(new Point((int) event.getX(), (int) event.getY()));
            }

            boolean cursorChanged = false;
            int selectedObjType = this.docController.getObjectType();
            // Both caret groups show the IME only when the renderer reports a caret. They show the
            // inline menu only when the engine caret flag is 1 and the inlineMenu field is already
            // non-null.
            switch (selectedObjType) {
            case 0:
            case 2:
            case 27:
            case 96:
            case 196:
                cursorChanged = this.inlineHelper.updateCaret();
                this.setImeShown(cursorChanged);
                if (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1 && this.inlineMenu != null) {
                    this.inlineMenu.show();
                }
                break;
            case 3:
                this.getInlineMenu().show();
                break;
            case 4:
            case 6:
            case 7:
                cursorChanged = this.inlineHelper.updateCaret();
                this.setImeShown(cursorChanged);
                if (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 1 && this.inlineMenu != null) {
                    this.inlineMenu.show();
                }
                break;
            default:
                break;
            }

            if (FeatureConfig.isNotAvailable()) {
                this.fitZoomIfNeeded(type, cursorChanged, (int) event.getX(), (int) event.getY());
            }

            return true;
        } else {
            // In FIND or PAGE_MOVE, the menu appears for object type 3 or a single cell in doc
            // type 2. In doc type 2 the fragment must be a SheetEditorFragment for the cast.
            if (this.docController.getObjectType() == 3 || this.editorView.getDocInfo().getDocType() == 2 && ((SheetEditorFragment) this.fragment).IsSingleCell()) {
                this.getInlineMenu().show();
            }

            return true;
        }
    }

    @Override
    public int getSlop() {
        return this.docController.getObjectType();
    }

    public boolean setImeShown(boolean show) {
        // Showing is refused in view mode and is followed by message 9 to the fragment. Hiding
        // does not check view mode. The method always returns true.
        if (show) {
            if (this.fragment != null && !this.fragment.isViewMode()) {
                PhImmUtil.showIme(this.fragment.getSurfaceView());
                this.fragment.onActivityMsgProc(9, 0, 0, 0, 0, null);
            } else {
                CMLog.e("EvEditGestureProc", "[onShowIme] show, but empty code.");
            }
        } else {
            PhImmUtil.hideIme(super.activity, this.fragment.getSurfaceView().getWindowToken());
        }

        return true;
    }

    @Override
    public boolean onPreTouch(MotionEvent event) {
        int pentype;
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !this.fragment.isViewMode()) {
            pentype = EvInterface.getInterface().IGetPenType();
            if ((pentype == 0 || pentype == 1 || pentype == 5 || pentype == 8) && this.penType != pentype) {
                if (pentype != 0) {
                    this.penType = pentype;
                }

                this.editorView.getGestureCallback().onActivityMsgProc(73, this.penType, this.penType, 0, 0, null);
                return true;
            }
        } else {
            this.editorView.getGestureCallback().onActivityMsgProc(73, 0, this.penType, 0, 0, null);
            return true;
        }

        return false;
    }

    @Override
    public void release() {
        if (this.inlineHelper != null) {
            this.inlineHelper.release();
        }

        this.inlineHelper = null;
        if (this.spellCheckPopup != null) {
            this.spellCheckPopup.spellMenuFinalize();
        }

        super.release();
    }

    @Override
    public boolean isEditingMode() {
        return this.fragment.isViewMode();
    }

    @Override
    public PointInfoGroup getCursor() {
        return this.docController.getObjectList();
    }

    @Override
    public void onReset() {
        if (this.inputProc != null) {
            this.inputProc.releaseIme();
        }

    }

    @Override
    public boolean isInputBlocked() {
        this.composingPending = false;
        this.setEnabled(true);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // In view mode, only doc types 1, 3 and 10 go on to handle the double tap; any other type
        // consumes it here.
        if (this.fragment.isViewMode()) {
            int type = this.editorView.getDocInfo().getDocType();
            if (type != 1 && type != 3 && type != 10) {
                return true;
            }
        }

        switch (this.editorView.getActionMode()) {
        case NORMAL:
        case INSERT_FREEFORM_SHAPES:
            // An editable, unprotected object of type 8 sends message 14 instead of a pointer
            // action.
            if (this.editorView.getActionMode() != EditorMode.MULTI_SELECT && this.docController.getObjectType() == 8 && !this.fragment.isViewMode() && !this.editorView.getDocInfo().isProtected()) {
                this.fragment.onActivityMsgProc(14, 0, 0, 0, 0, null);
                return true;
            }

            // Otherwise action 3 goes to the engine. The DOUBLE_TAP state lets onDrag send drag
            // actions, and makes onDown2 consume the next down.
            this.sendHidAction(3, (int) event.getX(), (int) event.getY(), 0, (int) event.getEventTime(), Utils.getPressure(event, -1));
            this.gestureState = GestureState.DOUBLE_TAP;
            return false;
        case TTS:
            return false;
        default:
            // In all other modes, the IME is hidden and the caret renderer is disabled until the
            // next onDown2.
            this.setImeShown(false);
            this.inlineHelper.setEnabled(false);
            return true;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.editorView.getActionMode()) {
        case PEN_LASSO:
        case INSERT_FREEFORM_SHAPES:
        case PEN_DRAW:
        case PEN_ERASE:
        case TTS:
            return true;
        default:
            // Outside the listed modes, a fling during active editing is consumed without
            // scrolling unless the view is already panning.
            if (!this.panning && this.docController != null && this.docController.isEditingActive()) {
                return true;
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        CMLog.d("EvEditGestureProc", "[onLongPress]");
        if (this.editorView.getActionMode() == EditorMode.TTS) {
            return;
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int pressure = Utils.getPressure(event, -1);
            boolean bAccessAble = false;
            // Touch exploration counts only when the accessibility service is also enabled. In
            // that case, the inside-bounds and table branches are skipped.
            AccessibilityManager accessibilityManager = (AccessibilityManager) this.activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean bEnabledService = accessibilityManager.isEnabled();
            boolean bTouchExploration = accessibilityManager.isTouchExplorationEnabled();
            boolean isSlidingMode = false;
            if (bEnabledService && bTouchExploration) {
                bAccessAble = true;
            }

            // Only the two panning modes set isSlidingMode; no other case exists, so the switch
            // needs no break.
            switch (this.editorView.getActionMode()) {
            case PEN_PANNING:
            case EDIT_PANNING:
                isSlidingMode = true;
            }

            // A long press inside the selection bounds toggles multi-select. In multi-select it
            // leaves that mode, clears the frame set and returns to NORMAL. Otherwise it enters
            // multi-select for an editable object id 0 when pen draw mode is 0, unless the frame
            // is special.
            if (!bAccessAble && this.docController.isInsideBounds(x, y) && this.editorView.getActionMode() != EditorMode.CROP && this.editorView.getActionMode() != EditorMode.PEN_PANNING) {
                if (this.editorView.getActionMode() == EditorMode.MULTI_SELECT) {
                    this.fragment.onCommand(CommandIds.MULTI_SELECT_MODE, EvCommandParams.makeOffParam());
                    EvInterface.getInterface().IClearFrameSet();
                    this.editorView.setActionMode(EditorMode.NORMAL);
                } else {
                    if (this.docController.isSpecialFrame()) {
                        return;
                    }

                    if (!this.fragment.isViewMode() && this.docController.getObject().objectId == 0 && EvInterface.getInterface().IGetInfraPenDrawMode() == 0) {
                        this.fragment.onCommand(CommandIds.MULTI_SELECT_MODE, EvCommandParams.makeOnParam());
                        this.editorView.setActionMode(EditorMode.MULTI_SELECT);
                    }
                }

                this.gestureState = GestureState.LONG_PRESS;
            } else if (!bAccessAble && !this.fragment.isViewMode() && this.docController.getObjectType() == 2) {
                this.getInlineMenu().dismiss();
                this.gestureState = GestureState.LONG_PRESS;
                // The table menu opens at the midpoint of the object. Example: start (100, 40) and
                // end (300, 80) give (200, 60).
                Point ptStart = this.docController.getObject().startPoint;
                Point ptEnd = this.docController.getObject().endPoint;
                ((EvBaseEditorFragment) this.fragment).showTouchTableMenu(this.fragment.getSurfaceView(), (ptStart.x + ptEnd.x) / 2, (ptStart.y + ptEnd.y) / 2);
            } else if (isSlidingMode) {
                this.sendHidAction(2, x, y, 0, (int) event.getEventTime(), pressure);
                this.gestureState = GestureState.NONE;
            } else {
                // Doc type 2 ignores this case unless touch exploration is active. Otherwise
                // actions 2 and 3 are sent and DOUBLE_TAP is set, as in onDoubleTap, so a
                // following drag is handled as a double-tap drag.
                if (this.editorView.getDocInfo().getDocType() == 2 && !bAccessAble) {
                    return;
                }

                this.sendHidAction(2, x, y, 0, (int) event.getEventTime(), pressure);
                this.sendHidAction(3, x, y, 0, (int) event.getEventTime(), pressure);
                this.gestureState = GestureState.DOUBLE_TAP;
            }

        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (super.activity == null) {
            return true;
        } else {
            switch (this.editorView.getActionMode()) {
            case EDIT_PANNING:
            case TTS:
            case INSERT_FREEFORM_SHAPES:
                return true;
            // The same menu rule as onTapUp's FIND and PAGE_MOVE branch.
            case FIND:
            case PAGE_MOVE:
                if (this.docController.getObjectType() == 3 || this.editorView.getDocInfo().getDocType() == 2 && ((SheetEditorFragment) this.fragment).IsSingleCell()) {
                    this.getInlineMenu().show();
                }

                return true;
            case MULTI_SELECT:
                this.getInlineMenu().show();
                return true;
            default:
                int doctype = this.editorView.getDocInfo().getDocType();
                // In view mode, a video object in doc type 3 plays. Doc types other than 1, 3 and
                // 10 return false here.
                if (this.fragment.isViewMode()) {
                    if (doctype == 3 && this.docController.getObjectType() == 16) {
                        return this.playVideoAt((int) event.getX(), (int) event.getY());
                    }

                    if (doctype != 1 && doctype != 3 && doctype != 10) {
                        return false;
                    }
                }

                boolean isInsideCursor = false;
                boolean wasCaretTapped = false;
                // Without both docController and the caret renderer, the tap is consumed with no
                // further action.
                if (this.docController != null && this.inlineHelper != null) {
                    // A tap outside a video object's selection shows the menu when there is no
                    // video manager or the video status is 0. The switch below then handles type
                    // 16 through its default case.
                    if (doctype == 3 && this.docController.getObjectType() == 16) {
                        if (this.isPointInSelection((int) event.getX(), (int) event.getY())) {
                            return this.playVideoAt((int) event.getX(), (int) event.getY());
                        }
                        if (((PPTMainFragment)this.fragment).getVideoManager() == null
                                || ((PPTMainFragment)this.fragment).getVideoManager().getVideoStatus() == 0) {
                            this.getInlineMenu().show();
                        }
                    }
                    switch (this.docController.getObjectType()) {
                    case 0:
                        // For doc types 1, 6 and 10, memo command 8 runs with the current memo
                        // data before the caret is updated.
                        if (doctype == 1 || doctype == 6 || doctype == 10) {
                            EV.MEMO_CMD_DATA memoCmdData = this.evInterface.getMemoCmdData();
                            this.evInterface.IMemoCommand(8, memoCmdData);
                            boolean ishow = memoCmdData.bShow;
                        }

                        isInsideCursor = this.inlineHelper.updateCaret();
                        if (this.fragment instanceof EvBaseEditorFragment) {
                            ((EvBaseEditorFragment) this.fragment).setSpellCheckWordPosition(new Point((int) event.getX(), (int) event.getY()));
                        }
                        wasCaretTapped = true;
                        break;
                    case 2:
                        if (this.docController.isInsideHandle((int) event.getX(), (int) event.getY())) {
                            wasCaretTapped = true;
                        }
                        break;
                    case 3:
                        // The tap counts as a cursor only when the action bar's current menu id is
                        // one of these two values and the engine caret flag is 2.
                        isInsideCursor = ((EvBaseViewerFragment) this.fragment).getMainActionBar() != null
                                && (((EvBaseViewerFragment) this.fragment).getMainActionBar().getCurrentMenuId() == 67108864
                                || ((EvBaseViewerFragment) this.fragment).getMainActionBar().getCurrentMenuId() == 134217728)
                                && EvInterface.getInterface().IGetCaretInfo_Editor().bCaret == 2;
                        break;
                    case 4:
                        // A caret with zero height counts as neither a cursor nor a caret tap.
                        EV.CARET_INFO caretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
                        isInsideCursor = this.inlineHelper.updateCaret() && caretInfo.nHeight > 0;
                        wasCaretTapped = caretInfo.bCaret == 1 && caretInfo.nHeight > 0;
                        if (this.fragment instanceof EvBaseEditorFragment) {
                            ((EvBaseEditorFragment) this.fragment).setSpellCheckWordPosition(new Point((int) event.getX(), (int) event.getY()));
                        }
                        break;
                    case 8:
                        if (!this.fragment.isViewMode() && this.editorView.getActionMode() != EditorMode.MULTI_SELECT && !this.editorView.getDocInfo().isProtected()) {
                            this.fragment.onActivityMsgProc(13, 0, 0, 0, 0, null);
                        }
                        break;
                    case 17:
                        break;
                    default:
                        isInsideCursor = this.inlineHelper.updateCaret();
                        break;
                    }

                    // update IME
                    boolean isCurrentIME = this.updateKeyboardVisibility(isInsideCursor);
                    // The inline menu shows only when the caret was tapped, the keyboard was not
                    // just opened, the mode is not multi-select and the menu's touch-up flag is
                    // clear.
                    if (wasCaretTapped && !isCurrentIME && this.editorView.getActionMode() != EditorMode.MULTI_SELECT) {
                        CMLog.v("showFromWaitRunnable", "isShowing");
                        if (!this.getInlineMenu().isTouchUpShowFlag()) {
                            this.getInlineMenu().show();
                        }
                    }

                    if (FeatureConfig.isNotAvailable()) {
                        this.fitZoomIfNeeded(doctype, isInsideCursor, (int) event.getX(), (int) event.getY());
                    }
                }

                return true;
            }
        }
    }

    public int getPrevTextLength() {
        // Returns 0 when prevText is null, so onComposition can subtract before from it safely.
        return this.prevText != null ? this.prevText.length() : 0;
    }

    public int getSavedCaretPos2() {
        // Reads the position stored by setMode, which deleteString and onSelect compare against.
        return this.savedCaretPos;
    }
}
