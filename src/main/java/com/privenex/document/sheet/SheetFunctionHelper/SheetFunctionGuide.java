/*
 * Shows a one-line hint with the full format of the function whose name comes before the first '('
 * in the formula, bolding the argument the cursor sits in. updateView strips a leading "=" and
 * lets checkAndSetGuideText pick the format and bold range. It then applies the text and a bold
 * span and shows the popup, or hides it if no known function matched. Showing or hiding notifies
 * the listener set by the controller, so the auto-complete popup can move below or back over this
 * guide.
 */
package com.privenex.document.sheet.SheetFunctionHelper;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.polarisoffice6.R;

public class SheetFunctionGuide
{
	private SheetEditorFragment mSheetEditorFragment = null;
	private Activity mActivity = null;
	
	private View mGuideView;
	private TextView mGuideTextView;
	private SheetFunctionHelperController.OnFuncHelperUpdateRectListener mUpdateRectListener;
	
	private String mGuideText;
	private int mStartBoldPos;
	private int mEndBoldPos;
	
	private String[] mArrFuncName;
	private String[] mArrFuncFormat;
	
	SheetFunctionGuide(SheetEditorFragment sheetEditorFragment)
	{
		mSheetEditorFragment = sheetEditorFragment;
		mActivity = mSheetEditorFragment.getActivity();
		mArrFuncName = mSheetEditorFragment.getResources().getStringArray( R.array.all );
		mArrFuncFormat = mSheetEditorFragment.getResources().getStringArray( R.array.sub_all );

		createView();
	}
	
	/**
	 * Returns false when there is no '(', the name before it is empty, or no function name matches
	 * ignoring case; otherwise sets mGuideText and the bold range.
	 */
	private boolean checkAndSetGuideText(String formula)
	{
		int nPropPos = formula.indexOf('(');

		if(formula.length() == 0 || nPropPos == -1)
			return false;
		
		String strFormulaName = formula.substring(0, nPropPos);
		
		if( TextUtils.isEmpty(strFormulaName) )
			return false;
		
		// 수식 이름 검색
		Integer index = -1;
		
		for( int i = 0; i <  mArrFuncName.length; i++ )
		{
			if(mArrFuncName[i].equalsIgnoreCase(strFormulaName))
			{
				index = i;
				break;
			}
		}
		
		if(index == -1)
			return false;
		
		int[] strSel = mSheetEditorFragment.onGetFormulaFieldSelection();

		// If the '(' is at or after the selection start, or the selection end lies past the
		// formula, the whole format is shown with no bold.
		if(nPropPos >= strSel[0] || strSel[1] > formula.length())
		{
			mGuideText = mArrFuncFormat[index];
			mStartBoldPos = 0;
			mEndBoldPos = 0;
			return true;
		}
		
		String strTemp = formula.substring(nPropPos, strSel[1]);
		int nCursorPosInProps = 0;
		
		// The number of commas between '(' and the selection end is the zero-based index of the
		// current argument, e.g. "(a,b" gives 1.
		for( int i = 0; i < strTemp.length(); i++ )
		{
			if( strTemp.charAt(i) == ',' )
				nCursorPosInProps++;
		}
		
		String strProps = mArrFuncFormat[index];
		
		boolean bLastProp = nCursorPosInProps != 0 ? false : true;
		nPropPos++;
		// Bold start defaults to the offset just after the formula's '(', which lines up with the
		// format text when that text starts with the same name and '('.
		int nCommentPos = nPropPos;
		int nCommaCount = 0;
		
		// 커서가 위치한 인자의 시작과 끝(다음 ',' 또는 ')') 위치를 찾는다.
		for( int i = 0; i < strProps.length(); i++ )
		{
			char c = strProps.charAt(i);
			
			if( c == ',' )
			{
				if( bLastProp == false )
				{
					nCommaCount++;
					
					// Walks the format: for argument k the k-th comma moves the bold start just
					// past it, and the next comma or ')' after that marks the bold end; with
					// argument 1 and a format "F(x,y,z)", bold covers "y".
					if( nCommaCount == nCursorPosInProps )
					{
						bLastProp = true;
						nCommentPos = i + 1;
					}
				}
				else
				{
					nPropPos = i;
					break;
				}
			}
			else if( ( bLastProp == true && c == ')' ) )
			{
				nPropPos = i;
				break;
			}
		}
		
		// When more arguments are typed than the format has commas, no bold is set, so extra
		// arguments highlight nothing.
		if(nCommaCount < nCursorPosInProps)
		{
			mGuideText = mArrFuncFormat[index];
			mStartBoldPos = 0;
			mEndBoldPos = 0;
		}
		else
		{
			mGuideText = mArrFuncFormat[index];
			mStartBoldPos = nCommentPos;
			mEndBoldPos = nPropPos;
		}
		return true;
	}
	
	private void createView()
	{
		mGuideView = View.inflate(mActivity, R.layout.popover_function_guide, null);
		mGuideTextView = (TextView)mGuideView.findViewById(R.id.textview_guide);
		mGuideTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Tapping the hint dismisses it, which also lets the auto-complete popup
				// reposition through the listener.
				hide();
			}
		});
		
		RelativeLayout parent = (RelativeLayout)mSheetEditorFragment.findViewById(R.id.docViewLayout);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parent.addView(mGuideView, layoutParam);
		
		hide();
	}
	
	public View getView()
	{
		return mGuideView;
	}

	public void hide()
	{
		if(mGuideView != null && isVisible())
		{
			mGuideView.setVisibility(View.GONE);
			if(mUpdateRectListener != null)
				mUpdateRectListener.onUpdateRect();
		}
	}
	
	public boolean isVisible()
	{
		return mGuideView != null && mGuideView.getVisibility() == View.VISIBLE;
	}
	
	void setUpdateRectListener(SheetFunctionHelperController.OnFuncHelperUpdateRectListener l)
	{
		mUpdateRectListener = l;
	}
	
	public void show()
	{
		if(mGuideView != null)
		{
			mGuideView.setVisibility(View.VISIBLE);
			if(mUpdateRectListener != null)
				mUpdateRectListener.onUpdateRect();
		}
	}
	
	void updateView(String strText, Rect rect)
	{
		if( mGuideTextView == null )
			return;
		
		if( strText.startsWith( "=" ))
			strText = strText.substring( 1 );
		
		if( checkAndSetGuideText(strText) )
		{
			mGuideTextView.setText(mGuideText, TextView.BufferType.EDITABLE);
			
			Editable editable = mGuideTextView.getEditableText();
			// Spans from the previous update are cleared first, so only one argument is ever bold.
			editable.clearSpans();
			
			StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
			// The span is applied only when start does not exceed end; equal positions give an
			// empty bold range.
			if(mStartBoldPos<=mEndBoldPos){
				editable.setSpan(boldSpan, mStartBoldPos, mEndBoldPos, 0);
			}
			
			RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)mGuideView.getLayoutParams();
			// Only the left margin follows the formula edit box; the top margin is left unchanged.
			layoutParam.leftMargin = rect.left;
			mGuideView.setLayoutParams(layoutParam);
			
			show();
		}
		else
			hide();
	}
}
