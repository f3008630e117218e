package com.bradarex.mvvm.services;

import com.bradarex.mvvm.menu.ContextMenuModel;

/**
 * A context menu that can be titled, dismissed and asked for its backing model.
 */
public interface ContextMenuView {
    void dismiss();

    ContextMenuModel getModel();

    void setTitle(String string);
}
