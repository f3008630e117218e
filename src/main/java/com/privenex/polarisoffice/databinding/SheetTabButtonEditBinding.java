/*
 * Binds the sheet_tab_button_edit layout, whose LinearLayout root also serves as the
 * edtSheetTapLayout field, together with the ExEditText edt_sheet_tap_rename found below it. Both
 * inflate overloads feed bind, which checks only for the edit text before building the holder.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class SheetTabButtonEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout edtSheetTapLayout;

  @NonNull
  public final ExEditText edtSheetTapRename;

  private SheetTabButtonEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout edtSheetTapLayout, @NonNull ExEditText edtSheetTapRename) {
    this.rootView = rootView;
    this.edtSheetTapLayout = edtSheetTapLayout;
    this.edtSheetTapRename = edtSheetTapRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTabButtonEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTabButtonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent here rather than by the inflater. A true attachToParent with a
    // null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.sheet_tab_button_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTabButtonEditBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's id.
    int id;
    missingId: {
      // Not looked up: the root itself fills this field, so getRoot and edtSheetTapLayout return
      // the same object. A root that is not a LinearLayout throws a ClassCastException before any
      // id check.
      LinearLayout edtSheetTapLayout = (LinearLayout) rootView;

      id = R.id.edt_sheet_tap_rename;
      ExEditText edtSheetTapRename = ViewBindings.findChildViewById(rootView, id);
      if (edtSheetTapRename == null) {
        break missingId;
      }

      return new SheetTabButtonEditBinding((LinearLayout) rootView, edtSheetTapLayout,
          edtSheetTapRename);
    }
    // Only the rename lookup can bring control here, so the message always names
    // edt_sheet_tap_rename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
