/*
 * Binds the common_select_list layout: a FrameLayout root wrapping a ConstraintLayout and a
 * TextView. Both inflate overloads hand the new root to bind, which requires both children before
 * building the binding. bookmark_main is looked up first, then common_select_list_name, and the
 * first one missing is named in the thrown exception.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CommonSelectListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id under the root, so it is a descendant of the FrameLayout, not the root itself.
   */
  @NonNull
  public final ConstraintLayout bookmarkMain;

  @NonNull
  public final TextView commonSelectListName;

  private CommonSelectListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bookmarkMain, @NonNull TextView commonSelectListName) {
    this.rootView = rootView;
    this.bookmarkMain = bookmarkMain;
    this.commonSelectListName = commonSelectListName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout_ attributes go unused until the caller adds the view to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the FrameLayout root,
    // which is what bind casts.
    View root = inflater.inflate(R.layout.common_select_list, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSelectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are missing, only bookmark_main is reported, since the block exits at the
      // first failed lookup.
      id = R.id.bookmark_main;
      ConstraintLayout bookmarkMain = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkMain == null) {
        break missingId;
      }

      id = R.id.common_select_list_name;
      TextView commonSelectListName = ViewBindings.findChildViewById(rootView, id);
      if (commonSelectListName == null) {
        break missingId;
      }

      // Casting the root last means a non-FrameLayout root throws a ClassCastException only once
      // both children have been found.
      return new CommonSelectListBinding((FrameLayout) rootView, bookmarkMain, commonSelectListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
