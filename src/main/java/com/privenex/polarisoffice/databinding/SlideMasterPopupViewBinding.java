/*
 * Binds the slide_master_popup_view layout: a ConstraintLayout root with one LinearLayout child,
 * slide_master_popup_attach. Both inflate overloads create the tree and call bind, which either
 * returns a binding holding both views or throws naming the absent child.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SlideMasterPopupViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout slideMasterPopupAttach;

  private SlideMasterPopupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout slideMasterPopupAttach) {
    this.rootView = rootView;
    this.slideMasterPopupAttach = slideMasterPopupAttach;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideMasterPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideMasterPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind receives it directly. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.slide_master_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideMasterPopupViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    // Only one child is required, so slide_master_popup_attach is the only name this message can
    // carry.
    missingId: {
      id = R.id.slide_master_popup_attach;
      LinearLayout slideMasterPopupAttach = ViewBindings.findChildViewById(rootView, id);
      if (slideMasterPopupAttach == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new SlideMasterPopupViewBinding((ConstraintLayout) rootView, slideMasterPopupAttach);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
