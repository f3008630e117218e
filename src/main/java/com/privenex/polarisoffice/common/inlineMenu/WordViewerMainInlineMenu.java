/*
 * Word viewer inline menu: after the common items it calls the hyperlink helper for the listed
 * object types, and before running COPY it checks the engine's copy status bit.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import app.toast.ToastHelper;

public class WordViewerMainInlineMenu extends CommonViewerMainInlineMenu  {

	WordViewerMainInlineMenu(EvBaseViewerFragment frag, View parent) {
		super(frag, parent);
	}

    @Override
    protected void setMainInlineMenuItem() {
        super.setMainInlineMenuItem();
        
        // Object types not listed here get only the common items.
        switch (mBaseObject.getObjectType()) {
        case 0:
        case 1:
        case 2:
        case 4:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 18:
        case 96:
        case 113:
        case 196:
            addHyperLinkMenu();
            break;
        }
    }
    
    @Override
    protected void execute(MainInlineMenuInterface.MENU menu) {
        // The copy bit 0x400000 is read from the engine's editor op info; when it is clear a toast
        // is shown, and the menu is still passed to the superclass either way.
        if(menu == MainInlineMenuInterface.MENU.COPY) {
            EV.BWP_OP_INFO info = EvInterface.getInterface().IGetBWPOpInfo_Editor();
            int nStatusOP = info.nStatusOP;
            if( ( nStatusOP & 0x400000 ) == 0 ) {
                ToastHelper.instance.showToast(mContext, R.string.word_cannot_copy);
            }
        }
        super.execute(menu);
    }
}
