/*
 * Connects an Android input method to the document engine: keyboard edits land in an Editable
 * supplied by the InputImeProc, and delete requests that reach past that buffer's ends are
 * forwarded to the engine through EvInterface. Batch edits, the key listener, finishing
 * composition and context menu actions are all delegated to the same processor. Before handing
 * text to BaseInputConnection, commitText and setComposingText filter out emoji and reset two
 * processor flags. While the suppressed flag is true, both text methods report success and change
 * nothing.
 */
package app.ime;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.privenex.office.evengine.EvInterface;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import util.InputMethodUtils;

public class EvInputConnection extends BaseInputConnection {
	private static final String TAG = "EvInputConnection";

	private final View view;
	private final InputImeProc proc;
	/**
	 * When true, commitText and setComposingText return true at once, without touching the
	 * editable or the processor flags; it starts false.
	 */
	private boolean suppressed = false;

	public EvInputConnection(View targetView, InputImeProc proc) {
		// Passing true marks this as a full editor, so the BaseInputConnection methods called
		// through super act on the Editable returned by getEditable below.
		super(targetView, true);
		this.view = targetView;
		this.proc = proc;
	}

	@Override
	public boolean beginBatchEdit() {
		// Batch boundaries go to the processor instead of the base class, so the processor decides
		// how nested batches are tracked.
		return proc.beginBatchEdit();
	}

	@Override
	public boolean clearMetaKeyStates(int states) {
		CMLog.d(TAG, "=============================================");
		CMLog.i(TAG, "[clearMetaKeyStates] states : " + states);

		Editable content = getEditable();
		// With no editable there is nothing to clear, so false reports the call as not handled.
		if (content == null) return false;

		KeyListener kl = proc.getKeyListener();
		if (kl != null) {
			try {
				kl.clearMetaKeyState(view, content, states);
			} catch (AbstractMethodError e) {
				CMLog.trace(e.getStackTrace());
			}
		}

		return true;
	}

	@Override
	public boolean commitCompletion(CompletionInfo text) {
		CMLog.i(TAG, "[commitCompletion]");

		// Completions offered by the input method are never applied, and false reports them as
		// ignored.
		return false;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		CMLog.d(TAG, "=============================================");
		CMLog.i(TAG, "[commitText] text : " + text + ", newCursorPosition " + newCursorPosition + " ToHex: " + InputMethodUtils.toHexString(text.toString()));

		if (suppressed) {
			return true;
		}

		// emoji filtering
		if (Utils.isEmoji(text, 0, text.length())) {
			// Text judged to be emoji is refused with false and leaves the editable unchanged.
			return false;
		}

		// Both processor flags are cleared before every commit that passes the filters;
		// setComposingText does the same.
		proc.setKeyProc(false);
		proc.setForceClear(false);

		return super.commitText(text, newCursorPosition);
	}

