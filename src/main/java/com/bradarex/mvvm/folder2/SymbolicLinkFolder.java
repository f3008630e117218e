/*
 * Folder view model for a symbolic link, whose URI is the link's target rather than the item's own
 * location.
 */
package com.bradarex.mvvm.folder2;

import com.bradarex.mvvm.links.SymbolicLink;

import java.net.URI;

public class SymbolicLinkFolder extends FolderViewModel {

    private final SymbolicLink linkItem;

    protected SymbolicLinkFolder(FolderItem a_item) {
        super(a_item);
        // The cast throws ClassCastException unless the item passed in is a SymbolicLink.
        linkItem = (SymbolicLink)a_item;
    }

    @Override
    public URI getUri() {
        return linkItem.getLink();
    }
}
