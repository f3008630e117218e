/*
 * Owns the auto-complete list and the function guide for the sheet's formula edit box, and on each
 * text passed in decides whether each popup should show. Both are shown only while the fragment
 * reports function mode, the edit box has focus and the text is longer than one character;
 * otherwise they are hidden. The auto-complete list is offset by the guide's height when the guide
 * is visible, else placed at top margin zero. The guide's show and hide calls re-run that
 * placement through the listener wired here. Static helpers cut the text at its trailing run of
 * ASCII letters.
 */
package com.privenex.document.sheet.SheetFunctionHelper;

import android.graphics.Rect;

import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice.common.ExEditText;

public class SheetFunctionHelperController
{
	public interface OnFuncHelperUpdateRectListener
	{
		public void onUpdateRect();
	}
	
	private SheetEditorFragment mSheetEditorFragment;
	private SheetFunctionAutoComplete mFunctionAutoComplete;
	private SheetFunctionGuide mFunctionGuide;
	private ExEditText mMainFunctionEditText;
	
	private OnFuncHelperUpdateRectListener mUpdateRectListener = new OnFuncHelperUpdateRectListener()
	{
		@Override
		public void onUpdateRect()
		{
			updateFunctionAutoCompleteRect();
		}
	};
	
	public SheetFunctionHelperController(SheetEditorFragment sheetEditorFragment)
	{
		mSheetEditorFragment = sheetEditorFragment;
		mMainFunctionEditText = (ExEditText) sheetEditorFragment.findViewById(R.id.sheet_function_edit);
		mFunctionAutoComplete = new SheetFunctionAutoComplete(sheetEditorFragment);
		mFunctionGuide = new SheetFunctionGuide(sheetEditorFragment);
		mFunctionGuide.setUpdateRectListener(mUpdateRectListener);
	}
	
	// 마지막 단어의 시작 포인트를 리턴
	private static int getLastWordStartPoint(String src)
	{
		// Callers must pass a non-empty string, since the last code point is read first; if it is
		// not a letter, 0 is returned and the whole string counts as the word. Example: "=AB+su"
		// walks back over "u" and "s" and returns 4.
		int nStringLength = src.length();
		if(isEnglishChar(src.codePointAt(nStringLength-1))==false)
			return 0;
		
		int i = nStringLength;
		
		int nStringStartPoint = 0;
		while(i>0 && isEnglishChar(src.codePointAt(i-1))) {
			i--;
			nStringStartPoint = i;
		}
		if(nStringStartPoint==nStringLength)
			nStringStartPoint = 0;
		return nStringStartPoint;
		
	}
	
	/**
	 * Only ASCII a-z and A-Z count, so digits, '_' or '.' end a word.
	 */
	private static boolean isEnglishChar(int codePoint)
	{
		String checkStr1 = "a";
		String checkStr2 = "A";
		if( ( ( codePoint >= checkStr1.codePointAt(0) ) && ( codePoint <= "z".codePointAt(0) ) ) ||
			( ( codePoint >= checkStr2.codePointAt(0) ) && ( codePoint <= "Z".codePointAt(0) ) ) )
		{
			return true;
		}
		return false;
	}
	
	public static String subStringInputFunction(String str)
	{
		if(str != null && str.length() != 0)
			str = str.substring(getLastWordStartPoint(str));
		return str;
	}
	
	public static String subStringRemoveLastWord(String str)
	{
		if(str != null && str.length() != 0)
			str = str.substring(0, getLastWordStartPoint(str));
		return str;
	}
	
	private void updateFunctionAutoCompleteRect()
	{
		if(mFunctionAutoComplete != null && mFunctionAutoComplete.isVisible())
		{
			Rect rect = new Rect();
			if( mFunctionGuide != null && mFunctionGuide.isVisible() )
			{
				mFunctionGuide.getView().getGlobalVisibleRect(rect);
				// Bottom minus top is the guide's height, used as the list's top margin, e.g. a
				// guide spanning y 100 to 160 gives 60.
				rect.bottom -= rect.top;
			}
			else
			{
				mMainFunctionEditText.getGlobalVisibleRect(rect);
				// Without a visible guide, the list takes the edit box's left edge and a top
				// margin of zero.
				rect.bottom = 0;
			}
			mFunctionAutoComplete.updateRect(rect);
		}
	}

	public void checkFunctionAutoComplete(String formulaText)
	{
		if(mFunctionAutoComplete == null)
			return;
		
		// Both checks share these conditions, so a one-character text such as "=" hides the
		// popups.
		if(mSheetEditorFragment.GetFunctionStatus() &&
		   mMainFunctionEditText.hasFocus() &&
		   formulaText.length() > 1)
		{
			Rect rect = new Rect();
			if( mFunctionGuide != null && mFunctionGuide.isVisible() )
			{
				mFunctionGuide.getView().getGlobalVisibleRect(rect);
				rect.bottom -= rect.top;
			}
			else
			{
				mMainFunctionEditText.getGlobalVisibleRect(rect);
				rect.bottom = 0;
			}
			// Only the trailing letters are matched, e.g. "=AB+su" offers names beginning with
			// "su".
			formulaText = subStringInputFunction(formulaText);
			mFunctionAutoComplete.updateView(formulaText, rect);
		}
		else
		{
			mFunctionAutoComplete.hide();
		}
	}

	public void checkFunctionGuide(String formulaText)
	{
		if(mFunctionGuide == null)
			return;
		
		if(mSheetEditorFragment.GetFunctionStatus() &&
		   mMainFunctionEditText.hasFocus() &&
		   formulaText.length() > 1)
		{
			Rect rect = new Rect();
			mMainFunctionEditText.getGlobalVisibleRect(rect);
			mFunctionGuide.updateView(formulaText, rect);
		}
		else
		{
			mFunctionGuide.hide();
		}
	}

	public void hideAllFuntionHelper()
	{
		// The list is hidden before the guide, so the guide's listener finds the list hidden and
		// does not move it.
		if(mFunctionAutoComplete != null && mFunctionAutoComplete.isVisible())
			mFunctionAutoComplete.hide();
		if(mFunctionGuide != null && mFunctionGuide.isVisible())
			mFunctionGuide.hide();
	}
}
