/*
 * Binds a layout whose root is an AppBarLayout and holds a single included toolbar. That toolbar
 * is exposed as a nested CommonToolbarBinding rather than a plain view. Callers reach it through
 * `inflate` or `bind`, and `bind` builds the nested binding before this one.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.polarisoffice.R;

public final class TitleToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CommonToolbarBinding mainToolbar;

  private TitleToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull CommonToolbarBinding mainToolbar) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.main_toolbar;
      // The included toolbar is fetched as a plain View because only its id is needed here. Its
      // own children are resolved by the nested binding.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Whatever `CommonToolbarBinding.bind` throws is not caught here and propagates to the
      // caller, bypassing the missing-id message below.
      CommonToolbarBinding binding_mainToolbar = CommonToolbarBinding.bind(mainToolbar);

      // The cast requires the root to be an AppBarLayout; any other root type throws
      // ClassCastException.
      return new TitleToolbarBinding((AppBarLayout) rootView, binding_mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
