/*
 * Binds the split_cell layout, whose one required child is an included toolbar exposed as a nested
 * TitleToolbarBinding. inflate builds the tree and passes its root to bind. bind locates the
 * toolbar view by ID, binds it, and stores the nested binding. A missing toolbar makes bind throw
 * an exception naming that ID.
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

public final class SplitCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, so the toolbar's own children are reached through it rather than
   * through this class.
   */
  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private SplitCellBinding(@NonNull LinearLayout rootView,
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
  public static SplitCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent shapes only the layout params. A non-null parent is required
    // when attachToParent asks for addView.
    View root = inflater.inflate(R.layout.split_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      // Found as a plain View because TitleToolbarBinding.bind does the typed lookups inside it.
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // The nested bind treats the toolbar view as its root, so its searches stay inside that
      // subtree.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      return new SplitCellBinding((LinearLayout) rootView, binding_mainToolbarLayout);
    }
    // Reached only when the toolbar lookup fails. The message names main_toolbar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
