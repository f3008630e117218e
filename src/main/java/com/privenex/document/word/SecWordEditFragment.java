/*
 * A Word editor fragment that swaps in Sec-specific inline menu, edit function and gesture control
 * classes. getInlineMenu builds the menu lazily on first use and reuses it afterward. onCreateBase
 * binds the EvBaseView, runs onCreateBaseExt, and then builds helpers that each take this
 * fragment.
 */
package com.privenex.document.word;

import com.privenex.document.baseframe.gesture.SecGestureEditCtrl;
import com.privenex.document.function.SecDocEditFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.SecWordEditorMainInlineMenu;

public class SecWordEditFragment extends WordEditorFragment
{
    @Override
    public MainInlineMenu getInlineMenu()
    {
        if(mEditorInlineMenu == null)
            mEditorInlineMenu = new SecWordEditorMainInlineMenu(this, this.mView);
        return mEditorInlineMenu;
    }

    @Override
    protected void onCreateBase()
    {
        // One view is stored in both fields. getInlineMenu reads mView, so onCreateBase must run
        // before the menu is first requested.
        mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
        mView = (EvBaseView)mSurfaceView;
        onCreateBaseExt();

        mDocFunction = new SecDocEditFunction(this);
        mGestureCtrl = new SecGestureEditCtrl(this);
        mPrintHelper = new PrintHelper(this);
    }
}
