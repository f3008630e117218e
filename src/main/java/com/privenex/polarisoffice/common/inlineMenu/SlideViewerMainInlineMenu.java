/*
 * Slide viewer inline menu: after the shared viewer items, it calls the hyperlink helper and adds
 * IMAGE_SHARE for object type 25, and adds VIEW_MEMO for type 20.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;

public class SlideViewerMainInlineMenu extends CommonViewerMainInlineMenu  {

    SlideViewerMainInlineMenu(EvBaseViewerFragment frag, View parent) {
        super(frag, parent);
    }

    @Override
    protected void setMainInlineMenuItem() {
        super.setMainInlineMenuItem();

        // Other object types get only the shared items.
        switch (mBaseObject.getObjectType()) {
        case 25:
            addHyperLinkMenu();
            addInlineButton(MainInlineMenuInterface.MENU.IMAGE_SHARE);
            break;
        case 20:
            addInlineButton(MainInlineMenuInterface.MENU.VIEW_MEMO);
            break;
        }
    }
}
