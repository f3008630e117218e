/*
 * Binds the fm_export layout, a LinearLayout root holding one included toolbar, to typed fields.
 * Both inflate overloads end in bind. bind finds the toolbar child, wraps it in a nested
 * TitleToolbarBinding and returns the binding, or throws if the child is absent.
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

public final class FmExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private FmExportBinding(@NonNull LinearLayout rootView,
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
  public static FmExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters. The
    // explicit addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fm_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmExportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        // Leaving the labelled block skips the return and reaches the throw, with id still holding
        // the toolbar's ID for the message.
        break missingId;
      }
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      return new FmExportBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
