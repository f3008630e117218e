/*
 * Keeps a small local Editable that mirrors the engine text around the caret, so a soft keyboard
 * can compose against it, and passes hardware key events on to the editor's handlers.
 * createInputConnection gives the IME an EvInputConnection and fills in EditorInfo. initEditable
 * loads up to 100 characters on each side of the caret, trimmed at tabs, into the buffer and
 * places the selection. A TextWatcher span sends each buffer change to the view's GestureProc and
 * reloads the buffer when it empties or passes 500 characters. The clearing, forceClear and
 * keyProcEnabled flags keep these reloads in step with key handling, and setImeListener must run
 * before key events can reach keyProc or imeListener.
 */
package app.ime;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IUserCustomValue;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;

import app.editor.touch.GestureProc;
import app.editor.touch.GestureProvider;
import editor2.EditorController;
import util.InputMethodUtils;

public class InputImeProc implements ImeInputHandler {
  private View view;
  protected EditTextWatcher watcher;
  protected Editable editable;
  protected EvInputConnection connection;

  /**
   * Set while this class rewrites the buffer itself. The first onTextChanged that sees it turns it
   * off and skips forwarding, so programmatic reloads are not reported as user input.
   */
  protected boolean clearing;
  /**
   * True from a hardware key-down until the matching key-up falls through to keyProc. With
   * forceClear it lets onTextChanged reload the buffer even while text is composing.
   */
  public boolean keyProcEnabled;
  /**
   * Set by Enter or DPAD up/down on key-down. A key-up not consumed by the key listener then
   * reloads the buffer from the engine.
   */
  protected boolean forceClear;

  private GestureProc imeListener = null;
  private BatchEditState batchState;

  private EvInterface evInterface = null;

  protected KeyListener keyListener;
  private InputOnKeyHandler keyProc = null;

  public InputImeProc( View view) {
    editable = null;
    connection = null;
    clearing = false;
    keyProcEnabled = false;
    forceClear = false;
    this.view = view;

    // Starts as an empty buffer with the caret at 0, so the IME's initial selection is 0..0 until
    // initEditable runs.
    editable = Editable.Factory.getInstance().newEditable("");
    Selection.setSelection(editable, 0);

    keyListener = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.SENTENCES);

