/*
 * Binds the sheet_cf_rule_list_fragment layout: a ConstraintLayout with a toolbar include, a
 * no-item text and a RecyclerView. Both inflate overloads feed bind, which resolves the toolbar
 * first and wraps it in TitleToolbarBinding, then the text and list. The first missing id is
 * reported in a NullPointerException.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetCfRuleListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar; its views are reached through this object.
   */
  @NonNull
  public final TitleToolbarBinding mainToolbarLayout;

  @NonNull
  public final TextView noItemText;

  @NonNull
  public final RecyclerView recyclerView;

  private SheetCfRuleListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleToolbarBinding mainToolbarLayout, @NonNull TextView noItemText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mainToolbarLayout = mainToolbarLayout;
    this.noItemText = noItemText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetCfRuleListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetCfRuleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_cf_rule_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetCfRuleListFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // The toolbar is bound before the later lookups run. A failure inside
      // TitleToolbarBinding.bind therefore escapes first and uncaught, even when no_item_text or
      // recycler_view is also missing.
      TitleToolbarBinding binding_mainToolbarLayout = TitleToolbarBinding.bind(mainToolbarLayout);

      id = R.id.no_item_text;
      TextView noItemText = ViewBindings.findChildViewById(rootView, id);
      if (noItemText == null) {
        break missingId;
      }

      // The RecyclerView type comes from the assignment; a view with this id of another class
      // fails with ClassCastException instead.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens last; a root that is not a ConstraintLayout only fails after all
      // three children are found.
      return new SheetCfRuleListFragmentBinding((ConstraintLayout) rootView,
          binding_mainToolbarLayout, noItemText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
