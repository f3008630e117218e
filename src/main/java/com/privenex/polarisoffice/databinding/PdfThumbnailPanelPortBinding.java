/*
 * Binds the portrait thumbnail panel layout: a ConstraintLayout root with a single RecyclerView.
 * Either inflate overload produces the root and passes it to bind. bind can also take a root
 * inflated elsewhere, and it returns a binding only once the RecyclerView has been found by id.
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

public final class PdfThumbnailPanelPortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pdfThumbnailRecyclerPort;

  private PdfThumbnailPanelPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pdfThumbnailRecyclerPort) {
    this.rootView = rootView;
    this.pdfThumbnailRecyclerPort = pdfThumbnailRecyclerPort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfThumbnailPanelPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfThumbnailPanelPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the panel's root rather than the parent. A
    // given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.pdf_thumbnail_panel_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfThumbnailPanelPortBinding bind(@NonNull View rootView) {
    int id;
    // If pdf_thumbnail_recycler_port is not found under rootView, control leaves this block with
    // id still holding that value. The code after the block turns it into a resource name for the
    // exception message.
    missingId: {
      id = R.id.pdf_thumbnail_recycler_port;
      RecyclerView pdfThumbnailRecyclerPort = ViewBindings.findChildViewById(rootView, id);
      if (pdfThumbnailRecyclerPort == null) {
        break missingId;
      }

      return new PdfThumbnailPanelPortBinding((ConstraintLayout) rootView,
          pdfThumbnailRecyclerPort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
