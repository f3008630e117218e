/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.g;

import com.pelvaro.sharefile.api.SFApiClient;

/** Entity sets of a client. */
public abstract class EntitySets {
    public abstract SFApiClient.Users users();

    /** The entity sets the item screens use. */
    public abstract static class ItemEntitySets extends EntitySets {
        public abstract SFApiClient.Items items();

        public abstract SFApiClient.AccessControls accessControls();

        public abstract SFApiClient.Favorites favorites();

        public abstract SFApiClient.FileLocks fileLock();

        public abstract SFApiClient.Shares shares();
    }
}
