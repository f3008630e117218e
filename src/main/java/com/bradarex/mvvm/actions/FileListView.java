package com.bradarex.mvvm.actions;

import com.bradarex.mvvm.ViewModel;

import app.validation.ObservableValue;
import app.validation.Settable;

/**
 * A file list screen's commands, plus observable state a view can watch. observeSelected can also
 * be set.
 */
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
}
