/*
 * Binds the search_case_window layout, a ConstraintLayout holding a title, an option button, a
 * list and a divider, to typed fields. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up each required child in a fixed order and builds the instance only if
 * all four are present. The first absent child ends the lookup and becomes the id named in the
 * thrown exception.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SearchCaseWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ListSearchOptionLayout;

  @NonNull
  public final View listSearchDivider;

  @NonNull
  public final ListView listSearchOption;

  @NonNull
  public final TextView listSearchOptionButton;

  @NonNull
  public final TextView listSearchTitle;

  private SearchCaseWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ListSearchOptionLayout, @NonNull View listSearchDivider,
      @NonNull ListView listSearchOption, @NonNull TextView listSearchOptionButton,
      @NonNull TextView listSearchTitle) {
    this.rootView = rootView;
    this.ListSearchOptionLayout = ListSearchOptionLayout;
    this.listSearchDivider = listSearchDivider;
    this.listSearchOption = listSearchOption;
    this.listSearchOptionButton = listSearchOptionButton;
    this.listSearchTitle = listSearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCaseWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCaseWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent but
    // return the inflated root. addView then attaches it by hand, which throws if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.search_case_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCaseWindowBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another view type fails with
      // ClassCastException instead of the missing-id message.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Lookups run divider, option list, option button, title; if several are missing, only the
      // first in this order is reported.
      id = R.id.list_search_divider;
      View listSearchDivider = ViewBindings.findChildViewById(rootView, id);
      if (listSearchDivider == null) {
        break missingId;
      }

      id = R.id.list_search_option;
      ListView listSearchOption = ViewBindings.findChildViewById(rootView, id);
      if (listSearchOption == null) {
        break missingId;
      }

      id = R.id.list_search_option_button;
      TextView listSearchOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (listSearchOptionButton == null) {
        break missingId;
      }

      id = R.id.list_search_title;
      TextView listSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (listSearchTitle == null) {
        break missingId;
      }

      return new SearchCaseWindowBinding((ConstraintLayout) rootView, root, listSearchDivider,
          listSearchOption, listSearchOptionButton, listSearchTitle);
    }
    // id still holds the lookup that failed, so the message names that resource. For example, a
    // layout lacking the title ends with "Missing required view with ID:
    // com.privenex.polarisoffice:id/list_search_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
