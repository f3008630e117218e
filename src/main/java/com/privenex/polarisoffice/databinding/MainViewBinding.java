/*
 * Binds the main_view layout: EvBaseView and the image view bound from EvBaseView_dummy_imgview,
 * the info tag, the drawer with its navigation view, the toolbar and the watermark view, all
 * reached through typed final fields. Both inflate overloads end in bind, which looks up each
 * required child and stops at the first missing one. It then throws a NullPointerException naming
 * that view; otherwise it returns an instance whose references stay fixed.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.office.baseframe.MainLinearLayout;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.UserWaterMarkImageView;

public final class MainViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; refers to the same view as the public rootView field.
   */
  @NonNull
  private final OfficeRootFrameLayout rootView_;

  @NonNull
  public final EvBaseView EvBaseView;

  @NonNull
  public final ImageView EvBaseViewDummyImgview;

  @NonNull
  public final RelativeLayout docViewLayout;

  @NonNull
  public final CoordinatorLayout infoTag;

  @NonNull
  public final DrawerLayout mainDrawer;

  @NonNull
  public final MainLinearLayout mainLayout;

  @NonNull
  public final NavigationView mainNavigationView;

  /**
   * Binding for the included toolbar; its views are reached through this field.
   */
  @NonNull
  public final DocumentToolbarBinding mainToolbarLayout;

  @NonNull
  public final OfficeRootFrameLayout rootView;

  @NonNull
  public final UserWaterMarkImageView userWaterMarkImageView;

  /**
   * Private, so instances come only from bind once all lookups have succeeded.
   */
  private MainViewBinding(@NonNull OfficeRootFrameLayout rootView_,
      @NonNull EvBaseView EvBaseView, @NonNull ImageView EvBaseViewDummyImgview,
      @NonNull RelativeLayout docViewLayout, @NonNull CoordinatorLayout infoTag,
      @NonNull DrawerLayout mainDrawer, @NonNull MainLinearLayout mainLayout,
      @NonNull NavigationView mainNavigationView,
      @NonNull DocumentToolbarBinding mainToolbarLayout, @NonNull OfficeRootFrameLayout rootView,
      @NonNull UserWaterMarkImageView userWaterMarkImageView) {
    this.rootView_ = rootView_;
    this.EvBaseView = EvBaseView;
    this.EvBaseViewDummyImgview = EvBaseViewDummyImgview;
    this.docViewLayout = docViewLayout;
    this.infoTag = infoTag;
    this.mainDrawer = mainDrawer;
    this.mainLayout = mainLayout;
    this.mainNavigationView = mainNavigationView;
    this.mainToolbarLayout = mainToolbarLayout;
    this.rootView = rootView;
    this.userWaterMarkImageView = userWaterMarkImageView;
  }

  @Override
  @NonNull
  public OfficeRootFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater itself never attaches the view, so root is always the inflated layout's own
    // root. Attaching is done by addView below when asked.
    View root = inflater.inflate(R.layout.main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // Each null lookup breaks out here with id still set to that view's id. A layout missing only
    // userWaterMarkImageView passes eight checks and reaches the error path with id equal to
    // R.id.userWaterMarkImageView.
    missingId: {
      id = R.id.EvBaseView;
      EvBaseView EvBaseView = ViewBindings.findChildViewById(rootView, id);
      if (EvBaseView == null) {
        break missingId;
      }

      id = R.id.EvBaseView_dummy_imgview;
      ImageView EvBaseViewDummyImgview = ViewBindings.findChildViewById(rootView, id);
      if (EvBaseViewDummyImgview == null) {
        break missingId;
      }

      id = R.id.docViewLayout;
      RelativeLayout docViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (docViewLayout == null) {
        break missingId;
      }

      id = R.id.info_tag;
      CoordinatorLayout infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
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

      id = R.id.main_toolbar_layout;
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      DocumentToolbarBinding binding_mainToolbarLayout = DocumentToolbarBinding.bind(mainToolbarLayout);

      // The root is cast before the watermark lookup, so a wrong root type fails with
      // ClassCastException even if that view is also missing.
      OfficeRootFrameLayout rootView_ = (OfficeRootFrameLayout) rootView;

      id = R.id.userWaterMarkImageView;
      UserWaterMarkImageView userWaterMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (userWaterMarkImageView == null) {
        break missingId;
      }

      return new MainViewBinding((OfficeRootFrameLayout) rootView, EvBaseView,
          EvBaseViewDummyImgview, docViewLayout, infoTag, mainDrawer, mainLayout, mainNavigationView,
          binding_mainToolbarLayout, rootView_, userWaterMarkImageView);
    }
    // Converts the id to its package:id/name form so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
