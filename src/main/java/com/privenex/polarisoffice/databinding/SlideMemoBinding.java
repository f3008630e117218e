/*
 * Binds the slide_memo layout, whose only required child is an included toolbar exposed as its own
 * TitleToolbarBinding. inflate builds the tree and passes the root to bind. bind finds the
 * toolbar's view by ID, binds it with TitleToolbarBinding.bind, and wraps both in this holder. If
 * the toolbar view is absent, it throws an exception naming its ID.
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

public final class SlideMemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a plain view, so callers reach the toolbar's children through
   * this field.
   */
  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private SlideMemoBinding(@NonNull LinearLayout rootView,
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
  public static SlideMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attachToRoot is false. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.slide_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideMemoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      // The included toolbar is found as a plain View because its children are bound separately on
      // the next step.
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // The nested bind receives the found toolbar view as its own root, so its lookups search
      // only inside that view.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      return new SlideMemoBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    // Reached only when the toolbar lookup breaks out. The message carries the resource name of
    // main_toolbar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
