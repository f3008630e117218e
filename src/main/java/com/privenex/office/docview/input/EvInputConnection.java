/*
 * Connects the Android soft keyboard to the document editor through an editable buffer supplied by
 * InputIMEProc. Batch edits, the end of composing, context-menu actions and key-listener meta
 * state are all forwarded to that object. Committed and composing text reach the base class only
 * when text input is enabled and the text is not an emoji, and the proc's key-processing and
 * force-clear flags are cleared first. Deletions that run past either end of the buffer are passed
 * to EvInterface.ICharInsert so the engine removes the rest. The caps mode depends on the engine
 * reporting whether the cursor starts a sentence.
 */
package com.privenex.office.docview.input;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.privenex.base.CMLog;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.util.EvUtil;
import com.privenex.util.Utils;

public class EvInputConnection extends BaseInputConnection
{
	private static final String TAG = "EvInputConnection";
	private static final boolean DEBUG = true;
	
	private final View    mTextView;
	private final InputIMEProc mInputProc;
	/**
	 * When true, commitText and setComposingText drop the text but still return true, so the
	 * keyboard treats the input as accepted.
	 */
	private boolean mDisableInputTextMode = false;

	public EvInputConnection(View view,  InputIMEProc proc)
	{
		// Passing true marks this as a full editor, so the base class works on the buffer returned
		// by getEditable.
		super(view, true);
		mTextView = view;
		mInputProc = proc;
	}

	@Override
	public boolean beginBatchEdit()
	{
		return mInputProc.beginBatchEdit();
	}

	@Override
	public boolean clearMetaKeyStates(int states)
	{
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[clearMetaKeyStates] states : " + states);
		}
		
		// Without a buffer, the meta state is left untouched and false is returned.
		Editable content = getEditable();
		if (null == content)
			return false;
		
		KeyListener kl = mInputProc.getKeyListener();
		if (kl != null) {
			// A KeyListener implementation that lacks clearMetaKeyState throws
			// AbstractMethodError; the error is only logged and the call still reports true.
			try {
				kl.clearMetaKeyState(mTextView, content, states);
			} catch (AbstractMethodError e) {
				CMLog.trace(e.getStackTrace());
			}
		}
		
