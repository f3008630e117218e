/*
 * Wraps the inflated main_slide_view layout so callers reach its views through typed final fields
 * instead of repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an existing root to bind. Both paths end in bind, which looks up each
 * required child by id, wraps the included toolbar in DocumentToolbarBinding, and builds the
 * instance only after every lookup succeeds. If a required view is absent, bind throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null
 * field. The instance holds no other state and does not follow later changes to the view tree.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.privenex.polarisoffice.common.VideoFrameLayout;
import com.privenex.sdk.UserWaterMarkImageView;

public final class MainSlideViewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as the public rootView field, since both are
   * set from the view passed to bind.
   */
  @NonNull
  private final OfficeRootFrameLayout rootView_;

  @NonNull
  public final EvBaseView EvBaseView;

  @NonNull
  public final ImageView EvBaseViewDummyImgview;

  @NonNull
  public final LinearLayout calculatorLayout;

  @NonNull
  public final RelativeLayout docViewLayout;

  @NonNull
  public final RelativeLayout docViewLayoutLeft;

  @NonNull
  public final LinearLayout docViewLayoutParent;

  @NonNull
  public final CoordinatorLayout infoTag;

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
   * Nested binding for the included toolbar, so the toolbar's own children are reached through
   * this object rather than as fields of this class.
   */
  @NonNull
  public final DocumentToolbarBinding mainToolbarLayout;

  @NonNull
  public final OfficeRootFrameLayout rootView;

  @NonNull
  public final ImageButton slideNoteBtn;

  /**
   * Bound from the id slide_thumbnail_panel_root, which differs from the field name, so trace it
   * in the layout by that id.
   */
  @NonNull
  public final LinearLayout galroTorPanelRoot;

  @NonNull
  public final ImageButton thumbnailPanelBtn;

  @NonNull
  public final UserWaterMarkImageView userWaterMarkImageView;

  @NonNull
  public final VideoFrameLayout videoFramelayout;

  /**
   * Private so that instances only come from bind, which has already found every argument. It only
   * stores references and does no checks of its own.
   */
  private MainSlideViewBinding(@NonNull OfficeRootFrameLayout rootView_,
      @NonNull EvBaseView EvBaseView, @NonNull ImageView EvBaseViewDummyImgview,
      @NonNull LinearLayout calculatorLayout, @NonNull RelativeLayout docViewLayout,
      @NonNull RelativeLayout docViewLayoutLeft, @NonNull LinearLayout docViewLayoutParent,
      @NonNull CoordinatorLayout infoTag, @NonNull DrawerLayout mainDrawer,
      @NonNull MainLinearLayout mainLayout, @NonNull NavigationView mainNavigationView,
      @NonNull LinearLayout mainRibbonBarLayout, @NonNull LinearLayout mainRibbonPanelLayout,
      @NonNull DocumentToolbarBinding mainToolbarLayout, @NonNull OfficeRootFrameLayout rootView,
      @NonNull ImageButton slideNoteBtn, @NonNull LinearLayout galroTorPanelRoot,
      @NonNull ImageButton thumbnailPanelBtn,
      @NonNull UserWaterMarkImageView userWaterMarkImageView,
      @NonNull VideoFrameLayout videoFramelayout) {
    this.rootView_ = rootView_;
    this.EvBaseView = EvBaseView;
    this.EvBaseViewDummyImgview = EvBaseViewDummyImgview;
    this.calculatorLayout = calculatorLayout;
    this.docViewLayout = docViewLayout;
    this.docViewLayoutLeft = docViewLayoutLeft;
    this.docViewLayoutParent = docViewLayoutParent;
    this.infoTag = infoTag;
    this.mainDrawer = mainDrawer;
    this.mainLayout = mainLayout;
    this.mainNavigationView = mainNavigationView;
    this.mainRibbonBarLayout = mainRibbonBarLayout;
    this.mainRibbonPanelLayout = mainRibbonPanelLayout;
    this.mainToolbarLayout = mainToolbarLayout;
    this.rootView = rootView;
    this.slideNoteBtn = slideNoteBtn;
    this.galroTorPanelRoot = galroTorPanelRoot;
    this.thumbnailPanelBtn = thumbnailPanelBtn;
    this.userWaterMarkImageView = userWaterMarkImageView;
    this.videoFramelayout = videoFramelayout;
  }

  @Override
  @NonNull
  public OfficeRootFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainSlideViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and the caller
    // must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSlideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. The parent
    // is still passed so the inflater can build the root's layout params from it.
    View root = inflater.inflate(R.layout.main_slide_view, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSlideViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets every failed lookup jump to the single error path below while id
    // still holds the id that failed. For example, a layout without video_framelayout passes all
    // earlier checks and leaves id equal to R.id.video_framelayout.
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

      id = R.id.calculator_layout;
      LinearLayout calculatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (calculatorLayout == null) {
        break missingId;
      }

      id = R.id.docViewLayout;
      RelativeLayout docViewLayout = ViewBindings.findChildViewById(rootView, id);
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
      // Fetched as a plain View because it is the root of an included layout. It must be present
      // before the toolbar binding can be built from it.
      View mainToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLayout == null) {
        break missingId;
      }
      DocumentToolbarBinding binding_mainToolbarLayout = DocumentToolbarBinding.bind(mainToolbarLayout);

      // The cast happens before the remaining lookups. A root that is not an OfficeRootFrameLayout
      // therefore raises ClassCastException here, even if slide_note_btn or later views are also
      // missing.
      OfficeRootFrameLayout rootView_ = (OfficeRootFrameLayout) rootView;

      id = R.id.slide_note_btn;
      ImageButton slideNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (slideNoteBtn == null) {
        break missingId;
      }

      id = R.id.slide_thumbnail_panel_root;
      LinearLayout galroTorPanelRoot = ViewBindings.findChildViewById(rootView, id);
      if (galroTorPanelRoot == null) {
        break missingId;
      }

      id = R.id.thumbnail_panel_btn;
      ImageButton thumbnailPanelBtn = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPanelBtn == null) {
        break missingId;
      }

      id = R.id.userWaterMarkImageView;
      UserWaterMarkImageView userWaterMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (userWaterMarkImageView == null) {
        break missingId;
      }

      id = R.id.video_framelayout;
      VideoFrameLayout videoFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFramelayout == null) {
        break missingId;
      }

      // The root is passed twice, once as the private getRoot value and once as the public
      // rootView field, so both refer to the same view.
      return new MainSlideViewBinding((OfficeRootFrameLayout) rootView, EvBaseView,
          EvBaseViewDummyImgview, calculatorLayout, docViewLayout, docViewLayoutLeft,
          docViewLayoutParent, infoTag, mainDrawer, mainLayout, mainNavigationView,
          mainRibbonBarLayout, mainRibbonPanelLayout, binding_mainToolbarLayout, rootView_,
          slideNoteBtn, galroTorPanelRoot, thumbnailPanelBtn, userWaterMarkImageView,
          videoFramelayout);
    }
    // getResourceName turns the numeric id into its package:id/name form so the message names the
    // view, for example ending in :id/info_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
