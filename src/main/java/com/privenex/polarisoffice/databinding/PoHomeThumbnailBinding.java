/*
 * Collects the eight child views of the home thumbnail layout under its RelativeLayout root: land
 * and port containers, land and port images, land and port type icons, a name text and a favorite
 * icon. inflate builds the view tree, and bind resolves each child by id in a fixed order. The
 * binding is created only after all eight are found, and it holds no state beyond these final
 * references.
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

public final class PoHomeThumbnailBinding implements ViewBinding {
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

  private PoHomeThumbnailBinding(@NonNull RelativeLayout rootView,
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
  public static PoHomeThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoHomeThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding below keeps the returned view as the thumbnail root, which
    // bind casts to RelativeLayout. With attachToRoot true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.po_home_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoHomeThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. For example, if home_thumbnail_port
    // is absent, id holds home_thumbnail_port and the five views found before it are dropped. The
    // exception message carries that resource name, and the two type views after it are never
    // searched.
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

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new PoHomeThumbnailBinding((RelativeLayout) rootView, homeThumbnailFavorite,
          homeThumbnailImageLand, homeThumbnailImagePort, homeThumbnailLand, homeThumbnailName,
          homeThumbnailPort, homeThumbnailTypeLand, homeThumbnailTypePort);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message points
    // at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
