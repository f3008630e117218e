/*
 * Gives typed access to eight named children of the size_object_dialog layout, whose root is a
 * NestedScrollView. The children are a keep-ratio checkbox with its container and label, width and
 * height ExEditText fields with labels, and a multiplication icon. inflate builds the view tree
 * and hands it to bind. bind resolves each child in a fixed order and either returns a fully
 * filled binding or throws for the first id it cannot find. The constructor runs only after every
 * lookup returned non-null, so no field of a built instance is null.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class SizeObjectDialogBinding implements ViewBinding {
  /**
   * This field is private, so callers reach the root only through getRoot, which returns it typed
   * as NestedScrollView rather than as a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox keepRatio;

  @NonNull
  public final ConstraintLayout keepRatioLayout;

  @NonNull
  public final TextView keepRatioText;

  @NonNull
  public final ExEditText resizeHeightEdit;

  @NonNull
  public final TextView resizeHeightText;

  @NonNull
  public final ImageView resizeMultiplication;

  @NonNull
  public final ExEditText resizeWidthEdit;

  @NonNull
  public final TextView resizeWidthText;

  private SizeObjectDialogBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox keepRatio,
      @NonNull ConstraintLayout keepRatioLayout, @NonNull TextView keepRatioText,
      @NonNull ExEditText resizeHeightEdit, @NonNull TextView resizeHeightText,
      @NonNull ImageView resizeMultiplication, @NonNull ExEditText resizeWidthEdit,
      @NonNull TextView resizeWidthText) {
    this.rootView = rootView;
    this.keepRatio = keepRatio;
    this.keepRatioLayout = keepRatioLayout;
    this.keepRatioText = keepRatioText;
    this.resizeHeightEdit = resizeHeightEdit;
    this.resizeHeightText = resizeHeightText;
    this.resizeMultiplication = resizeMultiplication;
    this.resizeWidthEdit = resizeWidthEdit;
    this.resizeWidthText = resizeWidthText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have nothing to resolve against and are not
   * turned into layout params.
   */
  @NonNull
  public static SizeObjectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizeObjectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and when attachToParent is set the view is added by hand
    // afterwards. This way bind gets the inflated root rather than the parent that inflate would
    // otherwise return. A non-null parent is required in that case.
    View root = inflater.inflate(R.layout.size_object_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizeObjectDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    // The lookups run in the order below and stop at the first null. For example, if keep_ratio
    // exists but keep_ratio_layout does not, the message names keep_ratio_layout and the remaining
    // six views are never searched.
    missingId: {
      id = R.id.keep_ratio;
      CheckBox keepRatio = ViewBindings.findChildViewById(rootView, id);
      if (keepRatio == null) {
        break missingId;
      }

      id = R.id.keep_ratio_layout;
      ConstraintLayout keepRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (keepRatioLayout == null) {
        break missingId;
      }

      id = R.id.keep_ratio_text;
      TextView keepRatioText = ViewBindings.findChildViewById(rootView, id);
      if (keepRatioText == null) {
        break missingId;
      }

      id = R.id.resize_height_edit;
      ExEditText resizeHeightEdit = ViewBindings.findChildViewById(rootView, id);
      if (resizeHeightEdit == null) {
        break missingId;
      }

      id = R.id.resize_height_text;
      TextView resizeHeightText = ViewBindings.findChildViewById(rootView, id);
      if (resizeHeightText == null) {
        break missingId;
      }

      id = R.id.resize_multiplication;
      ImageView resizeMultiplication = ViewBindings.findChildViewById(rootView, id);
      if (resizeMultiplication == null) {
        break missingId;
      }

      id = R.id.resize_width_edit;
      ExEditText resizeWidthEdit = ViewBindings.findChildViewById(rootView, id);
      if (resizeWidthEdit == null) {
        break missingId;
      }

      id = R.id.resize_width_text;
      TextView resizeWidthText = ViewBindings.findChildViewById(rootView, id);
      if (resizeWidthText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a different root type fails here
      // with ClassCastException instead of the missing-view message.
      return new SizeObjectDialogBinding((NestedScrollView) rootView, keepRatio, keepRatioLayout,
          keepRatioText, resizeHeightEdit, resizeHeightText, resizeMultiplication, resizeWidthEdit,
          resizeWidthText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
