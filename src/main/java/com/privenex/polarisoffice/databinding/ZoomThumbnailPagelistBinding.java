/*
 * Binds a zoom page list layout whose LinearLayout root contains a single GridView. `inflate`
 * creates the layout and passes its root to `bind`, which resolves the grid or throws.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ZoomThumbnailPagelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView zoomPagelistGrid;

  private ZoomThumbnailPagelistBinding(@NonNull LinearLayout rootView,
      @NonNull GridView zoomPagelistGrid) {
    this.rootView = rootView;
    this.zoomPagelistGrid = zoomPagelistGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomThumbnailPagelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomThumbnailPagelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zoom_thumbnail_pagelist, parent, false);
    if (attachToParent) {
      // Attaching manually after an unattached inflate keeps `bind` working on the layout root
      // instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomThumbnailPagelistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With only one required child, the missing-id message can only ever name
    // `zoom_pagelist_grid`.
    missingId: {
      id = R.id.zoom_pagelist_grid;
      GridView zoomPagelistGrid = ViewBindings.findChildViewById(rootView, id);
      if (zoomPagelistGrid == null) {
        break missingId;
      }

      // Any root type other than LinearLayout makes this cast throw ClassCastException.
      return new ZoomThumbnailPagelistBinding((LinearLayout) rootView, zoomPagelistGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
