/*
 * Free-draw toolbar variant whose locale handler refreshes the accessibility descriptions of the
 * pen, eraser, lasso and panning buttons from string resources.
 */
package com.privenex.document.extention.actionbar;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.extension.actionbar.PhFreeDrawToolBar;
import com.privenex.polarisoffice6.R;

public class SecPhFreeDrawToolBar extends PhFreeDrawToolBar
{
	public SecPhFreeDrawToolBar(DocumentFragment mainActivity)
	{
		super(mainActivity);

    	mainActivity.findViewById(R.id.toolbar_pen);
    	mainActivity.findViewById(R.id.toolbar_erase);
    	mainActivity.findViewById(R.id.actionbar_lasso);
    	mainActivity.findViewById(R.id.edit_toolbar_freedraw_Panning);
	}
	
	@Override
	public void onLocaleChanged(int mode)
	{
		// The base onLocaleChanged is not called here, so only these four descriptions are set on
		// a locale switch.
		mToolbarPen.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_pen));
		mToolbarErase.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_pendraw_erase));
		mToolbarDrawLasso.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_pendraw_lasso));
		mToolbarPanning.setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_freedraw_panning));
	}
}
