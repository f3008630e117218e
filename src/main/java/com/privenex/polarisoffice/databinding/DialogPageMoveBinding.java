/*
 * Holds typed references to the page-move dialog layout: a scrolling root with a clearable
 * page-number field and a label. The inflate overloads build the view tree and pass its root to
 * bind, which finds each required child by ID in a fixed order and fails on the first one absent.
 * After that, the fields and getRoot only return what bind found.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

public final class DialogPageMoveBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ClearEditText editPageNumber;

  @NonNull
  public final TextView textPageNumber;

  private DialogPageMoveBinding(@NonNull NestedScrollView rootView,
      @NonNull ClearEditText editPageNumber, @NonNull TextView textPageNumber) {
    this.rootView = rootView;
    this.editPageNumber = editPageNumber;
    this.textPageNumber = textPageNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPageMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPageMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned root is the layout's own root. A non-null
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_page_move, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPageMoveBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_page_number;
      ClearEditText editPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPageNumber == null) {
        break missingId;
      }

      id = R.id.text_page_number;
      TextView textPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPageNumber == null) {
        break missingId;
      }

      return new DialogPageMoveBinding((NestedScrollView) rootView, editPageNumber,
          textPageNumber);
    }
    // Example: if edit_page_number is found but text_page_number is not, id still holds
    // text_page_number, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