		return true;
	}

	@Override
	public boolean commitCompletion(CompletionInfo text)
	{
		if (DEBUG) CMLog.i(TAG, "[commitCompletion]");
		
		// 완료창에서 선택한 단어를 누르면 호출됨.
		// 편집 영역이 별도 구현이므로 여기서는 처리하지 않음.
		return false;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition)
	{
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[commitText] text : " + text + ", newCursorPosition " + newCursorPosition + " ToHex: " + EvUtil.stringToHex(text.toString()));
		}
		// Returns before the flags are cleared, so disabled input leaves the proc's state as it
		// was.
		if(mDisableInputTextMode)
			return true;
		
		// 이모지 문자는 입력하지 않음
		if(Utils.isEmoji(text, 0, text.length()))
		{
			return false;
		}
		
		// Both flags are reset before the base class edits the buffer.
		mInputProc.setKeyProc(false);
		mInputProc.setForceClear(false);
		
		return super.commitText(text, newCursorPosition);
	}

	@Override
	public boolean deleteSurroundingText(int leftLength, int rightLength)
	{
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[deleteSurroundingText] leftLength : " + leftLength + ", rightLength : " + rightLength);
		}
		
		// 삭제 처리를 batch edit 로 묶음
		beginBatchEdit();
		
		final Editable content = getEditable();
		if (null == content) {
			// Every early return must close the batch opened above so begin and end stay balanced.
			endBatchEdit();
			return false;
		}

		int selection_start = Selection.getSelectionStart(content);
		int selection_end   = Selection.getSelectionEnd(content);
		
		// backward selection을 forward selection으로 사용하기 위한 보정부분
		if (selection_start > selection_end) {
			int temp = selection_start;
			selection_start = selection_end;
			selection_end   = temp;
		}

		// Both values are -1 when there is no composing span, which the checks below rely on.
		int composing_start = BaseInputConnection.getComposingSpanStart(content);
		int composing_end   = BaseInputConnection.getComposingSpanEnd(content);
		
		// backward selection을 forward selection으로 사용하기 위한 보정부분
		if (composing_end < composing_start) {
			int temp = composing_end;
			composing_end   = composing_start;
			composing_start = temp;
		}

		// Widens the selection to cover the composing span; for example, selection 5..5 with
		// composing 2..5 becomes 2..5.
		if (composing_start != -1 && composing_end != -1) {
			if (composing_start < selection_start) {
				selection_start = composing_start;
			}
			if (composing_end > selection_end) {
				selection_end = composing_end;
			}
		}

		// This stays empty unless a backward delete hits a composing span, and the later branches
		// use its length to choose which range to delete.
		String text = "";
		
		// backword(삭제) 이면서 composing 영역인경우 backspace 가 동작했다고 가정
		if (rightLength == 0 && composing_start != -1 && composing_end != -1) {
			text = content.subSequence(composing_start, composing_end).toString();
			if (DEBUG) CMLog.e(TAG, "[deleteSurroundingText] length : " + text.length() + ", text : [" + text + "]");
			// Going through this class's commitText fixes the composing text in the buffer, while
			// text keeps a copy so it can be set as composing again after the deletion.
			commitText("" + text, 1);
		} 

		// Holds how many characters were removed before the selection start, so the forward
		// deletion can shift its start back.
		int result = 0;
		

		if (leftLength > 0) {
			EvInterface evEditor = EvInterface.getInterface();
			if(content.length() > 0) {
				// Example: selection_start 2 and leftLength 5 give rawStart -3, so 0..2 is deleted
				// locally and the engine is asked to delete 3 more.
				int rawStart = selection_start - leftLength;
				int start = rawStart;

				// Negative값이면 0으로 수정...
				if (start < 0) start = 0;

				// With composing text present, the deletion runs to selection_end, which covers
				// the whole widened span, and result stays 0.
				if (text.length() > 0) {
					result = 0;
					content.delete(start, selection_end);
				} else {
					// Example: selection_start 4 and leftLength 3 give start 1, so 1..4 is deleted
					// and result is 3.
					result = selection_start - start;
					content.delete(start, selection_start);
				}

				if (rawStart < 0) {
					// 문자열 시작부분을 벗어나는 만큼은 엔진에 backspace 로 지우기 요청함.
					evEditor.ICharInsert(2, 8, Math.abs(rawStart), 0);

				}
				if (DEBUG) CMLog.e(TAG, "[deleteSurroundingText] length : " + text.length() + ", text : [" + text + "]");
				// composing 영역문자가 존재할 경우 삭제후 삽입
				if (text.length() > 0) {
					// Restores the saved composing text at the new cursor as a composing span.
					setComposingText("" + text, 1);
				}
			} else {
				// An empty buffer has nothing to delete locally, so the whole count goes to the
				// engine with the same code 8 request.
				result = 0;
				evEditor.ICharInsert(2, 8, leftLength, 0);
			}
		}
		

		if (rightLength > 0) {
			EvInterface evEditor = EvInterface.getInterface();
			if(content.length() > 0) {
				// The left-side deletion moved every later position back by result; for example, a
				// selection of 4..6 with 2 characters removed on the left starts the forward
				// deletion at 4.
				int start = selection_end   - result;
				int end = start + rightLength;

				int remain = 0;
				// Example: length 10, start 8 and rightLength 5 give end 13, so 8..10 is deleted
				// locally and remain is 3.
				if (end > content.length()) {
					remain = end - content.length();
					end = content.length();
				}
				content.delete(start, end);

				if (remain > 0) {
					// The characters beyond the buffer's end go to the engine with code 46 rather
					// than the backward code 8.
					evEditor.ICharInsert(2, 46, remain, 0);
				}
			} else {
				evEditor.ICharInsert(2, 46, rightLength, 0);
			}
		}
		
		endBatchEdit();
		
		// Returns true on every path that finds a buffer, including when the engine did all the
		// deleting.
		return true;
	}

	@Override
	public boolean endBatchEdit()
	{
		return mInputProc.endBatchEdit();
	}

	@Override
	public boolean finishComposingText()
	{
		if (DEBUG) CMLog.i(TAG, "[finishComposingText]");
		// The base class ends composing in the buffer first, then the proc is notified.
		boolean ret = super.finishComposingText();
		if (DEBUG) CMLog.i(TAG, "[finishComposingText] result : " + ret);
		mInputProc.finishComposingText();

		return ret;
	}

	@Override
	public int getCursorCapsMode(int reqModes)
	{
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[getCursorCapsMode] reqModes : " + reqModes);
		}
		
		// Starts with no caps flags, and each case below only adds to this.
		int mode = InputType.TYPE_NULL;

		// The TextUtils CAP_MODE constants share their values with these InputType flags, so the
		// requested bit maps directly onto the result.
		if ((reqModes & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) {
			mode = TextUtils.CAP_MODE_CHARACTERS;
			if (DEBUG) 
				CMLog.w(TAG, "[getCursorCapsMode][1] mode : " + mode );
		}

		// 단어/문장 대문자 요청이 없으면 엔진에 묻지 않음
		if ((reqModes & (InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)) == 0) {
			if (DEBUG) CMLog.e(TAG, "[getCursorCapsMode][2] mode : " + mode);
			return mode;
		}

		EvInterface viewer = EvInterface.getInterface();
		// Without the engine, only the character-caps bit from above can be returned.
		if (viewer == null) {
			return mode;
		}
		
		if (DEBUG) CMLog.i(TAG, "[getCursorCapsMode] IsStartOfSentence_Editor : " + viewer.IsStartOfSentence_Editor());
		
		// Only a return value of 1 counts as a sentence start, and it adds word caps even when
		// only sentence caps were requested.
		if (viewer.IsStartOfSentence_Editor() == 1) {
			mode |= TextUtils.CAP_MODE_WORDS;
			if (DEBUG) CMLog.e(TAG, "[getCursorCapsMode][3] mode " + mode);
		}
		else
		{
			if (DEBUG) CMLog.w(TAG, "[getCursorCapsMode][4] mode " + mode);
		}
		
		return mode;
	}
	
	public boolean getDisableTextInput() {
		return mDisableInputTextMode ;
	}
	
	@Override
	public Editable getEditable(){
		// Returns null when there is no proc; the callers above treat null as "no buffer".
		if (mInputProc != null) {
			return mInputProc.getEditableText();
		}

		return null;
	}

	@Override
	public ExtractedText getExtractedText(
			ExtractedTextRequest request, int flags)
	{
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[getExtractedText] flags : " + flags);
		}
		
		if (mTextView != null) {
			// The whole buffer is reported from offset 0, and partial offsets of -1 mark it as a
			// full replacement rather than a partial update.
			ExtractedText et = new ExtractedText();
			et.flags = 0;
			et.partialStartOffset = -1;
			et.partialEndOffset   = -1;
			et.startOffset = 0;
			
			Editable content = mInputProc.getEditableText();
			String contentString = content.toString();
			if (contentString.length() != 0) {
				et.text = contentString;
				et.selectionStart = Selection.getSelectionStart(content);
				et.selectionEnd   = Selection.getSelectionEnd(content);
			} else {
				// An empty buffer reports empty text with the selection at 0..0 instead of reading
				// selection spans.
				et.text = "";
				et.selectionStart   = 0;
				et.selectionEnd = 0;
			}

			if (DEBUG) CMLog.e(TAG, "[getExtractedText] length : " + et.text.length() + ", text : [" + et.text + "]");

			return et;
		}

		return null;
	}

	@Override
	public CharSequence getTextAfterCursor(int n, int flags)
	{
		if (DEBUG) CMLog.i(TAG, "[getTextAfterCursor] length : " + n + ", flags : " + flags);
		return super.getTextAfterCursor(n, flags);
	}

	@Override
	public CharSequence getTextBeforeCursor(int n, int flags)
	{
		if (DEBUG) CMLog.i(TAG, "[getTextBeforeCursor] length : " + n + ", flags : " + flags);
		return super.getTextBeforeCursor(n, flags);
	}

	@Override
	public boolean performContextMenuAction(int id)
	{
		if (DEBUG) CMLog.i(TAG, "performContextMenuAction " + id);
		
		if (mInputProc != null) {
			// The id is forwarded to the proc, and true is returned whether or not a proc exists.
			mInputProc.onTextContextMenuItem(id);
		}

		return true;
	}

	@Override
	public boolean setComposingRegion(int start, int end)
	{
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[setComposingRegion] start : " + start + ", end : " + end);
		}
		
		Editable content = getEditable();
		if (null != content) {
			// normalize a copy of the range: make sure start and end are in the
			// proper order, and that they're not off the end of the length
			// of the text.
			int from = start;
			int to = end;
			// Example: start 7 and end 3 on a buffer of length 5 give from 3 and to 5.
			if (from > to) { int temp = from; from = to; to = temp; }
			if (from < 0) from = 0;
			if (to   < 0) to   = 0;
			
			int length = content.length();
			if (from > length) from = length;
			if (to   > length) to   = length;
			
			CharSequence text = content.subSequence(from, to);
			if (DEBUG) CMLog.w(TAG, "[setComposingRegion] text : [" + text + "]");
			
			// 조합 영역의 텍스트를 이전 텍스트로 설정함.
			mInputProc.setPrevText(text);
			
		}
		return super.setComposingRegion(start, end);
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition)
	{
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[setComposingText] text : " + text + ", newCursorPosition " + newCursorPosition + " ToHex: " + EvUtil.stringToHex(text.toString()));
		}
		
		// Same disabled-input and emoji rules as commitText, so composing and committed text are
		// filtered the same way.
		if( mDisableInputTextMode )
			return true;
		
		// 이모지 문자는 입력하지 않음
		if(Utils.isEmoji(text, 0, text.length()))
		{
			return false;
		}
		
		mInputProc.setKeyProc(false);
		mInputProc.setForceClear(false);
		
		boolean ret = super.setComposingText(text, newCursorPosition);

		return ret;
	}

	public void setDisableTextInput(boolean disableTextInput) {
		this.mDisableInputTextMode = disableTextInput;
	}

	@Override
	public boolean setSelection(int start, int end) {
		if (DEBUG) {
			CMLog.d("EvInputConnection", "=============================================");
			CMLog.i(TAG, "[setSelection] start : " + start + ", end : " + end);
		}
		
		// A negative position is ignored but still reported as success, so the keyboard does not
		// retry.
		if( start < 0 || end < 0 )
			return true;
		
		return super.setSelection(start, end);
	}
}
