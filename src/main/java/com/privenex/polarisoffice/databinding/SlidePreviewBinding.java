/*
 * Binds the slide_preview layout, exposing two preview surfaces: a SlideShowGLSurfaceView and a
 * SlideShowSurfaceView. inflate builds the tree and passes the root to bind. bind requires both
 * surfaces to be present and fails fast on the first one missing. Callers get both surfaces from
 * one holder.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.document.slide.SlideShowGLSurfaceView;
import com.privenex.document.slide.SlideShowSurfaceView;
import com.privenex.polarisoffice.R;

public final class SlidePreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to RelativeLayout, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required like the other surface, even though callers may use only one of them.
   */
  @NonNull
  public final SlideShowGLSurfaceView slidePreviewGlImage;

  @NonNull
  public final SlideShowSurfaceView slidePreviewImage;

  private SlidePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideShowGLSurfaceView slidePreviewGlImage,
      @NonNull SlideShowSurfaceView slidePreviewImage) {
    this.rootView = rootView;
    this.slidePreviewGlImage = slidePreviewGlImage;
    this.slidePreviewImage = slidePreviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build matching layout params. Attaching happens below,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slide_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidePreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // id is reassigned before each search, so a break leaves it naming the absent view. The GL
    // surface is checked first and is reported when both are missing.
    missingId: {
      id = R.id.slide_preview_gl_image;
      // Searches below rootView and returns null on no match. The result is cast to the declared
      // surface class, so a mismatched class under this ID throws ClassCastException.
      SlideShowGLSurfaceView slidePreviewGlImage = ViewBindings.findChildViewById(rootView, id);
      if (slidePreviewGlImage == null) {
        break missingId;
      }

      id = R.id.slide_preview_image;
      SlideShowSurfaceView slidePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (slidePreviewImage == null) {
        break missingId;
      }

      return new SlidePreviewBinding((RelativeLayout) rootView, slidePreviewGlImage,
          slidePreviewImage);
    }
    // Reached only by a break. The ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
