/*
 * Binds the cell_size_dialog layout: a LinearLayout root holding an ExEditText for input and a
 * subtitle text view. inflate builds the tree from R.layout.cell_size_dialog without attaching it,
 * adds it to the parent when asked, and passes the root to bind. bind looks up both children and
 * throws, naming the first one that is absent.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class CellSizeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's ExEditText, so the view with this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExEditText cellSizeDialogEditText;

  @NonNull
  public final AppCompatTextView cellSizeDialogSubTitle;

  private CellSizeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ExEditText cellSizeDialogEditText,
      @NonNull AppCompatTextView cellSizeDialogSubTitle) {
    this.rootView = rootView;
    this.cellSizeDialogEditText = cellSizeDialogEditText;
    this.cellSizeDialogSubTitle = cellSizeDialogSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then called on it
   * directly.
   */
  @NonNull
  public static CellSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_size_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The edit text is checked before the subtitle, so if both are absent the message names
   * cell_size_dialog_edit_text.
   */
  @NonNull
  public static CellSizeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_size_dialog_edit_text;
      ExEditText cellSizeDialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (cellSizeDialogEditText == null) {
        break missingId;
      }

      id = R.id.cell_size_dialog_sub_title;
      AppCompatTextView cellSizeDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellSizeDialogSubTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; the root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CellSizeDialogBinding((LinearLayout) rootView, cellSizeDialogEditText,
          cellSizeDialogSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
