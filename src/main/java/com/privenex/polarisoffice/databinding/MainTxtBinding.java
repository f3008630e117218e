/*
 * Binds the main_txt layout, which has the drawer, navigation, ribbon and toolbar views of the
 * slide layout but types docViewLayout as a DocView rather than a RelativeLayout. inflate builds
 * the view tree and hands it to bind. bind resolves each required child in turn, wraps the
 * included toolbar in its own DocumentToolbarBinding, and only then constructs the object. The
 * first missing id ends the lookups and is reported through a NullPointerException, so a returned
 * binding has all of its fields filled.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.office.baseframe.MainLinearLayout;
import com.privenex.office.docview.DocView;
import com.privenex.polarisoffice.R;

public final class MainTxtBinding implements ViewBinding {
  /**
   * Same object as the public rootView field; returned from getRoot.
   */
  @NonNull
  private final OfficeRootFrameLayout rootView_;

  @NonNull
  public final LinearLayout calculatorLayout;

  /**
   * The lookup's generic result is cast to DocView on assignment, so a layout that puts another
   * view type under this id fails with ClassCastException.
   */
  @NonNull
  public final DocView docViewLayout;

  @NonNull
  public final RelativeLayout docViewLayoutLeft;

  @NonNull
  public final LinearLayout docViewLayoutParent;

  @NonNull
  public final DrawerLayout mainDrawer;

  @NonNull
  public final MainLinearLayout mainLayout;

  @NonNull
  public final NavigationView mainNavigationView;

  @NonNull
  public final LinearLayout mainRibbonBarLayout;

  @NonNull
  public final LinearLayout mainRibbonPanelLayout;

  @NonNull
  public final DocumentToolbarBinding mainToolbarLayout;

  @NonNull
  public final OfficeRootFrameLayout rootView;

  /**
   * Private so that only bind creates instances, after every lookup has succeeded. It stores the
   * references without checking them.
   */
  private MainTxtBinding(@NonNull OfficeRootFrameLayout rootView_,
      @NonNull LinearLayout calculatorLayout, @NonNull DocView docViewLayout,
      @NonNull RelativeLayout docViewLayoutLeft, @NonNull LinearLayout docViewLayoutParent,
      @NonNull DrawerLayout mainDrawer, @NonNull MainLinearLayout mainLayout,
      @NonNull NavigationView mainNavigationView, @NonNull LinearLayout mainRibbonBarLayout,
      @NonNull LinearLayout mainRibbonPanelLayout, @NonNull DocumentToolbarBinding mainToolbarLayout,
      @NonNull OfficeRootFrameLayout rootView) {
    this.rootView_ = rootView_;
    this.calculatorLayout = calculatorLayout;
    this.docViewLayout = docViewLayout;
    this.docViewLayoutLeft = docViewLayoutLeft;
    this.docViewLayoutParent = docViewLayoutParent;
    this.mainDrawer = mainDrawer;
    this.mainLayout = mainLayout;
    this.mainNavigationView = mainNavigationView;
    this.mainRibbonBarLayout = mainRibbonBarLayout;
    this.mainRibbonPanelLayout = mainRibbonPanelLayout;
    this.mainToolbarLayout = mainToolbarLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OfficeRootFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps root pointing at the
    // inflated layout rather than at the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.main_txt, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTxtBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // On any failed lookup, control jumps past the return to the error path, with id naming the
    // missing view. For example, a layout lacking main_drawer stops there after the four earlier
    // checks pass.
    missingId: {
      id = R.id.calculator_layout;
      LinearLayout calculatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (calculatorLayout == null) {
        break missingId;
      }

      id = R.id.docViewLayout;
      DocView docViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (docViewLayout == null) {
        break missingId;
      }

      id = R.id.docViewLayoutLeft;
      RelativeLayout docViewLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (docViewLayoutLeft == null) {
        break missingId;
      }

      id = R.id.docViewLayoutParent;
      LinearLayout docViewLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (docViewLayoutParent == null) {
        break missingId;
      }

      id = R.id.main_drawer;
      DrawerLayout mainDrawer = ViewBindings.findChildViewById(rootView, id);
      if (mainDrawer == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      MainLinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_navigation_view;
      NavigationView mainNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (mainNavigationView == null) {
        break missingId;
      }

      id = R.id.main_ribbon_bar_layout;
      LinearLayout mainRibbonBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRibbonBarLayout == null) {
        break missingId;
      }

      id = R.id.main_ribbon_panel_layout;
      LinearLayout mainRibbonPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRibbonPanelLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar_layout;
      // An included layout is found as a plain View and converted to its binding only after the
      // null check.
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      DocumentToolbarBinding binding_mainToolbarLayout = DocumentToolbarBinding.bind(mainToolbarLayout);

      // Casts the same root that is stored in the public rootView field; a root of another type
      // fails here with ClassCastException.
      OfficeRootFrameLayout rootView_ = (OfficeRootFrameLayout) rootView;

      return new MainTxtBinding((OfficeRootFrameLayout) rootView, calculatorLayout, docViewLayout,
          docViewLayoutLeft, docViewLayoutParent, mainDrawer, mainLayout, mainNavigationView,
          mainRibbonBarLayout, mainRibbonPanelLayout, binding_mainToolbarLayout, rootView_);
    }
    // Turns the id into its package:id/name form for the message, for example one ending in
    // :id/main_ribbon_panel_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
