/*
 * Binds the document toolbar layout, an AppBarLayout root holding a title area, a divider and two
 * included toolbars. bind resolves the plain views first and then each included toolbar. It hands
 * each include's root view to CommonToolbarBinding.bind, so the toolbars are exposed as nested
 * bindings rather than raw views. The holder is built only after every lookup succeeds; otherwise
 * the ID reached last names the missing view in the exception.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.polarisoffice.R;

public final class DocumentToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final View actionbarDivider;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ImageButton mainTitleIcon;

  @NonNull
  public final ConstraintLayout mainTitleLayout;

  /**
   * Nested binding for the main_toolbar include; its own child views are reached through this
   * object's fields.
   */
  @NonNull
  public final CommonToolbarBinding mainToolbar;

  /**
   * Second instance of the same toolbar binding type, bound separately so the two toolbars keep
   * independent references.
   */
  @NonNull
  public final CommonToolbarBinding replaceToolbar;

  private DocumentToolbarBinding(@NonNull AppBarLayout rootView, @NonNull View actionbarDivider,
      @NonNull TextView mainTitle, @NonNull ImageButton mainTitleIcon,
      @NonNull ConstraintLayout mainTitleLayout, @NonNull CommonToolbarBinding mainToolbar,
      @NonNull CommonToolbarBinding replaceToolbar) {
    this.rootView = rootView;
    this.actionbarDivider = actionbarDivider;
    this.mainTitle = mainTitle;
    this.mainTitleIcon = mainTitleIcon;
    this.mainTitleLayout = mainTitleLayout;
    this.mainToolbar = mainToolbar;
    this.replaceToolbar = replaceToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back; parent, when non-null, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.document_toolbar, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.actionbar_divider;
      View actionbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionbarDivider == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_title_Icon;
      ImageButton mainTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleIcon == null) {
        break missingId;
      }

      id = R.id.main_title_layout;
      ConstraintLayout mainTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Found as a plain View because only its presence is checked here; the typed wrapping
      // happens in the next step.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Any exception from CommonToolbarBinding.bind propagates out of this method before
      // replace_toolbar is looked up.
      CommonToolbarBinding binding_mainToolbar = CommonToolbarBinding.bind(mainToolbar);

      id = R.id.replace_toolbar;
      View replaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (replaceToolbar == null) {
        break missingId;
      }
      CommonToolbarBinding binding_replaceToolbar = CommonToolbarBinding.bind(replaceToolbar);

      // The cast assumes an AppBarLayout root. The two toolbars are passed as their bindings, not
      // as views.
      return new DocumentToolbarBinding((AppBarLayout) rootView, actionbarDivider, mainTitle,
          mainTitleIcon, mainTitleLayout, binding_mainToolbar, binding_replaceToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
