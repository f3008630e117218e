/*
 * Binds the list_view_dialog_item layout, a ConstraintLayout root wrapping a single TextView.
 * inflate builds the tree, optionally attaches it, and calls bind. bind finds
 * list_view_dialog_item_text_view and either returns the binding or throws a NullPointerException
 * naming that id.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ListViewDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listViewDialogItemTextView;

  private ListViewDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listViewDialogItemTextView) {
    this.rootView = rootView;
    this.listViewDialogItemTextView = listViewDialogItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the item's own root. With
    // attachToParent the view is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.list_view_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewDialogItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.list_view_dialog_item_text_view;
      // The search covers only descendants of rootView, so a root that is itself the TextView
      // would not match and bind would throw.
      TextView listViewDialogItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (listViewDialogItemTextView == null) {
        break missingId;
      }

      // There is only one required child, so this constructor call is reached exactly when its
      // lookup found it.
      return new ListViewDialogItemBinding((ConstraintLayout) rootView, listViewDialogItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
