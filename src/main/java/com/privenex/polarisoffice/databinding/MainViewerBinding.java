/*
 * Binds the views of the main_viewer layout into typed, non-null fields, so callers reach the
 * document view, drawer, navigation view, ribbon panel, ruler parts and toolbar without their own
 * lookups. Either inflate overload creates the layout and hands its root to bind. bind looks up
 * each required child by ID in a fixed order. If every lookup succeeds, the private constructor
 * stores the results. The first lookup that returns null ends the sequence, and the method throws
 * with that view's resource name.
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

public final class MainViewerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same cast root object to the public rootView field as
   * well.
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
  public final LinearLayout mainRibbonPanelLayout;

  /**
   * Holds a binding over the included toolbar's view, not the view itself.
   */
  @NonNull
  public final DocumentToolbarBinding mainToolbarLayout;

  /**
   * Same object as rootView_. bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final OfficeRootFrameLayout rootView;

  @NonNull
  public final TextView rulerBalloon;

  @NonNull
  public final FrameLayout rulerFrame;

  @NonNull
  public final RulerView rulerView;

  private MainViewerBinding(@NonNull OfficeRootFrameLayout rootView_,
      @NonNull LinearLayout calculatorLayout, @NonNull DocView docViewLayout,
      @NonNull RelativeLayout docViewLayoutLeft, @NonNull LinearLayout docViewLayoutParent,
      @NonNull DrawerLayout mainDrawer, @NonNull MainLinearLayout mainLayout,
      @NonNull NavigationView mainNavigationView, @NonNull LinearLayout mainRibbonPanelLayout,
      @NonNull DocumentToolbarBinding mainToolbarLayout, @NonNull OfficeRootFrameLayout rootView,
      @NonNull TextView rulerBalloon, @NonNull FrameLayout rulerFrame,
      @NonNull RulerView rulerView) {
    this.rootView_ = rootView_;
    this.calculatorLayout = calculatorLayout;
    this.docViewLayout = docViewLayout;
    this.docViewLayoutLeft = docViewLayoutLeft;
    this.docViewLayoutParent = docViewLayoutParent;
    this.mainDrawer = mainDrawer;
    this.mainLayout = mainLayout;
    this.mainNavigationView = mainNavigationView;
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
  public static MainViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and gets no layout params from a parent
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, then adds the root by hand. This way
    // root is always the layout's own root, not the parent that an attaching inflate would return.
    // Because of this, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only a full run reaches the
    // return.
    missingId: {
      id = R.id.calculator_layout;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the ID is absent.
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
      // Wraps the found toolbar view in a DocumentToolbarBinding, the type stored in
      // mainToolbarLayout.
      DocumentToolbarBinding binding_mainToolbarLayout = DocumentToolbarBinding.bind(mainToolbarLayout);

      // The root is cast here rather than looked up. A root of another type fails with
      // ClassCastException before the ruler lookups run.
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

      return new MainViewerBinding((OfficeRootFrameLayout) rootView, calculatorLayout, docViewLayout,
          docViewLayoutLeft, docViewLayoutParent, mainDrawer, mainLayout, mainNavigationView,
          mainRibbonPanelLayout, binding_mainToolbarLayout, rootView_, rulerBalloon, rulerFrame,
          rulerView);
    }
    // Turns the failing ID into its full resource name for the message. For example, if only
    // ruler_view is missing, every earlier lookup passes and the exception names the ruler_view
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
