/*
 * Binds the file-info fragment layout, a LinearLayout root containing a RecyclerView for the file
 * details. Inflate produces the detached tree or adds it to a parent, and bind confirms the list
 * is present before wrapping it.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class DvFileInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fileInfoRecyclerView;

  private DvFileInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fileInfoRecyclerView) {
    this.rootView = rootView;
    this.fileInfoRecyclerView = fileInfoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DvFileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DvFileInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value the layout's own root even when attachToParent is
    // true. Attachment follows separately and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dv_file_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DvFileInfoFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.file_info_recycler_view;
      RecyclerView fileInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type would throw
      // ClassCastException.
      return new DvFileInfoFragmentBinding((LinearLayout) rootView, fileInfoRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
