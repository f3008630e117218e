package com.bradarex.mvvm.links;

import com.bradarex.mvvm.folder2.FolderItem;

import java.net.URI;

public interface SymbolicLink  extends FolderItem {

    /**
     * Redirect uri, may be null
     */
    URI getRedirectUri();

    /**
     * Target uri of the link
     */
    URI getLink();

    /**
     * Whether a network connection is currently reported; network shares always answer false.
     */
    boolean isNetworkConnected();


    /** The connector's redirection URI, which unlinks it. */
    default URI getUnlinkUri() {
        return getRedirectUri();
    }
}
