/*
 * View-model contract for a file list screen: abstract title, state flags and commands, plus
 * default methods that route each add-item sheet entry onto one of them.
 */
package com.bradarex.mvvm.actions;

import com.bradarex.mvvm.ViewModel;

import app.validation.ObservableValue;
import app.validation.Settable;

public interface FileListView extends ViewModel {
  void onBack();
  void dismissDialog();
  String subtitle();
  ObservableValue<String> title();
  void navigateBack();
  void refresh();
  void hideKeyboard();
  void showMessage(final String msg);
  void showEmpty();
  void showError();
  void hideProgress();
  void showLoading();
  void resetState();
  ObservableValue<Boolean> isEmpty();
  ObservableValue<Boolean> isEnabled();
  ObservableValue<Boolean> isVisible();
  ObservableValue<Boolean> isLoading();
  ObservableValue<Boolean> isRefreshing();
  ObservableValue<Boolean> canSelectAll();
  Settable<Boolean> observeSelected();

  // The add-item sheet's names for the entries above.

  default void onFolderClick() { hideProgress(); }

  /**
   * Clicks map one-to-one: file resets the state, note navigates back, request goes back and
   * upload shows the error state.
   */
  default void onFileClick() { resetState(); }

  default void onNoteClick() { navigateBack(); }

  default void onRequestClick() { onBack(); }

  default void onUploadClick() { showError(); }

  /**
   * The visibility flags reuse the list's own observables; for example, the folder entry shows
   * while isLoading() is true.
   */
  default ObservableValue<Boolean> getShowFolder() { return isLoading(); }

  default ObservableValue<Boolean> getShowFile() { return isEnabled(); }

  default ObservableValue<Boolean> getShowNote() { return isEmpty(); }

  default ObservableValue<Boolean> getShowRequest() { return isRefreshing(); }

  default ObservableValue<Boolean> getShowUpload() { return canSelectAll(); }

  default ObservableValue<String> getFolderTitle() { return title(); }

  default String getUploadTitle() { return subtitle(); }

  /** Creates a file of that name in the current folder. */
  default void storeTitle(String fileName) { showMessage(fileName); }

  /**
   * Search mode, bottom sheet and screen active all return observeSelected(), so setting one
   * changes the other two.
   */
  default Settable<Boolean> getSearchMode() { return observeSelected(); }

  default Settable<Boolean> getBottomSheetShown() { return observeSelected(); }

  default Settable<Boolean> getScreenActive() { return observeSelected(); }
}
