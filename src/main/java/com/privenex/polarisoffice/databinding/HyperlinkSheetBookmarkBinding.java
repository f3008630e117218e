/*
 * Binds the hyperlink_sheet_bookmark layout, whose ConstraintLayout root holds text views, a
 * delete button, a plain View, a RecyclerView and two Material TextInputLayout and
 * TextInputEditText pairs. bind checks ten child IDs in order, with the root itself standing in
 * for hyperlinkConstraintLayout, and returns the binding only when all ten are found. The first
 * missing ID ends the search and is reported by name in a NullPointerException. Both inflate
 * overloads lead into bind.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privenex.polarisoffice.R;

public final class HyperlinkSheetBookmarkBinding implements ViewBinding {
  /**
   * Same object as hyperlinkConstraintLayout, since bind assigns the root to both, so getRoot and
   * that field are interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hyperlinkCellText;

  /**
   * Not found by ID lookup. It always refers to the root, so it never triggers the missing-view
   * exception.
   */
  @NonNull
  public final ConstraintLayout hyperlinkConstraintLayout;

  @NonNull
  public final Button hyperlinkDeleteButton;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View hyperlinkLine;

  @NonNull
  public final RecyclerView hyperlinkRecyclerView;

  @NonNull
  public final TextView hyperlinkSheet;

  @NonNull
  public final TextInputLayout hyperlinkSheetCellTextInputLayout;

  @NonNull
  public final TextView hyperlinkSubTitleText;

  @NonNull
  public final TextInputEditText hyperlinkTextInputEditText;

  @NonNull
  public final TextInputLayout hyperlinkTextInputLayout;

  @NonNull
  public final TextInputEditText sheetCellAddressEdittext;

  private HyperlinkSheetBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hyperlinkCellText, @NonNull ConstraintLayout hyperlinkConstraintLayout,
      @NonNull Button hyperlinkDeleteButton, @NonNull View hyperlinkLine,
      @NonNull RecyclerView hyperlinkRecyclerView, @NonNull TextView hyperlinkSheet,
      @NonNull TextInputLayout hyperlinkSheetCellTextInputLayout,
      @NonNull TextView hyperlinkSubTitleText,
      @NonNull TextInputEditText hyperlinkTextInputEditText,
      @NonNull TextInputLayout hyperlinkTextInputLayout,
      @NonNull TextInputEditText sheetCellAddressEdittext) {
    this.rootView = rootView;
    this.hyperlinkCellText = hyperlinkCellText;
    this.hyperlinkConstraintLayout = hyperlinkConstraintLayout;
    this.hyperlinkDeleteButton = hyperlinkDeleteButton;
    this.hyperlinkLine = hyperlinkLine;
    this.hyperlinkRecyclerView = hyperlinkRecyclerView;
    this.hyperlinkSheet = hyperlinkSheet;
    this.hyperlinkSheetCellTextInputLayout = hyperlinkSheetCellTextInputLayout;
    this.hyperlinkSubTitleText = hyperlinkSubTitleText;
    this.hyperlinkTextInputEditText = hyperlinkTextInputEditText;
    this.hyperlinkTextInputLayout = hyperlinkTextInputLayout;
    this.sheetCellAddressEdittext = sheetCellAddressEdittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyperlinkSheetBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not apply the root's XML layout parameters and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyperlinkSheetBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the conditional addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hyperlink_sheet_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyperlinkSheetBookmarkBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the message after the labelled block names the
    // view that was not found.
    int id;
    missingId: {
      // Checked before the root is cast just below, so a missing hyperlink_cell_text is reported
      // by name even when the root is not a ConstraintLayout. Once this lookup succeeds, a root of
      // the wrong class fails with ClassCastException instead.
      id = R.id.hyperlink_cell_text;
      TextView hyperlinkCellText = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkCellText == null) {
        break missingId;
      }

      // The root view itself serves as hyperlinkConstraintLayout.
      ConstraintLayout hyperlinkConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.hyperlink_delete_button;
      Button hyperlinkDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkDeleteButton == null) {
        break missingId;
      }

      id = R.id.hyperlink_line;
      View hyperlinkLine = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkLine == null) {
        break missingId;
      }

      id = R.id.hyperlink_recycler_view;
      RecyclerView hyperlinkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkRecyclerView == null) {
        break missingId;
      }

      id = R.id.hyperlink_sheet;
      TextView hyperlinkSheet = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkSheet == null) {
        break missingId;
      }

      id = R.id.hyperlink_sheet_cell_text_input_layout;
      TextInputLayout hyperlinkSheetCellTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkSheetCellTextInputLayout == null) {
        break missingId;
      }

      id = R.id.hyperlink_sub_title_text;
      TextView hyperlinkSubTitleText = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkSubTitleText == null) {
        break missingId;
      }

      id = R.id.hyperlink_text_input_edit_text;
      TextInputEditText hyperlinkTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkTextInputEditText == null) {
        break missingId;
      }

      id = R.id.hyperlink_text_input_layout;
      TextInputLayout hyperlinkTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (hyperlinkTextInputLayout == null) {
        break missingId;
      }

      // Last lookup. For example, if only sheet_cell_address_edittext is missing, the nine
      // preceding lookups succeed and the exception names sheet_cell_address_edittext.
      id = R.id.sheet_cell_address_edittext;
      TextInputEditText sheetCellAddressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (sheetCellAddressEdittext == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, once as the root and
      // once as hyperlinkConstraintLayout.
      return new HyperlinkSheetBookmarkBinding((ConstraintLayout) rootView, hyperlinkCellText,
          hyperlinkConstraintLayout, hyperlinkDeleteButton, hyperlinkLine, hyperlinkRecyclerView,
          hyperlinkSheet, hyperlinkSheetCellTextInputLayout, hyperlinkSubTitleText,
          hyperlinkTextInputEditText, hyperlinkTextInputLayout, sheetCellAddressEdittext);
    }
    // Maps the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
