/*
 * Binds the fm_saveas_edit layout, a LinearLayout root whose only bound child is an included
 * toolbar with ID main_toolbar_layout. bind finds that child, passes it to
 * TitleToolbarBinding.bind to obtain a nested binding, and stores both. If the child is absent, a
 * NullPointerException names main_toolbar_layout.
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

public final class FmSaveasEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private FmSaveasEditBinding(@NonNull LinearLayout rootView,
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
  public static FmSaveasEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmSaveasEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The following addView does so, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fm_saveas_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmSaveasEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      // Typed as a plain View because it is only handed on to TitleToolbarBinding.bind, which
      // receives the included layout's root.
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      return new FmSaveasEditBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
