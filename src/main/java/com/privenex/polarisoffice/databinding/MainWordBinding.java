/*
 * Binds the views of the main_word layout into typed, non-null fields: the same set as
 * MainViewerBinding plus a ribbon bar layout. Either inflate overload builds the layout and passes
 * its root to bind. bind looks up each required child by ID in a fixed order and stops at the
 * first missing one, throwing with that view's resource name. On success, the private constructor
 * stores the results, including a nested DocumentToolbarBinding for the toolbar and the root cast
 * to OfficeRootFrameLayout, kept under two fields.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.privenex.polarisoffice.common.RulerView;

public final class MainWordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field.
   */
  @NonNull
  private final OfficeRootFrameLayout rootView_;

  @NonNull
  public final LinearLayout calculatorLayout;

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

  /**
   * A nested binding built from the toolbar view, not the view itself.
   */
  @NonNull
  public final DocumentToolbarBinding mainToolbarLayout;

  @NonNull
  public final OfficeRootFrameLayout rootView;

  @NonNull
  public final TextView rulerBalloon;

  @NonNull
  public final FrameLayout rulerFrame;

  @NonNull
  public final RulerView rulerView;

  private MainWordBinding(@NonNull OfficeRootFrameLayout rootView_,
      @NonNull LinearLayout calculatorLayout, @NonNull DocView docViewLayout,
      @NonNull RelativeLayout docViewLayoutLeft, @NonNull LinearLayout docViewLayoutParent,
      @NonNull DrawerLayout mainDrawer, @NonNull MainLinearLayout mainLayout,
      @NonNull NavigationView mainNavigationView, @NonNull LinearLayout mainRibbonBarLayout,
      @NonNull LinearLayout mainRibbonPanelLayout, @NonNull DocumentToolbarBinding mainToolbarLayout,
      @NonNull OfficeRootFrameLayout rootView, @NonNull TextView rulerBalloon,
      @NonNull FrameLayout rulerFrame, @NonNull RulerView rulerView) {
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
    this.rulerBalloon = rulerBalloon;
    this.rulerFrame = rulerFrame;
    this.rulerView = rulerView;
  }

  @Override
  @NonNull
  public OfficeRootFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand afterwards, so bind receives the layout root
    // and never the parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.main_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWordBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the throw after it can still see which ID failed.
    int id;
    missingId: {
      id = R.id.calculator_layout;
      // Each step sets id before searching, so a break leaves id pointing at the view that could
      // not be found.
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

      // This lookup comes between the navigation view and the ribbon panel. If both ribbon layouts
      // are missing, the message names main_ribbon_bar_layout, because the sequence stops here
      // first.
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
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      // The found toolbar view is wrapped in its own binding before being stored.
      DocumentToolbarBinding binding_mainToolbarLayout = DocumentToolbarBinding.bind(mainToolbarLayout);

      // Cast, not looked up. A root of another type throws ClassCastException here, before the
      // ruler lookups.
      OfficeRootFrameLayout rootView_ = (OfficeRootFrameLayout) rootView;

      id = R.id.ruler_balloon;
      TextView rulerBalloon = ViewBindings.findChildViewById(rootView, id);
      if (rulerBalloon == null) {
        break missingId;
      }

      id = R.id.ruler_frame;
      FrameLayout rulerFrame = ViewBindings.findChildViewById(rootView, id);
      if (rulerFrame == null) {
        break missingId;
      }

      id = R.id.ruler_view;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order: rootView_ first, as the getRoot value, then
      // the same cast root again after the toolbar binding, as the public rootView.
      return new MainWordBinding((OfficeRootFrameLayout) rootView, calculatorLayout, docViewLayout,
          docViewLayoutLeft, docViewLayoutParent, mainDrawer, mainLayout, mainNavigationView,
          mainRibbonBarLayout, mainRibbonPanelLayout, binding_mainToolbarLayout, rootView_,
          rulerBalloon, rulerFrame, rulerView);
    }
    // For example, if every view exists except ruler_frame, the ruler_balloon check passes and the
    // message names the ruler_frame resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
