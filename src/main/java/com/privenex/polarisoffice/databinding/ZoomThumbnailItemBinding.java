/*
 * Binds a zoom thumbnail cell whose LinearLayout root contains an image and a page number label.
 * `inflate` builds the cell and hands its root to `bind`. `bind` returns a binding only if both
 * child ids resolve.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ZoomThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView thumbnailPagenumber;

  private ZoomThumbnailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thumbnailImage, @NonNull TextView thumbnailPagenumber) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailPagenumber = thumbnailPagenumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and without attaching; the caller must add
    // the root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zoom_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomThumbnailItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The image is checked first, so when both children are missing the message names
    // `thumbnail_image`.
    missingId: {
      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_pagenumber;
      TextView thumbnailPagenumber = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPagenumber == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new ZoomThumbnailItemBinding((LinearLayout) rootView, thumbnailImage,
          thumbnailPagenumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
