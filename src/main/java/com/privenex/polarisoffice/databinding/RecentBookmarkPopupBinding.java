/*
 * Binds the recent-bookmark popup layout: a ConstraintLayout root with an image button and a text
 * label. inflate creates the root and optionally attaches it. bind then finds both children by id,
 * in order, and constructs the binding only when both exist.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class RecentBookmarkPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bookmarkImage;

  @NonNull
  public final TextView bookmarkText;

  private RecentBookmarkPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bookmarkImage, @NonNull TextView bookmarkText) {
    this.rootView = rootView;
    this.bookmarkImage = bookmarkImage;
    this.bookmarkText = bookmarkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentBookmarkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentBookmarkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the popup's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.recent_bookmark_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentBookmarkPopupBinding bind(@NonNull View rootView) {
    int id;
    // bookmark_image is looked up first, so if both children are missing the exception names
    // bookmark_image. If only bookmark_text is missing, the button already found is dropped and
    // bookmark_text is reported.
    missingId: {
      id = R.id.bookmark_image;
      ImageButton bookmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImage == null) {
        break missingId;
      }

      id = R.id.bookmark_text;
      TextView bookmarkText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkText == null) {
        break missingId;
      }

      return new RecentBookmarkPopupBinding((ConstraintLayout) rootView, bookmarkImage,
          bookmarkText);
    }
    // Converts the id left by the break into its resource name, so the message identifies the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
