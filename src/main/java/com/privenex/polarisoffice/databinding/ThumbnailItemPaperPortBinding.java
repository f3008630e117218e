/*
 * Binds a thumbnail item layout whose root is a ConstraintLayout and keeps final references to its
 * frame, image, two icon views and number label. `inflate` builds the view tree and hands its root
 * to `bind`. `bind` also works on a view inflated elsewhere. It looks up each child id once and
 * creates an instance only when all five are found, so every public field is non-null for the
 * binding's lifetime.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ThumbnailItemPaperPortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout thumbnailFrameLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView thumbnailItemHide;

  @NonNull
  public final ImageView thumbnailItemScreenChange;

  @NonNull
  public final TextView thumbnailNumber;

  private ThumbnailItemPaperPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout thumbnailFrameLayout, @NonNull ImageView thumbnailImage,
      @NonNull ImageView thumbnailItemHide, @NonNull ImageView thumbnailItemScreenChange,
      @NonNull TextView thumbnailNumber) {
    this.rootView = rootView;
    this.thumbnailFrameLayout = thumbnailFrameLayout;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailItemHide = thumbnailItemHide;
    this.thumbnailItemScreenChange = thumbnailItemScreenChange;
    this.thumbnailNumber = thumbnailNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailItemPaperPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailItemPaperPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is always false here because a true value makes the inflater return the
    // parent instead of the layout root, and `bind` needs the root. Attaching is done by hand
    // below, so passing a null parent with `attachToParent` true fails at `addView` with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.thumbnail_item_paper_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemPaperPortBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Children are checked in field order, so the message names the first missing one. If both
    // `thumbnail_image` and `thumbnail_number` are absent, `thumbnail_image` is reported.
    missingId: {
      id = R.id.thumbnail_frame_layout;
      FrameLayout thumbnailFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFrameLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_item_hide;
      ImageView thumbnailItemHide = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailItemHide == null) {
        break missingId;
      }

      id = R.id.thumbnail_item_screen_change;
      ImageView thumbnailItemScreenChange = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailItemScreenChange == null) {
        break missingId;
      }

      id = R.id.thumbnail_number;
      TextView thumbnailNumber = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all five children were found.
      return new ThumbnailItemPaperPortBinding((ConstraintLayout) rootView, thumbnailFrameLayout,
          thumbnailImage, thumbnailItemHide, thumbnailItemScreenChange, thumbnailNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
