/*
 * Binds one file-info row: a ConstraintLayout root holding a title text and a content text. bind
 * looks up the content first and the title second, and the holder exists only once both are found.
 * inflate wraps layout creation and optional attachment to a parent.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class DvFileInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileInfoContent;

  @NonNull
  public final TextView fileInfoTitle;

  private DvFileInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileInfoContent, @NonNull TextView fileInfoTitle) {
    this.rootView = rootView;
    this.fileInfoContent = fileInfoContent;
    this.fileInfoTitle = fileInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DvFileInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DvFileInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the row pick up the parent's layout parameters while
    // staying detached until the next step.
    View root = inflater.inflate(R.layout.dv_file_info_item, parent, false);
    if (attachToParent) {
      // attachToParent true is only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DvFileInfoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.file_info_content;
      TextView fileInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoContent == null) {
        break missingId;
      }

      id = R.id.file_info_title;
      // This lookup is reached only after fileInfoContent was found, so a failure from here
      // reports file_info_title.
      TextView fileInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; other root types throw ClassCastException.
      return new DvFileInfoItemBinding((ConstraintLayout) rootView, fileInfoContent,
          fileInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
