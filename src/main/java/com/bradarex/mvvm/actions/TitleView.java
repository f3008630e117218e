/*
 * Minimal view-model contract that only accepts a title string.
 */
package com.bradarex.mvvm.actions;

import com.bradarex.mvvm.ViewModel;

public interface TitleView extends ViewModel {
  void setTitle(String title);
}
