/*
 * Gives typed access to nine named children of the size_rotate_object_dialog layout, whose root is
 * a NestedScrollView. The children are a keep-ratio checkbox and label, width and height
 * ExEditText fields with labels, a multiplication icon, a rotate-degree ExEditText and a TextView
 * with id textView. Both inflate overloads produce the view tree and pass its root to bind. bind
 * checks each child in sequence and only then calls the private constructor. Unlike
 * SizeObjectDialogBinding, no keep_ratio_layout container is looked up here.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class SizeRotateObjectDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox keepRatio;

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

  @NonNull
  public final ExEditText rotateDegreeEdit;

  /**
   * The field takes its name from the generic layout id textView.
   */
  @NonNull
  public final TextView textView;

  private SizeRotateObjectDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox keepRatio, @NonNull TextView keepRatioText,
      @NonNull ExEditText resizeHeightEdit, @NonNull TextView resizeHeightText,
      @NonNull ImageView resizeMultiplication, @NonNull ExEditText resizeWidthEdit,
      @NonNull TextView resizeWidthText, @NonNull ExEditText rotateDegreeEdit,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.keepRatio = keepRatio;
    this.keepRatioText = keepRatioText;
    this.resizeHeightEdit = resizeHeightEdit;
    this.resizeHeightText = resizeHeightText;
    this.resizeMultiplication = resizeMultiplication;
    this.resizeWidthEdit = resizeWidthEdit;
    this.resizeWidthText = resizeWidthText;
    this.rotateDegreeEdit = rotateDegreeEdit;
    this.textView = textView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SizeRotateObjectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root's layout_* attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SizeRotateObjectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, which makes the returned root the layout's own
    // root. When attachToParent is true it is added afterwards, and parent must then be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.size_rotate_object_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SizeRotateObjectDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    // id is reassigned before every lookup, so a break always reports the view that failed. For
    // example, if every size view resolves but rotate_degree_edit is absent, that name is reported
    // and textView is never searched.
    missingId: {
      id = R.id.keep_ratio;
      CheckBox keepRatio = ViewBindings.findChildViewById(rootView, id);
      if (keepRatio == null) {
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

      id = R.id.rotate_degree_edit;
      ExEditText rotateDegreeEdit = ViewBindings.findChildViewById(rootView, id);
      if (rotateDegreeEdit == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; otherwise ClassCastException
      // is thrown instead of the missing-view error.
      return new SizeRotateObjectDialogBinding((NestedScrollView) rootView, keepRatio,
          keepRatioText, resizeHeightEdit, resizeHeightText, resizeMultiplication, resizeWidthEdit,
          resizeWidthText, rotateDegreeEdit, textView);
    }
    // If the id were not a known resource, getResourceName would throw Resources.NotFoundException
    // before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
