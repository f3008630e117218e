/*
 * Binds the find-and-replace input layout: a ConstraintLayout root with a find field and a replace
 * field, both clearable edit texts. The root is exposed twice, through getRoot and through
 * findReplaceInputLayout, which bind takes directly from rootView instead of searching for it.
 * bind checks find_edit, then replace_edit, and builds the holder only when both exist.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class FindReplaceInputViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText findEdit;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout findReplaceInputLayout;

  @NonNull
  public final ClearEditText replaceEdit;

  private FindReplaceInputViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText findEdit, @NonNull ConstraintLayout findReplaceInputLayout,
      @NonNull ClearEditText replaceEdit) {
    this.rootView = rootView;
    this.findEdit = findEdit;
    this.findReplaceInputLayout = findReplaceInputLayout;
    this.replaceEdit = replaceEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindReplaceInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindReplaceInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root; a non-null parent just supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.find_replace_input_view, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindReplaceInputViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.find_edit;
      ClearEditText findEdit = ViewBindings.findChildViewById(rootView, id);
      if (findEdit == null) {
        break missingId;
      }

      // The root itself fills this field because findChildViewById searches only the root's
      // descendants, so rootView is cast and used directly. id is not updated because this step
      // cannot fail for a missing view.
      ConstraintLayout findReplaceInputLayout = (ConstraintLayout) rootView;

      id = R.id.replace_edit;
      ClearEditText replaceEdit = ViewBindings.findChildViewById(rootView, id);
      if (replaceEdit == null) {
        break missingId;
      }

      return new FindReplaceInputViewBinding((ConstraintLayout) rootView, findEdit,
          findReplaceInputLayout, replaceEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
