/*
 * Binds the slide_master_item layout: a ConstraintLayout root with one ImageView child,
 * slide_master_image. The inflate overloads create the tree and delegate to bind, which returns a
 * binding holding both views or throws if the image child is absent.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SlideMasterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slideMasterImage;

  private SlideMasterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView slideMasterImage) {
    this.rootView = rootView;
    this.slideMasterImage = slideMasterImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideMasterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideMasterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. Attaching
    // happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.slide_master_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideMasterItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported by the exception below.
    int id;
    // With a single lookup, the only id that can ever be reported is slide_master_image.
    missingId: {
      id = R.id.slide_master_image;
      ImageView slideMasterImage = ViewBindings.findChildViewById(rootView, id);
      if (slideMasterImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new SlideMasterItemBinding((ConstraintLayout) rootView, slideMasterImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
