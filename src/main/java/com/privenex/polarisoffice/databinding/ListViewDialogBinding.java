/*
 * Binds the list_view_dialog layout, a LinearLayout root that holds a ListView. bind looks up only
 * the list, which uses the framework id android.R.id.list rather than an app id. The root is
 * exposed twice, through getRoot and as listViewDialog.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ListViewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  /**
   * Same object as rootView; no separate child lookup is made for it.
   */
  @NonNull
  public final LinearLayout listViewDialog;

  private ListViewDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull LinearLayout listViewDialog) {
    this.rootView = rootView;
    this.list = list;
    this.listViewDialog = listViewDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This is a framework id, so a missing list yields a message naming the android package, of
      // the form android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException after the list
      // lookup has already passed.
      LinearLayout listViewDialog = (LinearLayout) rootView;

      return new ListViewDialogBinding((LinearLayout) rootView, list, listViewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
