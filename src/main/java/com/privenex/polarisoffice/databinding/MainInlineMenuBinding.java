/*
 * Binds a layout rooted at a FrameLayout to typed references for three views under it: a
 * LinearLayout, a ConstraintLayout and a HorizontalScrollView. Both inflate overloads end in bind,
 * and callers can also pass an already inflated root to bind directly. bind looks up each view by
 * id in a fixed order and stops at the first one it cannot find, so a binding is only built when
 * all three views are present.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class MainInlineMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainInlineBackground;

  @NonNull
  public final ConstraintLayout mainInlineLinear;

  @NonNull
  public final HorizontalScrollView mainInlineScroll;

  private MainInlineMenuBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mainInlineBackground, @NonNull ConstraintLayout mainInlineLinear,
      @NonNull HorizontalScrollView mainInlineScroll) {
    this.rootView = rootView;
    this.mainInlineBackground = mainInlineBackground;
    this.mainInlineLinear = mainInlineLinear;
    this.mainInlineScroll = mainInlineScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainInlineMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainInlineMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when a parent is given, and attaches afterwards with addView,
    // so bind receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.main_inline_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainInlineMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.main_inline_background;
      LinearLayout mainInlineBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainInlineBackground == null) {
        break missingId;
      }

      id = R.id.main_inline_linear;
      ConstraintLayout mainInlineLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainInlineLinear == null) {
        break missingId;
      }

      id = R.id.main_inline_scroll;
      HorizontalScrollView mainInlineScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainInlineScroll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a root of any other type throws
      // ClassCastException here instead of reporting a missing id.
      return new MainInlineMenuBinding((FrameLayout) rootView, mainInlineBackground,
          mainInlineLinear, mainInlineScroll);
    }
    // id still holds the last id tried before the break, so the message names the first missing
    // view by its full resource name, in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
