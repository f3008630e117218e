/*
 * View binding for one annotation list row, the annotation_list_item_new layout. It has a
 * FrameLayout root, an icon, page, text and time labels, and an inner ConstraintLayout. bind
 * checks the five children in a fixed order and returns a holder only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class AnnotationListItemNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView annotIcon;

  @NonNull
  public final TextView annotItemPage;

  @NonNull
  public final TextView annotItemText;

  @NonNull
  public final TextView annotItemTime;

  /**
   * The inner container below the root, a different view from the one getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout annotMain;

  private AnnotationListItemNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView annotIcon,
      @NonNull TextView annotItemPage, @NonNull TextView annotItemText,
      @NonNull TextView annotItemTime, @NonNull ConstraintLayout annotMain) {
    this.rootView = rootView;
    this.annotIcon = annotIcon;
    this.annotItemPage = annotItemPage;
    this.annotItemText = annotItemText;
    this.annotItemTime = annotItemTime;
    this.annotMain = annotMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationListItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationListItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params are used. With attachToParent true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.annotation_list_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationListItemNewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding that view's id. For example, if annot_item_text is missing, the icon and page
    // lookups succeed and the message names annot_item_text.
    missingId: {
      id = R.id.annot_icon;
      ImageView annotIcon = ViewBindings.findChildViewById(rootView, id);
      if (annotIcon == null) {
        break missingId;
      }

      id = R.id.annot_item_page;
      TextView annotItemPage = ViewBindings.findChildViewById(rootView, id);
      if (annotItemPage == null) {
        break missingId;
      }

      id = R.id.annot_item_text;
      TextView annotItemText = ViewBindings.findChildViewById(rootView, id);
      if (annotItemText == null) {
        break missingId;
      }

      id = R.id.annot_item_time;
      TextView annotItemTime = ViewBindings.findChildViewById(rootView, id);
      if (annotItemTime == null) {
        break missingId;
      }

      id = R.id.annot_main;
      ConstraintLayout annotMain = ViewBindings.findChildViewById(rootView, id);
      if (annotMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new AnnotationListItemNewBinding((FrameLayout) rootView, annotIcon, annotItemPage,
          annotItemText, annotItemTime, annotMain);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