    attachChangeWatcher();
  }

  @Override
  public boolean isInputEnabled() {
    return true;
  }

  /**
   * Number of characters requested on each side of the caret when initEditable reloads the buffer.
   */
  private int getContextLength() {
    return 100;
  }

  private void attachChangeWatcher() {
    CMLog.d("InputIMEProc", "[setChangeWatcher]");
    final Editable content = editable;
    if (!(content instanceof Spannable))
      return;

    EditTextWatcher[] exists;
    final int len = content.length();
    final Spannable span = (Spannable) content;

    // Removes any watcher already attached, so repeated calls from clearEditable leave exactly one
    // EditTextWatcher on the buffer.
    exists = span.getSpans(0, span.length(), EditTextWatcher.class);
    for (final EditTextWatcher w : exists)
      span.removeSpan(w);

    if (watcher == null) {
      watcher = new EditTextWatcher();
    }
    // The span covers the whole current text and is inclusive at both ends, so it keeps covering
    // text typed at either edge. The priority bits order it against other spans on the buffer.
    span.setSpan(watcher, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spannable.SPAN_PRIORITY_SHIFT));

    if (keyListener != null) {
      // The key listener is attached as a span too, so it works over the same range as the
      // watcher.
      span.setSpan(keyListener, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
  }

  @Override
  public InputConnection createInputConnection(final EditorInfo outAttribs) {
    CMLog.d("InputIMEProc", "[onCreateInputConnection]");
    // Connection and batch state are created once and reused on later calls. Until this runs, the
    // batch-edit methods and finishComposing do nothing.
    if (connection == null) {
      connection = new EvInputConnection(view, this);
    }

    if (batchState == null) {
      batchState = new BatchEditState();
    }

    outAttribs.imeOptions |= EditorInfo.IME_ACTION_NONE | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_ENTER_ACTION;

    String editorActionName = null;
    if(FeatureConfig.isGoogleVoiceDisabled()) {
        outAttribs.imeOptions |= EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING;
        editorActionName = "nm";
    }

    outAttribs.privateImeOptions = editorActionName;
    outAttribs.inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_NORMAL | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

    // The value from the SDK custom-value hook is ORed into the fixed text input type, so it can
    // only add flags, never clear them.
    if ( FeatureConfig.hasCustomValue() ) {
    	int inputType = (Integer)InterfaceManager.getInstance().getSdkInterface().mIUserCustomValue.onGetCustomValue( IUserCustomValue.VALUE_TYPE.TEXTEDIT_INPUTTYPE);
    	outAttribs.inputType |= inputType;
    }

    // The IME starts from the local buffer's selection, not the engine caret. It matches the
    // engine only after initEditable has placed it.
    outAttribs.initialSelStart = Selection.getSelectionStart(editable);
    outAttribs.initialSelEnd = Selection.getSelectionEnd(editable);

    return connection;
  }

  /**
   * Cuts the text after the caret at its first tab, then drops one trailing newline. For example,
   * "abc\tdef" becomes "abc". A tab in the last position empties the result, and a tab right after
   * a '.' (code point 46), past index 1, also drops the two characters before it.
   */
  public String trimAfterTab(final String originText) {
    CMLog.d("InputIMEProc", "[getANormalizeString] str : " + originText.replaceAll("\n", "\n") + ", ToHex : [" + InputMethodUtils.toHex(originText) + "]");
    String modifiedText = originText;
    final int length = modifiedText.length();
    if (length == 0)
      return "";

    // Stops at the first tab found, so any later tabs are left in place.
    for (int i = 0; i <= length - 1; i++) {
      final int textCode = modifiedText.codePointAt(i);
      if (textCode == 9) { // \t tab
        if (i == length - 1)
          modifiedText = "";
        else if (i > 0 && modifiedText.codePointAt(i - 1) == 46 && i > 1)
          modifiedText = modifiedText.substring(0, i - 2);
        else if (i > 0)
          modifiedText = modifiedText.substring(0, i);

        break;
      }
    }

    if (modifiedText.length() > 0 && modifiedText.codePointAt(modifiedText.length() - 1) == 10) {
      modifiedText = modifiedText.substring(0, modifiedText.length() - 1);
    }

    CMLog.i("InputIMEProc", "[getANormalizeString] modifiedText : " + modifiedText.replaceAll("\n", "\n") + ", ToHex : [" + InputMethodUtils.toHex(modifiedText) + "]");
    return modifiedText;
  }

  public void setPrevText(final CharSequence text) {
    CMLog.d("InputIMEProc", "[setPrevText] : " + text);
    if (imeListener != null) {
      imeListener.onTextInput(text);
    }
  }

  /**
   * The view must implement InputHost, or the cast fails. keyProc stays null until this runs, so
   * key events go only to imeListener, or nowhere, before then.
   */
  public void setImeListener(final GestureProc imeListener) {
    this.imeListener = imeListener;
    keyProc = ((InputHost)view).getInputOnKeyProc();
  }

  public void setForceClear(final boolean bForceClear) {
    CMLog.d("InputIMEProc", "[setForceClear] bForceClear : " + bForceClear);
    forceClear = bForceClear;
  }

  public boolean consumeKey(final int keyCode) {
    return false;
  }

  /**
   * Keeps only the text after the last tab before the caret. For example, "x\tyz" becomes "yz". A
   * tab as the final character gives an empty string, and text with no tab is returned unchanged.
   */
  public String trimBeforeTab(final String originText) {
    CMLog.d("InputIMEProc", "[getBNormalizeString] originText : " + originText.replaceAll("\n", "\n") + ", ToHex : [" + InputMethodUtils.toHex(originText) + "]");
    String modifiedText= originText;
    final int length = modifiedText.length();
    if (length == 0)
      return "";

    for (int i = length - 1; i >= 0; i--) {
      if (modifiedText.codePointAt(i) == 9) {
        if (i == length - 1)
          modifiedText = "";
        else
          modifiedText = modifiedText.substring(i + 1);

        break;
      }
    }

    CMLog.i("InputIMEProc", "[getBNormalizeString] modifiedText : " + modifiedText.replaceAll("\n", "\n") + ", ToHex : [" + InputMethodUtils.toHex(modifiedText) + "]");
    return modifiedText;
  }

  public void setKeyProc(final boolean bKeyProc) {
    CMLog.d("InputIMEProc", "[setKeyProc] bKeyProc : " + bKeyProc);
    keyProcEnabled = bKeyProc;
  }

  /**
   * Only counts nesting once createInputConnection has made batchState. It always reports success
   * to the IME.
   */
  public boolean beginBatchEdit() {
    CMLog.d("InputIMEProc", "[beginBatchEdit]");
    if (batchState != null) {
      batchState.nesting++;
      CMLog.i("InputIMEProc", "[beginBatchEdit] mBatchEditNesting : " + batchState.nesting);
    }
    return true;
  }

  /**
   * Empties the buffer and its key-listener state, then picks capitalization from the two engine
   * characters before the caret. Text not ending in a newline gives NONE, and empty text or a
   * newline gives SENTENCES, so a new line starts capitalized.
   */
  public void clearEditable() {
    CMLog.d("InputIMEProc", "[clearEditable]");
    if (evInterface == null) {
      evInterface = EvInterface.getInterface();
    }

    // Raised so the change event caused by the clear is skipped instead of being sent to
    // GestureProc.
    clearing = true;

    TextKeyListener.clear(editable);

    final TextKeyListener.Capitalize cap;
    final String str = evInterface.IGetCaretBeforeString(2);
    if ((TextUtils.isEmpty(str) == false) && (str.charAt(str.length() - 1) != '\n'))
      cap = TextKeyListener.Capitalize.NONE;
    else
      cap = TextKeyListener.Capitalize.SENTENCES;

    keyListener = TextKeyListener.getInstance(false, cap);
    // Re-attaches the watcher and the newly chosen key listener, so the new capitalization applies
    // to later typing.
    attachChangeWatcher();

    clearing = false;
  }

  public boolean endBatchEdit() {
    CMLog.d("InputIMEProc", "[endBatchEdit]");
    if (batchState != null) {
      batchState.nesting--;
      CMLog.i("InputIMEProc", "[endBatchEdit] mBatchEditNesting : " + batchState.nesting);
    }
    // The caret is synced on every end call, even while the nesting count is still above zero.
    if (keyProc != null)
      keyProc.updateCaretPos(false, false);

    return true;
  }

  public void resetBatchNesting() {
    if (batchState != null)
      batchState.nesting = 0;
  }

  /**
   * Returns true only when an imeListener exists and reports input as blocked.
   */
  public boolean finishComposition() {
    CMLog.d("InputIMEProc", "[finishComposingText]");
    return imeListener != null && imeListener.isInputBlocked();
  }

  public void finishComposing() {
    if (connection == null)
      return;

    connection.finishComposingText();
  }

  public int getBatchNesting() {
    if (batchState != null)
      return batchState.nesting;

    return 0;
  }

  public Editable getEditable() {
    return editable;
  }

  public final KeyListener getKeyListener() {
    return keyListener;
  }

  /**
   * Rebuilds the buffer from the engine: the trimmed text before the caret plus the trimmed text
   * after it, with the caret placed at the end of the before part. If nothing precedes the caret,
   * the buffer is emptied even when text follows it.
   */
  public void initEditable() {
    CMLog.d("InputIMEProc", "[initEditable]");
    if (evInterface == null) {
      evInterface = EvInterface.getInterface();
    }

    String before = evInterface.IGetCaretBeforeString(getContextLength());
    String after = evInterface.IGetCaretAfterString(getContextLength());
    String combined = "";
    if (TextUtils.isEmpty(before) == false) {
      before = trimBeforeTab(before);
      combined = before;
    }
    if (TextUtils.isEmpty(after) == false) {
      after = trimAfterTab(after);
      combined += after;
    }

    // Set before the replace so the resulting onTextChanged is taken as this reload, not as
    // typing.
    clearing = true;

    if (combined.length() > 0 && TextUtils.isEmpty(before) == false) {
      editable.replace(0, editable.length(), combined);
      final int pos = before.length();
      try {
        // When the editor has a mark string, the characters just before the caret are selected, so
        // the IME sees the marked text. For example, before "hello" and mark "lo" select 3..5. If
        // the hyperlink text equals the mark, only a caret at 5 is set.
        final String mark = EditorController.getInstance().getMarkString();
        if (TextUtils.isEmpty(mark) == false) {
          // Clamped at 0, so a mark longer than the loaded text selects from the start of the
          // buffer.
          final int position = Math.max(0, pos - mark.length());
          final EV.HYPER_LINK_EDITOR hyperLink = evInterface.IGetHyperLinkInfo(false, 0, 0);
          if (hyperLink == null || mark.equals(hyperLink.szHyperText) == false)
            Selection.setSelection(editable, position, pos);
          else
            Selection.setSelection(editable, pos);
        } else {
          Selection.setSelection(editable, pos);
        }
      } catch (final IndexOutOfBoundsException e) {
        CMLog.trace(e.getStackTrace());
        editable.clear();
        Selection.setSelection(editable, 0);
      }
    } else {
      editable.clear();
      Selection.setSelection(editable, 0);
    }

    // Reports the final caret offset in the buffer, whichever branch was taken.
    if (imeListener != null)
      imeListener.onSelect(Selection.getSelectionEnd(editable));

    clearing = false;
  }

  public void commitEmptyText() {
    CMLog.d("InputIMEProc", "[setEmptyCommitText]");
    if (connection == null)
      return;

    connection.commitText("", 0);
  }

  /**
   * Clears any batch nesting left by the IME before asking keyProc to sync the caret. The two true
   * arguments differ from the false pair used in endBatchEdit.
   */
  public void updateCaretPos() {
    CMLog.d("InputIMEProc", "[updateCaretPos]");
    resetBatchNesting();
    if (keyProc != null)
      keyProc.updateCaretPos(true, true);
  }

  private class EditTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {// onTextChanged 실행 전에 호출 됨.
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
      CMLog.i("InputIMEProc", "=============================================");
      CMLog.e("InputIMEProc", "[onTextChanged][Before] text : [" + s.toString().replaceAll("\n", "\n") + "]" + ", start : " + start + ", before : " + before + ", count : " + count + ", ToHex: " + InputMethodUtils.toHex(s.toString()));

      if (imeListener != null && imeListener.getInlineMenu() != null && imeListener.getInlineMenu().isShowing()) {
        imeListener.getInlineMenu().dismiss();
      }

      // A composing span ending at 0 or later means the IME is still composing in the buffer.
      final boolean isComposing = BaseInputConnection.getComposingSpanEnd(editable) > -1;

      if (clearing) {
        // Consumes the flag, so only the first change after a reload is skipped.
        clearing = false;
      } else {
        // Forwards to the view's own GestureProc, which requires the view to implement
        // GestureProvider. The imeListener check only gates the call.
        if (imeListener != null)
          ((GestureProvider) view).getGestureProc().onComposition(isComposing, s, start, before, count);

        // Reloads only on committed text, unless a hardware key already asked for a forced clear.
        if (!isComposing || (keyProcEnabled && forceClear)) {
          final int length = editable.length();
          // reset when the buffer is empty or has grown too large
          if( length==0 || length > 500)
          {
            // Both calls raise clearing for their own edits, and those nested change events
            // consume it, so the reload does not forward itself.
            clearEditable();
            initEditable();
          }
        }
      }

      CMLog.e("InputIMEProc", "[onTextChanged][After] isComposing : " + isComposing + ", mIsEditableClear : " + clearing + ", mEditable : [" + editable.toString().replaceAll("\n", "\n") + "]");
    }
  }

  /****************************************************************************************************
   * supplemental procedure for hardware keyboard
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    CMLog.d("InputIMEProc", "[onKeyDown] keyCode : " + keyCode + ", getAction : " + event.getAction());
    // Each key-down first marks hardware-key processing on and clears any forced reload still
    // pending from an earlier key.
    setKeyProc(true);
    setForceClear(false);

    if (event.getAction() == KeyEvent.ACTION_DOWN)    {
      switch (keyCode)
      {
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_UP:
        CMLog.i("InputIMEProc", "[onKeyDown][KEYCODE_ENTER][DPAD_DOWN][DPAD_UP]");
        setForceClear(true);
        break;

        case KeyEvent.KEYCODE_DEL: // for backspace
          final int selectionEnd = Selection.getSelectionEnd(editable);
          CMLog.i("InputIMEProc", "[onKeyDown][KEYCODE_DEL] mEditable.length() : " + editable.length() + ", selectionEnd : " + selectionEnd);
          // With nothing before the caret in the buffer, the deletion has to happen in the engine,
          // so it goes to keyProc, or else to imeListener.
          if (editable.length() <= 0 || selectionEnd <= 0) {
            if (keyProc != null)            
              return keyProc.handleKeyDown(keyCode, event);
            else if (imeListener != null)
              return imeListener.onKeyDown(keyCode, event);
          } else {
            final KeyListener listener = getKeyListener();
            // Otherwise the key listener deletes within the buffer, and the engine caret is then
            // synced.
            if (listener != null && listener.onKeyDown(view, editable, keyCode, event)) {
              CMLog.e("InputIMEProc", "[onKeyDown][KEYCODE_DEL][IN] updateCaretPos");
              if (keyProc != null)
                keyProc.updateCaretPos(true, true);
              return true;
            }
          }
          // Backspace is reported as handled on every path that reaches here, even when no handler
          // ran.
          return true;

        default:
          break;
      }
    }

    final KeyListener listener = getKeyListener();
    if (listener != null && listener.onKeyDown(view, editable, keyCode, event)) {
      CMLog.e("InputIMEProc", "[onKeyDown][IN]");

      // onKeyDown event
      if( keyCode == KeyEvent.KEYCODE_ALT_LEFT ||
          keyCode == KeyEvent.KEYCODE_SHIFT_LEFT )
      {
        if (keyProc != null)
          return keyProc.handleKeyDown(keyCode, event);
        else if (imeListener != null)
          return imeListener.onKeyDown(keyCode, event);
      }
      return true;
    }
    else
    {
      // onKeyDown event
      if (keyProc != null)
        return keyProc.handleKeyDown(keyCode, event);
      else if (imeListener != null)
        return imeListener.onKeyDown(keyCode, event);
    }

    return true;
  }

  /****************************************************************************************************
   * supplemental procedure for hardware keyboard
   */
  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent event) {
    CMLog.d("InputIMEProc", "[onKeyUp] keyCode : " + keyCode + ", getAction : " + event.getAction());
    // The up event of backspace mirrors the down logic. It goes to keyProc only when the buffer is
    // empty and is always reported as handled.
    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL)
    {
      CMLog.i("InputIMEProc", "[onKeyUp][KEYCODE_DEL] mEditable.length() : " + editable.length());
      if (editable.length() <= 0)
      {
        if (keyProc != null)
          keyProc.handleKeyUp(keyCode, event);
      }
      else
      {
        final KeyListener listener = getKeyListener();
        if (listener != null && listener.onKeyUp(view, editable, keyCode, event))
        {
          CMLog.e("InputIMEProc", "[onKeyUp][KEYCODE_DEL][IN]");
          return true;
        }
      }
      return true;
    }

    final KeyListener listener = getKeyListener();
    if (listener != null && listener.onKeyUp(view, editable, keyCode, event))
    {
      CMLog.e("InputIMEProc", "[onKeyUp][IN]");

      // onKeyUp event
      if( keyCode == KeyEvent.KEYCODE_ALT_LEFT ||
          keyCode == KeyEvent.KEYCODE_SHIFT_LEFT )
      {
        if (keyProc != null)
          keyProc.handleKeyUp(keyCode, event);
      }

      return true;
    }
    else
    {
      // onKeyUp event
      CMLog.i("InputIMEProc", "[onKeyUp] mIsForceClear : " + forceClear);
      // Enter or DPAD up/down set this on key-down. The buffer is reloaded here, after the engine
      // has moved the caret.
      if( forceClear ) {
        clearEditable();
        initEditable();
      }

      // Ends the hardware-key cycle that onKeyDown started, before keyProc sees the key-up.
      setKeyProc(false);
      setForceClear(false);
      if (keyProc != null)
        keyProc.handleKeyUp(keyCode, event);
    }
    return true;
  }

  /**
   * Nesting depth of IME batch edits. It rises in beginBatchEdit, falls in endBatchEdit, and is
   * reset to 0 by updateCaretPos.
   */
  class BatchEditState {
    int nesting;

    BatchEditState() {
      nesting = 0;
    }
  }
}
