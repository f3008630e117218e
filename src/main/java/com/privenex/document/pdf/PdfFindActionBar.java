/*
 * Gives the find/replace bar a PDF look by swapping backgrounds and the checkbox drawable, and
 * builds the find settings list from two option rows, match case and whole word, each showing the
 * current setting from FindReplaceAPI. Item clicks and popup creation are handed to the base
 * class's common implementations.
 */
package com.privenex.document.pdf;

import android.view.View;
import android.widget.AdapterView;

import com.privenex.common.MultiAdapter;
import com.privenex.common.MultiListItem;
import com.privenex.document.extension.actionbar.PhReplaceActionBar;
import com.privenex.engine.api.findreplace.FindReplaceAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;

public class PdfFindActionBar extends PhReplaceActionBar
{

	// 1. constructor

	public PdfFindActionBar( EvBaseViewerFragment documentFragment )
	{
		super( documentFragment );
		// createItems uses this drawable for both option rows.
		mCheckBoxDrawable = R.drawable.checkbox_selector_pdf;

		mFindReplaceModeBtn.setBackgroundResource( R.drawable.btn_default_selector_pdf);
		mFindBar.setBackgroundResource(R.drawable.title_bg_pdf);
		mReplaceBG.setBackgroundResource(R.drawable.title_bg_pdf);
		mEtFind.setBackgroundResource(R.drawable.textfield_selector_pdf);

		// The same padding is applied to left and right, with none at top and bottom.
		int padding = mActivity.getResources().getDimensionPixelSize( R.dimen.common_text_left_padding );
		mEtFind.setPadding(padding,0,padding,0);
	}

	
	// 2. override method
	@Override
	protected void createItems()
	{
		MultiListItem Matchcase = createItem( mStringMatchCase, mCheckBoxDrawable, mDividerColor1 );
		// A false setting shows the checkbox unchecked; any other value shows it selected.
		if( FindReplaceAPI.getInstance().getMatchCase() == false )

			Matchcase.setRightBtnState( MultiAdapter.STATE_RIGHT_BUTTON.FALSE );
		else
			Matchcase.setRightBtnState( MultiAdapter.STATE_RIGHT_BUTTON.SELECTED );
		
		MultiListItem WholeWords = createItem( mStringWholeWord, mCheckBoxDrawable, mDividerColor1 );

		if( FindReplaceAPI.getInstance().getMatchWhole() == false )
			WholeWords.setRightBtnState( MultiAdapter.STATE_RIGHT_BUTTON.FALSE );
		else
			WholeWords.setRightBtnState( MultiAdapter.STATE_RIGHT_BUTTON.SELECTED );
		
		// Rows are added in this order, so match case appears above whole word.
		addFindSettingItem( Matchcase );
		addFindSettingItem( WholeWords );
	
	}


	@Override
	protected void onItemClickProcess(AdapterView<?> parent, View view, int position, long id)
	{
		commonOnItemClickProcess(parent, view, position, id);
	}

	@Override
	protected void createPopupWindow(int w, int h)
	{
		commonCreatePopupWindow(w,h);
	}

}
