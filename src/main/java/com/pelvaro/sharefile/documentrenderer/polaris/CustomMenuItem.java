/*
 * Pairs a path-matching menu handler with the SDK's custom-menu description, which the constructor
 * builds once from the same option name and action.
 */
package com.pelvaro.sharefile.documentrenderer.polaris;

import com.privenex.sdk.IUserCustomMenu;

import app.editor.match.PathMatchHandler;

public class CustomMenuItem extends PathMatchHandler {

    private final IUserCustomMenu.CustomMenuInfo menuInfo;

    public CustomMenuItem(EditMode mode, String optionName, int action, Listener listener) {
        super(mode, 0, optionName, action, listener);
        menuInfo = new IUserCustomMenu.CustomMenuInfo(optionName, action, toAddType(mode));
    }

    /**
     * EDIT_ONLY maps to RIGHT_EDIT and VIEW_ONLY to RIGHT_VIEW; any other mode falls through to
     * RIGHT_VIEW_EDIT.
     */
    private final static IUserCustomMenu.ADD_TYPE toAddType(EditMode mode) {
        switch (mode) {
            case EDIT_ONLY:
                return IUserCustomMenu.ADD_TYPE.RIGHT_EDIT;
            case VIEW_ONLY:
                return IUserCustomMenu.ADD_TYPE.RIGHT_VIEW;
            default:
                return IUserCustomMenu.ADD_TYPE.RIGHT_VIEW_EDIT;
        }
    }

    public IUserCustomMenu.CustomMenuInfo getMenuInfo(){
        return menuInfo;
    }
}
