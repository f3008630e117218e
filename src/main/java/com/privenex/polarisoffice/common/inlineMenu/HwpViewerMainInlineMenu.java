/*
 * Runs the common viewer selection and then appends a hyperlink item for a fixed set of object
 * types. Types 3 and 5 are not listed because the base class already adds a hyperlink item for
 * them.
 */
package com.privenex.polarisoffice.common.inlineMenu;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;

public class HwpViewerMainInlineMenu extends CommonViewerMainInlineMenu {

    /**
     * Package-private, so only classes in this package can create it.
     */
    HwpViewerMainInlineMenu(EvBaseViewerFragment evfragmentInstance, View view) {
        super(evfragmentInstance, view);
    }

    @Override
    protected void setMainInlineMenuItem(){

        // Base buttons are added first, then the hyperlink item.
        super.setMainInlineMenuItem();

        int objectType = mBaseObject.getObjectType();

        switch (objectType) {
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
                addHyperLinkMenu();
                break;
            default:
                break;
        }
    }

}
