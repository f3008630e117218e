package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.flags.ViewStateFlags;

/**
 * All user events that the service layer may need to know from the ViewModel layer
 */
public interface AppEventSink {


    /**
     * StandardServices serves this through one cached SyncActionHandler.
     */
    /** Sets the item's offline-sync flags from the stored sync records (as refresh does). */
    default void applyViewState(ViewStateFlags flag) {
        refresh(flag);
    }


    void onAccountLoaded();

    void deleteCachedFiles(Account2 account2);

    void logEvent(String password, String label, String value, String strength);

    void refresh(ViewStateFlags flag);

    /**
     * The parameter is a ViewStateFlags despite its name.
     */
    /** Makes the file or folder available offline: records it and queues its download. */
    void addToSync(ViewStateFlags item);

    /** Takes the file or folder out of offline sync: cancels its transfers, deletes the copy. */
    void removeFromSync(ViewStateFlags item);

    default void remove(ViewStateFlags item) {
        removeFromSync(item);
    }

    /** Re-applies the sync flags of the folder just shown (or the item just renamed). */
    default void recordRecent(ViewStateFlags item) {
        refresh(item);
    }

    /** Requests a sync of everything after items were deleted. */
    default void clearRecent() {
        onAccountLoaded();
    }

    default void refresh() {
        onAccountLoaded();
    }
}
