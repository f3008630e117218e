/*
 * Gives typed access to the add button and recycler view of the slide_thumbnail_panel_port layout.
 * Either inflate overload inflates that layout and passes the root to bind. bind looks up each
 * child by ID in a fixed order and constructs the holder only after all are found; a missing child
 * ends the search with an exception naming its resource ID. Callers keep the returned holder and
 * read its public fields instead of calling findViewById themselves.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class GalroTorPanelPortBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the incoming view to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton galroTorAddBtnPort;

  @NonNull
  public final RecyclerView galroTorRecyclerPort;

  private GalroTorPanelPortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton galroTorAddBtnPort,
      @NonNull RecyclerView galroTorRecyclerPort) {
    this.rootView = rootView;
    this.galroTorAddBtnPort = galroTorAddBtnPort;
    this.galroTorRecyclerPort = galroTorRecyclerPort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalroTorPanelPortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the view is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalroTorPanelPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false for attachToRoot yields layout params
    // matching parent without adding the view. The addView step below does the attaching. If
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.slide_thumbnail_panel_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalroTorPanelPortBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // Every lookup assigns id before searching, so after a break id names the failed child. The
    // add button is checked first, so it is reported when both children are missing.
    missingId: {
      id = R.id.slide_thumbnail_add_btn_port;
      // Searches rootView's descendants and returns null on no match. The result is cast to
      // ImageButton, so a view of another class with this ID throws ClassCastException instead.
      ImageButton galroTorAddBtnPort = ViewBindings.findChildViewById(rootView, id);
      if (galroTorAddBtnPort == null) {
        break missingId;
      }

      id = R.id.slide_thumbnail_recycler_port;
      RecyclerView galroTorRecyclerPort = ViewBindings.findChildViewById(rootView, id);
      if (galroTorRecyclerPort == null) {
        break missingId;
      }

      return new GalroTorPanelPortBinding((ConstraintLayout) rootView,
          galroTorAddBtnPort, galroTorRecyclerPort);
    }
    // Only reachable by break. The resource name built from id makes the failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
