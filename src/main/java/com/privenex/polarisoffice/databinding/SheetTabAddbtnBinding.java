/*
 * Wraps the sheet_tab_addbtn layout, a LinearLayout root holding a single ImageButton, and exposes
 * that button as a final field once bind has found it.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetTabAddbtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddsheet;

  private SheetTabAddbtnBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAddsheet) {
    this.rootView = rootView;
    this.btnAddsheet = btnAddsheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTabAddbtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTabAddbtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added to parent by hand when asked, and that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.sheet_tab_addbtn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTabAddbtnBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // This is the only required child. If it is absent, id already holds its value, so the
      // exception names btn_addsheet.
      id = R.id.btn_addsheet;
      ImageButton btnAddsheet = ViewBindings.findChildViewById(rootView, id);
      if (btnAddsheet == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root class throws a
      // ClassCastException.
      return new SheetTabAddbtnBinding((LinearLayout) rootView, btnAddsheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
