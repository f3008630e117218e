/*
 * Binds a vertical wheel control layout with a LinearLayout root. It holds a WheelScrollVertical
 * gallery, its container, previous and next image views, and a WheelViewVertical. It reuses the
 * same child ids as the horizontal wheel layout but has no title label, so only five lookups
 * happen in `bind`. `inflate` creates the view tree and delegates to `bind`, which returns a
 * binding only when all five views are found.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.WheelScrollVertical;
import com.privenex.polarisoffice.common.WheelViewVertical;

public final class WheelButtonVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelScrollVertical sbGallery;

  @NonNull
  public final LinearLayout sbGalleryLayout;

  @NonNull
  public final AppCompatImageView sbNext;

  @NonNull
  public final AppCompatImageView sbPrev;

  @NonNull
  public final WheelViewVertical wheelView;

  private WheelButtonVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull WheelScrollVertical sbGallery, @NonNull LinearLayout sbGalleryLayout,
      @NonNull AppCompatImageView sbNext, @NonNull AppCompatImageView sbPrev,
      @NonNull WheelViewVertical wheelView) {
    this.rootView = rootView;
    this.sbGallery = sbGallery;
    this.sbGalleryLayout = sbGalleryLayout;
    this.sbNext = sbNext;
    this.sbPrev = sbPrev;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelButtonVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelButtonVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_button_vertical, parent, false);
    if (attachToParent) {
      // The root is added after inflation, not during it, so the value passed to `bind` is always
      // the inflated LinearLayout rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelButtonVerticalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run `sb_gallery`, `sb_gallery_layout`, `sb_next`, `sb_prev`, `wheel_view`. If
    // `sb_next` and `wheel_view` are both absent, the exception names `sb_next`.
    missingId: {
      id = R.id.sb_gallery;
      // The generic lookup casts on assignment, so a view under `sb_gallery` that is not a
      // WheelScrollVertical throws ClassCastException instead of the missing-id exception.
      WheelScrollVertical sbGallery = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.wheel_view;
      WheelViewVertical wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      return new WheelButtonVerticalBinding((LinearLayout) rootView, sbGallery, sbGalleryLayout,
          sbNext, sbPrev, wheelView);
    }
    // Reached only through a break. `getResourceName` turns the failing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
