/*
 * Binds the slide_master_view layout: a ConstraintLayout root with a RecyclerView and a title
 * TextView found by id. inflate produces the tree and passes it to bind. bind checks the recycler
 * view, then the title, and constructs the binding only when both exist; otherwise it throws with
 * the missing id's resource name.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SlideMasterViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView is handed out as found; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView slideMasterRecyclerView;

  @NonNull
  public final TextView slideMasterTitle;

  private SlideMasterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView slideMasterRecyclerView, @NonNull TextView slideMasterTitle) {
    this.rootView = rootView;
    this.slideMasterRecyclerView = slideMasterRecyclerView;
    this.slideMasterTitle = slideMasterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideMasterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideMasterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout's own root. When attachToParent
    // is set, the root is added afterwards, and a null parent would throw at addView.
    View root = inflater.inflate(R.layout.slide_master_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideMasterViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    // The recycler view is checked before the title, so if both are absent only
    // slide_master_recycler_view is reported.
    missingId: {
      id = R.id.slide_master_recycler_view;
      RecyclerView slideMasterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (slideMasterRecyclerView == null) {
        break missingId;
      }

      id = R.id.slide_master_title;
      TextView slideMasterTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideMasterTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new SlideMasterViewBinding((ConstraintLayout) rootView, slideMasterRecyclerView,
          slideMasterTitle);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
