/*
 * Forwards titles from setTitle to the registry's file list view through storeTitle.
 */
package com.bradarex.mvvm.actions;

import com.bradarex.mvvm.ViewModelRegistry;

public class FileCreationBridge implements TitleView {
    @Override
    public void setTitle(final String title) {
        ViewModelRegistry.getFileListView().storeTitle(title);
    }
}
