/*
 * Binds the export_popup layout, a LinearLayout root with two radio buttons, print_all and
 * print_current. bind looks them up in that order and builds the holder only when both exist,
 * while inflate creates the tree and optionally attaches it.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ExportPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton printAll;

  @NonNull
  public final RadioButton printCurrent;

  private ExportPopupBinding(@NonNull LinearLayout rootView, @NonNull RadioButton printAll,
      @NonNull RadioButton printCurrent) {
    this.rootView = rootView;
    this.printAll = printAll;
    this.printCurrent = printCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the popup's own root. Attachment, when asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.export_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.print_all;
      RadioButton printAll = ViewBindings.findChildViewById(rootView, id);
      if (printAll == null) {
        break missingId;
      }

      id = R.id.print_current;
      // If this lookup fails, id already holds print_current, so the message names it even though
      // print_all was found.
      RadioButton printCurrent = ViewBindings.findChildViewById(rootView, id);
      if (printCurrent == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException.
      return new ExportPopupBinding((LinearLayout) rootView, printAll, printCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
