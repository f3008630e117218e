/*
 * Binds the landscape thumbnail panel layout, whose ConstraintLayout root holds one RecyclerView.
 * inflate loads the layout, optionally attaches it, then hands the root to bind. bind looks the
 * RecyclerView up by id and throws if it is absent, so callers get either a complete binding or an
 * exception.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class PdfThumbnailPanelLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pdfThumbnailRecyclerLand;

  private PdfThumbnailPanelLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pdfThumbnailRecyclerLand) {
    this.rootView = rootView;
    this.pdfThumbnailRecyclerLand = pdfThumbnailRecyclerLand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfThumbnailPanelLandBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and the view is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfThumbnailPanelLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_thumbnail_panel_land, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfThumbnailPanelLandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdf_thumbnail_recycler_land;
      RecyclerView pdfThumbnailRecyclerLand = ViewBindings.findChildViewById(rootView, id);
      if (pdfThumbnailRecyclerLand == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new PdfThumbnailPanelLandBinding((ConstraintLayout) rootView,
          pdfThumbnailRecyclerLand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
