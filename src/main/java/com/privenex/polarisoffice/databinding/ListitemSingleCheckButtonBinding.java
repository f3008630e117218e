/*
 * Binds the listitem_single_check_button layout, whose root is itself a CheckedTextView. bind
 * makes no id lookups. It checks the root for null, casts it, and returns a binding whose root and
 * autofilterItem field both refer to that one view.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privenex.polarisoffice.R;

public final class ListitemSingleCheckButtonBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Alias of rootView, not a child found by id.
   */
  @NonNull
  public final CheckedTextView autofilterItem;

  private ListitemSingleCheckButtonBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView autofilterItem) {
    this.rootView = rootView;
    this.autofilterItem = autofilterItem;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSingleCheckButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSingleCheckButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the CheckedTextView itself and not parent.
    View root = inflater.inflate(R.layout.listitem_single_check_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSingleCheckButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout must have a CheckedTextView at its root; any other view type fails this cast with
    // ClassCastException.
    CheckedTextView autofilterItem = (CheckedTextView) rootView;

    return new ListitemSingleCheckButtonBinding((CheckedTextView) rootView, autofilterItem);
  }
}
