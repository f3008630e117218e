/*
 * Binds the cell_conditional_formatting layout, whose single required child is an included toolbar
 * bound as its own nested binding. inflate builds the tree detached from
 * R.layout.cell_conditional_formatting, adds it to the parent only when asked, and passes the root
 * to bind. bind finds the toolbar container by id, wraps it with TitleToolbarBinding.bind, and
 * then builds the object.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CellConditionalFormattingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view: the toolbar's own widgets are reached through it, and
   * mainToolbarLayout.getRoot() gives the container.
   */
  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  private CellConditionalFormattingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleToolbarBinding mainToolbarLayout) {
    this.rootView = rootView;
    this.mainToolbarLayout = mainToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellConditionalFormattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then called on it
   * directly.
   */
  @NonNull
  public static CellConditionalFormattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_conditional_formatting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellConditionalFormattingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // Only the container's presence is checked here; any checks the nested bind makes on the
      // toolbar's inner views happen inside that call, after this id has passed.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      return new CellConditionalFormattingBinding((ConstraintLayout) rootView,
          binding_mainToolbarLayout);
    }
    // id can only be R.id.main_toolbar_layout here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
