/*
 * Binds the file-info screen layout, whose only required child is an included title toolbar
 * exposed as a nested TitleToolbarBinding. Inflate builds the tree and optionally attaches it, and
 * bind wraps the include after checking that it exists.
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

public final class DvFileInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private DvFileInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TitleToolbarBinding mainToolbarLayout) {
    this.rootView = rootView;
    this.mainToolbarLayout = mainToolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DvFileInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DvFileInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout root is returned. A non-null parent only lends layout
    // parameters, and attaching afterwards requires one.
    View root = inflater.inflate(R.layout.dv_file_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DvFileInfoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      // Found as a plain View; only its presence is checked before TitleToolbarBinding.bind wraps
      // it.
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // Any exception from TitleToolbarBinding.bind propagates out of this method unchanged.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      // The cast assumes a LinearLayout root.
      return new DvFileInfoViewBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
