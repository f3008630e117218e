/*
 * PDF edit action bar that plugs in SecPhEditActionBarMenu as its menu and, on each locale change,
 * resets the accessibility descriptions of its buttons from string resources.
 */
package com.privenex.document.pdf;

import android.view.View;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhViewActionBarMenu;
import com.privenex.document.extention.actionbar.SecPhEditActionBarMenu;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;

public class SecPdfEditActionBar extends PdfEditActionBar {

    public SecPdfEditActionBar(PdfEditorFragment baseFragment, ActionBarDefine.onActionBarListener listener, String openPath) {
        super(baseFragment, listener, openPath);
    }

    /**
     * Called with the parent view to build the menu; the fragment and the inherited menu listener
     * are passed through unchanged.
     */
    @Override
    protected PhViewActionBarMenu getActionBarMenu(View parentView) {
        return new SecPhEditActionBarMenu(mBaseFragment, parentView, mActionBarMenuListener);
    }

    @Override
    public void onLocaleChanged(int localeNumber) {
        // The base update runs first, so the descriptions set below replace any the base class
        // assigned to these buttons.
        super.onLocaleChanged(localeNumber);

        mIbViewLeftMenu     .setContentDescription(mBaseActivity.getString(R.string.dm_file));
        // When the left menu acts as exit, the file label set just above is overwritten with the
        // close tooltip.
        if(B2BConfig.USE_LeftMenuAsExit())
        {
            mIbViewLeftMenu     .setContentDescription(mBaseActivity.getString(R.string.bc_tooltip_close));
        }
        mIbAnnotation       .setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_add_annot));
        mIbFind             .setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_find));
        mIbPresentation     .setContentDescription(mBaseActivity.getString(R.string.cm_actionbar_presentation));
        mIbViewRightMenu    .setContentDescription(mBaseActivity.getString(R.string.cm_action_bar_menu));
    }
}
