/*
 * Binds a wheel control layout with a LinearLayout root. It holds a WheelScroll gallery, its
 * container layout, previous and next image views, a title label and a WheelView. Creation goes
 * through `inflate`, which delegates to `bind`. `bind` looks up all six ids and fails on the first
 * one missing, so a binding never holds a partly resolved set of views.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.common.widget.WheelScroll;
import com.privenex.common.widget.WheelView;
import com.privenex.polarisoffice.R;

public final class WheelButtonBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through `getRoot`, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelScroll sbGallery;

  @NonNull
  public final LinearLayout sbGalleryLayout;

  @NonNull
  public final AppCompatImageView sbNext;

  @NonNull
  public final AppCompatImageView sbPrev;

  @NonNull
  public final TextView title;

  @NonNull
  public final WheelView wheelView;

  private WheelButtonBinding(@NonNull LinearLayout rootView, @NonNull WheelScroll sbGallery,
      @NonNull LinearLayout sbGalleryLayout, @NonNull AppCompatImageView sbNext,
      @NonNull AppCompatImageView sbPrev, @NonNull TextView title, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.sbGallery = sbGallery;
    this.sbGalleryLayout = sbGalleryLayout;
    this.sbNext = sbNext;
    this.sbPrev = sbPrev;
    this.title = title;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument overload, the inflater has no parent to build the
    // root's layout parameters from.
    View root = inflater.inflate(R.layout.wheel_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The six ids are resolved in field order, from `sb_gallery` to `wheel_view`. Because `id` is
    // reassigned before each lookup, the value left after a break is exactly the id whose lookup
    // returned null.
    missingId: {
      id = R.id.sb_gallery;
      // `findChildViewById` is generic, so the result is cast to WheelScroll on assignment. A view
      // of another type under `sb_gallery` throws ClassCastException rather than taking the
      // missing-id path.
      WheelScroll sbGallery = ViewBindings.findChildViewById(rootView, id);
      if (sbGallery == null) {
        break missingId;
      }

      id = R.id.sb_gallery_layout;
      LinearLayout sbGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (sbGalleryLayout == null) {
        break missingId;
      }

      id = R.id.sb_next;
      AppCompatImageView sbNext = ViewBindings.findChildViewById(rootView, id);
      if (sbNext == null) {
        break missingId;
      }

      id = R.id.sb_prev;
      AppCompatImageView sbPrev = ViewBindings.findChildViewById(rootView, id);
      if (sbPrev == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WheelButtonBinding((LinearLayout) rootView, sbGallery, sbGalleryLayout, sbNext,
          sbPrev, title, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
