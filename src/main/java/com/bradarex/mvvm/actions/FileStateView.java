/*
 * Per-item view-model contract that joins the FileActionHandler actions with the observable
 * capability flags that gate them, plus setters for sync and offline state.
 */
package com.bradarex.mvvm.actions;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.items.ItemViewModel;

import app.validation.ObservableValue;
import app.validation.Settable;

public interface FileStateView extends ViewModel, FileActionHandler {
  void setSyncState(ItemViewModel ivm);
  void setOffline(boolean b);
  Settable<Boolean> observeSelection();

  /** True while the item details sheet is open; the add-item menu stays hidden then. */
  default Settable<Boolean> observeBusy() { return observeSelection(); }

  /**
   * Writes through observeSelection(), so observeBusy() and getBottomSheetShown() read the same
   * value that this sets.
   */
  default void setOverflowMenuOpen(boolean open) { observeSelection().set(open); }

  default Settable<Boolean> getBottomSheetShown() { return observeSelection(); }
  ObservableValue<Boolean> canShare();
  ObservableValue<Boolean> canDelete();
  ObservableValue<Boolean> canUnlink();
  ObservableValue<Boolean> isOffline();
  ObservableValue<Boolean> canMakeOffline();
  ObservableValue<Boolean> isSyncable();
  ObservableValue<Boolean> isCheckedOut();
  ObservableValue<Boolean> canCheckOut();
  ObservableValue<Boolean> isSynced();
  ObservableValue<Boolean> canOpen();
  ObservableValue<Boolean> isMarkedForSync();
  ObservableValue<Boolean> canDownload();
  ObservableValue<Boolean> isDownloading();
  ObservableValue<Boolean> isFolder();
  ObservableValue<Boolean> canEdit();
  ObservableValue<Boolean> canRename();
  ObservableValue<Boolean> canSync();

  /**
   * Four sync states; setSyncState takes an ItemViewModel rather than a value of this enum.
   */
  enum SyncState {
    UNKNOWN_SYNCED,
    MARKED_FOR_SYNC,
    NOT_MARKED_FOR_SYNC,
    PARENT_MARKED_FOR_SYNC
  }
}
