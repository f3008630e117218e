/*
 * Holds typed references for the sheet_thread_comment layout: a LinearLayout root and a nested
 * toolbar binding. Both inflate overloads lead into bind. bind finds the toolbar child by id,
 * wraps it with TitleToolbarBinding.bind and builds the instance, or throws with the missing id's
 * resource name.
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

public final class SheetThreadCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the nested binding built from the child with id main_toolbar_layout, not the raw
   * child view itself.
   */
  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private SheetThreadCommentBinding(@NonNull LinearLayout rootView,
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
  public static SheetThreadCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetThreadCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so bind always receives the layout's
    // own root. A non-null parent still supplies layout params, and attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.sheet_thread_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetThreadCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new SheetThreadCommentBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
