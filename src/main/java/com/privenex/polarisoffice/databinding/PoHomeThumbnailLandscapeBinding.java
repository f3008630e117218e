/*
 * Wraps the landscape home thumbnail layout in one object, with final fields for eight children of
 * its RelativeLayout root: land and port containers, images and type icons, a name text and a
 * favorite icon. inflate creates the tree and passes its root to bind. bind looks up each child by
 * id, one after another, and constructs the binding only when every lookup has returned a view.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class PoHomeThumbnailLandscapeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView homeThumbnailFavorite;

  @NonNull
  public final ImageView homeThumbnailImageLand;

  @NonNull
  public final ImageView homeThumbnailImagePort;

  @NonNull
  public final RelativeLayout homeThumbnailLand;

  @NonNull
  public final TextView homeThumbnailName;

  @NonNull
  public final RelativeLayout homeThumbnailPort;

  @NonNull
  public final ImageView homeThumbnailTypeLand;

  @NonNull
  public final ImageView homeThumbnailTypePort;

  private PoHomeThumbnailLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView homeThumbnailFavorite, @NonNull ImageView homeThumbnailImageLand,
      @NonNull ImageView homeThumbnailImagePort, @NonNull RelativeLayout homeThumbnailLand,
      @NonNull TextView homeThumbnailName, @NonNull RelativeLayout homeThumbnailPort,
      @NonNull ImageView homeThumbnailTypeLand, @NonNull ImageView homeThumbnailTypePort) {
    this.rootView = rootView;
    this.homeThumbnailFavorite = homeThumbnailFavorite;
    this.homeThumbnailImageLand = homeThumbnailImageLand;
    this.homeThumbnailImagePort = homeThumbnailImagePort;
    this.homeThumbnailLand = homeThumbnailLand;
    this.homeThumbnailName = homeThumbnailName;
    this.homeThumbnailPort = homeThumbnailPort;
    this.homeThumbnailTypeLand = homeThumbnailTypeLand;
    this.homeThumbnailTypePort = homeThumbnailTypePort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoHomeThumbnailLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoHomeThumbnailLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.po_home_thumbnail_landscape, parent, false);
    if (attachToParent) {
      // Inflating unattached and attaching by hand keeps root pointing at the layout's own
      // RelativeLayout. attachToParent true with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoHomeThumbnailLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // If home_thumbnail_favorite, the first id, is absent, the block exits before any other lookup
    // and the exception names home_thumbnail_favorite. If only home_thumbnail_type_port is absent,
    // seven views are found and then discarded.
    missingId: {
      id = R.id.home_thumbnail_favorite;
      ImageView homeThumbnailFavorite = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailFavorite == null) {
        break missingId;
      }

      id = R.id.home_thumbnail_image_land;
      ImageView homeThumbnailImageLand = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailImageLand == null) {
        break missingId;
      }

      id = R.id.home_thumbnail_image_port;
      ImageView homeThumbnailImagePort = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailImagePort == null) {
        break missingId;
      }

      id = R.id.home_thumbnail_land;
      RelativeLayout homeThumbnailLand = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailLand == null) {
        break missingId;
      }

      id = R.id.home_thumbnail_name;
      TextView homeThumbnailName = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailName == null) {
        break missingId;
      }

      id = R.id.home_thumbnail_port;
      RelativeLayout homeThumbnailPort = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailPort == null) {
        break missingId;
      }

      id = R.id.home_thumbnail_type_land;
      ImageView homeThumbnailTypeLand = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailTypeLand == null) {
        break missingId;
      }

      id = R.id.home_thumbnail_type_port;
      ImageView homeThumbnailTypePort = ViewBindings.findChildViewById(rootView, id);
      if (homeThumbnailTypePort == null) {
        break missingId;
      }

      // The constructor only stores references, so every view checked above reaches its field
      // unchanged. The root must be a RelativeLayout for this cast.
      return new PoHomeThumbnailLandscapeBinding((RelativeLayout) rootView, homeThumbnailFavorite,
          homeThumbnailImageLand, homeThumbnailImagePort, homeThumbnailLand, homeThumbnailName,
          homeThumbnailPort, homeThumbnailTypeLand, homeThumbnailTypePort);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
