/*
 * Binds the doc_view layout, which is inflated straight into a caller-supplied container rather
 * than under a root of its own. The container therefore becomes the root: inflate attaches the
 * layout to parent and then binds against parent. bind collects EvBaseView,
 * EvBaseView_dummy_imgview, info_tag and userWaterMarkImageView, failing on the first one missing.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.UserWaterMarkImageView;

public final class DocViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EvBaseView EvBaseView;

  @NonNull
  public final ImageView EvBaseViewDummyImgview;

  @NonNull
  public final CoordinatorLayout infoTag;

  @NonNull
  public final UserWaterMarkImageView userWaterMarkImageView;

  private DocViewBinding(@NonNull View rootView, @NonNull EvBaseView EvBaseView,
      @NonNull ImageView EvBaseViewDummyImgview, @NonNull CoordinatorLayout infoTag,
      @NonNull UserWaterMarkImageView userWaterMarkImageView) {
    this.rootView = rootView;
    this.EvBaseView = EvBaseView;
    this.EvBaseViewDummyImgview = EvBaseViewDummyImgview;
    this.infoTag = infoTag;
    this.userWaterMarkImageView = userWaterMarkImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DocViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it serves as both the inflation target and the root, so a
    // null parent is rejected before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated layout to parent, so no separate addView
    // step is needed.
    inflater.inflate(R.layout.doc_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DocViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.EvBaseView;
      EvBaseView EvBaseView = ViewBindings.findChildViewById(rootView, id);
      if (EvBaseView == null) {
        break missingId;
      }

      id = R.id.EvBaseView_dummy_imgview;
      ImageView EvBaseViewDummyImgview = ViewBindings.findChildViewById(rootView, id);
      if (EvBaseViewDummyImgview == null) {
        break missingId;
      }

      id = R.id.info_tag;
      CoordinatorLayout infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
        break missingId;
      }

      id = R.id.userWaterMarkImageView;
      UserWaterMarkImageView userWaterMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (userWaterMarkImageView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, since it is whatever container the caller
      // passed.
      return new DocViewBinding(rootView, EvBaseView, EvBaseViewDummyImgview, infoTag,
          userWaterMarkImageView);
    }
    // getResourceName turns the ID stored last into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
