/*
 * Binds the thumbnail_item_paper_land layout, exposing a frame container, a thumbnail image, two
 * small indicator images and a number label. inflate builds the tree and passes the root to bind.
 * bind locates the five children by ID in declaration order and constructs the holder only after
 * all are found. The first missing child aborts binding with an exception carrying its resource
 * name. Callers keep the holder and set the image, label and indicators through its public fields.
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

public final class ThumbnailItemPaperLandBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a different root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a FrameLayout. It is looked up separately from thumbnailImage, so both must exist
   * even if one sits inside the other.
   */
  @NonNull
  public final FrameLayout thumbnailFrameLayout;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * thumbnailItemHide and thumbnailItemScreenChange are both ImageViews, told apart only by their
   * IDs.
   */
  @NonNull
  public final ImageView thumbnailItemHide;

  @NonNull
  public final ImageView thumbnailItemScreenChange;

  /**
   * A TextView for the item's number. Setting its text is left to the caller.
   */
  @NonNull
  public final TextView thumbnailNumber;

  private ThumbnailItemPaperLandBinding(@NonNull ConstraintLayout rootView,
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
  public static ThumbnailItemPaperLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailItemPaperLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params because attachToRoot is false. A non-null parent is
    // required when attachToParent triggers addView.
    View root = inflater.inflate(R.layout.thumbnail_item_paper_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemPaperLandBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // The five lookups set id before each search and stop at the first failure. For example, if
    // thumbnail_item_hide and thumbnail_number are both absent, only thumbnail_item_hide is
    // reported.
    missingId: {
      id = R.id.thumbnail_frame_layout;
      // findChildViewById searches the whole subtree under rootView, not just direct children. The
      // result is cast to the declared type, so a class mismatch under this ID throws
      // ClassCastException.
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

      // Checked after the hide indicator and before the number label, matching the field order.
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

      return new ThumbnailItemPaperLandBinding((ConstraintLayout) rootView,
          thumbnailFrameLayout, thumbnailImage, thumbnailItemHide, thumbnailItemScreenChange,
          thumbnailNumber);
    }
    // Reached only through a break, with id still holding the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