    // Deletes around the selection in the local editable; counts that fall outside of it are sent to the engine.
    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {
        CMLog.d(TAG, "=============================================");
        CMLog.i(TAG, "[deleteSurroundingText] leftLength : " + leftLength + ", rightLength : " + rightLength);

        // This is paired with the endBatchEdit call near the end, so the local deletions and the
        // engine calls below form one processor batch.
        beginBatchEdit();

        Editable content = getEditable();

        if (null == content) {
            return false;
        }

        // get positions
        int txtSelStart = Selection.getSelectionStart(content);
        int txtSelEnd = Selection.getSelectionEnd(content);
        // A backwards selection has its start after its end; swapping makes txtSelStart the lower
        // bound.
        if (txtSelStart > txtSelEnd) {
            int temp = txtSelEnd;
            txtSelEnd = txtSelStart;
            txtSelStart = temp;
        }

        // support composing span.
        // getComposingSpanStart, getComposingSpanEnd can return '-1'.
        int composingStart = BaseInputConnection.getComposingSpanStart(content);
        int composingEnd = BaseInputConnection.getComposingSpanEnd(content);
        if (composingEnd < composingStart) {
            int temp = composingEnd;
            composingEnd = composingStart;
            composingStart = temp;
        }
        // When a composing span exists, the working range is widened to cover both it and the
        // selection; for example, selection 5..5 with composing 2..5 becomes 2..5.
        if (composingStart != -1 && composingEnd != -1) {
            if (composingStart < txtSelStart) txtSelStart = composingStart;
            if (composingEnd > txtSelEnd) txtSelEnd = composingEnd;
        }

        String text = "";

        // With nothing to delete on the right and a composing span present, that span is committed
        // first, and its text is kept in text, which switches the left-deletion path below.
        if (0 == rightLength && -1 != composingStart && -1 != composingEnd) {
            StringBuilder sb = new StringBuilder();
            sb.append(content.subSequence(composingStart, composingEnd));
            text = sb.toString();

            CMLog.e(TAG, "[deleteSurroundingText] length : " + text.length() + ", text : [" + text + "]");
            this.commitText(text, 1);
        }

        // number of characters removed before the selection
        int deletedLeft = 0;

        if (0 < leftLength) {
            EvInterface evInterface = EvInterface.getInterface();

            if (0 < content.length()) {
                // Example: selection at 2 with leftLength 5 gives startPos -3, so deletion starts
                // at 0 and 3 counts remain for the engine.
                int startPos = txtSelStart - leftLength;
                int deleteStart = (startPos < 0) ? 0 : startPos;
                // After a commit, the whole range up to txtSelEnd is removed and the committed
                // text is set again as composing text below. Otherwise only the characters before
                // the selection go, and deletedLeft records how many.
                if (0 < text.length()) {
                    content.delete(deleteStart, txtSelEnd);
                } else {
                    content.delete(deleteStart, txtSelStart);
                    deletedLeft = txtSelStart - deleteStart;
                }

                // delete counts beyond the start of the editable go to the engine
                int nExtraLeftLength = 0;
                if (0 > startPos) {
                    nExtraLeftLength = Math.abs(startPos);
                }
                if (0 < nExtraLeftLength) {
                    // The engine receives only the part of leftLength that the editable could not
                    // cover.
                    evInterface.ICharInsert(2, 8, nExtraLeftLength, 0);
                }
                CMLog.e(TAG, "[deleteSurroundingText] length : " + text.length() + ", text : [" + text + "]");
                if (0 < text.length()) {
                    setComposingText(text, 1);
                }
            } else {
                // An empty editable covers none of the request, so the full leftLength goes to the
                // engine.
                evInterface.ICharInsert(2, 8, leftLength, 0);
            }
        }
        if (0 < rightLength) {
            EvInterface evInterface = EvInterface.getInterface();
            if (0 < content.length()) {
                // the selection end has moved back by the characters deleted on the left
                int startPos = txtSelEnd - deletedLeft;
                int endPos = startPos + rightLength;
                int nExtraRightLength = 0;
                // Example: content length 10, startPos 8 and rightLength 5 give endPos 13, so 2
                // characters are deleted locally and 3 are sent to the engine.
                if (endPos > content.length()) {
                    nExtraRightLength = endPos - content.length();
                    endPos = content.length();
                }
                content.delete(startPos, endPos);

                // delete counts beyond the end of the editable go to the engine
                if (0 < nExtraRightLength) {
                    evInterface.ICharInsert(2, 46, nExtraRightLength, 0);
                }

            } else {
                evInterface.ICharInsert(2, 46, rightLength, 0);
            }
        }

        endBatchEdit();

        // Once past the null check, true is returned whatever the engine calls did.
        return true;
    }

	@Override
	public boolean endBatchEdit() {
		return proc.endBatchEdit();
	}

	@Override
	public boolean finishComposingText() {
		CMLog.i(TAG, "[finishComposingText]");

		boolean result = super.finishComposingText();
		CMLog.i(TAG, "[finishComposingText] result : " + result);

		// After the base class ends composition in the editable, the processor finishes its own
		// composition; the base result is returned unchanged.
		proc.finishComposition();

		return result;
	}

	@Override
	public int getCursorCapsMode(int reqModes) {
		CMLog.d(TAG, "=============================================");
		CMLog.i(TAG, "[getCursorCapsMode] reqModes : " + reqModes);

		int mode = 0;

		// Character caps are granted whenever they are requested, without asking the engine.
		if ((reqModes & TextUtils.CAP_MODE_CHARACTERS) != 0) {
			mode = TextUtils.CAP_MODE_CHARACTERS;
			CMLog.w(TAG, "[getCursorCapsMode][1] mode : " + mode);
		}

		// If neither word nor sentence caps are requested, the engine is not consulted.
		if ((reqModes & (TextUtils.CAP_MODE_WORDS | TextUtils.CAP_MODE_SENTENCES)) == 0) {
			CMLog.e(TAG, "[getCursorCapsMode][2] mode : " + mode);

			return mode;
		}

		EvInterface evInterface = EvInterface.getInterface();
		if (null == evInterface) return mode;

		CMLog.i(TAG, "[getCursorCapsMode] IsStartOfSentence_Editor : " + evInterface.IsStartOfSentence_Editor());

		// A start-of-sentence answer of 1 adds word caps even when only sentence caps were asked
		// for; for example, CHARACTERS|SENTENCES at a sentence start yields CHARACTERS|WORDS.
		if (1 == evInterface.IsStartOfSentence_Editor()) {
			mode |= TextUtils.CAP_MODE_WORDS;
			CMLog.e(TAG, "[getCursorCapsMode][3] mode " + mode);
		} else {
			CMLog.w(TAG, "[getCursorCapsMode][4] mode " + mode);
		}

		return mode;
	}

