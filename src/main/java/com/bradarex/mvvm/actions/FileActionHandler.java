package com.bradarex.mvvm.actions;

/**
 * Actions a list screen applies to its current item selection.
 */
public interface FileActionHandler {

  void open();

  void clearSelection();

  void unlink();

  void cancelSync();

  void delete();

  /**
   * Share selected items
   */
  void share();

  /**
   * Check out the first selected item.
   */
  void checkOut();

  void markForSync();

  void performDefault();

  void viewDetails();

  void unmarkForSync();

  void makeUnavailableOffline();

  void makeAvailableOffline();

}
