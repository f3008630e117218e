/*
 * Declares the four-state sync status that a view model for a selection can report.
 */
package com.bradarex.mvvm.toolbar;

import com.bradarex.mvvm.ViewModel;

public interface SyncStatusOwner extends ViewModel {
    enum SyncStatus {
        UNKNOWN_SYNCED,         // Start Value
        ALL_MARKED_FOR_SYNC,
        NONE_MARKED_FOR_SYNC,
        MIXED_SYNCED,
    }
}