	@Override
	public Editable getEditable() {
		// The editable belongs to the processor, so the base class methods and the deletion logic
		// here all act on the processor's buffer.
		if (proc != null) return proc.getEditable();

		return null;
	}

	@Override
	public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
		CMLog.d(TAG, "=============================================");
		CMLog.i(TAG, "[getExtractedText] flags : " + flags);

		if (view == null) return null;

		ExtractedText extExt = new ExtractedText();
		// startOffset 0 with both partial offsets at -1 reports the whole buffer as the text
		// rather than a partial change.
		extExt.flags = 0;
		extExt.partialStartOffset = -1;
		extExt.partialEndOffset = -1;
		extExt.startOffset = 0;
		Editable content = proc.getEditable();

		String contentText = content.toString();
		// An empty buffer reports the selection as 0..0 instead of reading selection spans.
		if (0 != contentText.length()) {
			extExt.text = contentText;
			extExt.selectionStart = Selection.getSelectionStart(content);
			extExt.selectionEnd = Selection.getSelectionEnd(content);
		} else {
			extExt.text = "";
			extExt.selectionStart = 0;
			extExt.selectionEnd = 0;
		}
		CMLog.e(TAG, "[getExtractedText] length : " + extExt.text.length() + ", text : [" + extExt.text + "]");

		return extExt;
	}

	@Override
	public CharSequence getTextAfterCursor(int length, int flags) {
		CMLog.i(TAG, "[getTextAfterCursor] length : " + length + ", flags : " + flags);

		return super.getTextAfterCursor(length, flags);
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        CMLog.i(TAG, "[getTextBeforeCursor] length : " + length + ", flags : " + flags);

        return super.getTextBeforeCursor(length, flags);
    }

	@Override
	public boolean performContextMenuAction(int id) {
		CMLog.i(TAG, "performContextMenuAction " + id);
		// The menu action id is passed to consumeKey, and true is returned whether or not a
		// processor exists.
		if (proc != null) proc.consumeKey(id);

        return true;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        CMLog.d(TAG, "=============================================");
        CMLog.i(TAG, "[setComposingRegion] start : " + start + ", end : " + end);

        Editable content = getEditable();
        if(content != null) {
            // hand the text of the new composing region to the IME processor
            int sp, ep;
            // Start and end are put in order and clamped to 0..length before the substring is
            // taken; for example, start 8 and end 3 on a 5-character buffer yield 3..5.
            if(start > end) { sp = end; ep = start; } else { sp = start; ep = end; }
            if(sp < 0) sp = 0;
            if(ep < 0) ep = 0;
            int contentLen = content.length();
            if(sp > contentLen) sp = contentLen;
            if(ep > contentLen) ep = contentLen;

            CharSequence prevText = content.subSequence(sp, ep);
            CMLog.w(TAG, "[setComposingRegion] text : [" + prevText + "]");
            // The processor gets the text of the new region, while the base class still receives
            // the original, unclamped start and end.
            proc.setPrevText(prevText);
        }

        return super.setComposingRegion(start, end);
    }

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		CMLog.d(TAG, "=============================================");
		CMLog.i(TAG, "[setComposingText] text : " + text + ", newCursorPosition " + newCursorPosition + " ToHex: " + InputMethodUtils.toHexString(text.toString()));

		if (suppressed) {
			return true;
		}

		// emoji filtering
		if (Utils.isEmoji(text, 0, text.length())) {
			return false;
		}

		proc.setKeyProc(false);
		proc.setForceClear(false);

		return super.setComposingText(text, newCursorPosition);
	}

	@Override
	public boolean setSelection(int start, int end) {
		CMLog.d(TAG, "=============================================");
		CMLog.i(TAG, "[setSelection] start : " + start + ", end : " + end);

		// A negative start or end is ignored but still reported as success.
		return start < 0 || end < 0 ? true : super.setSelection(start, end);
	}
}
