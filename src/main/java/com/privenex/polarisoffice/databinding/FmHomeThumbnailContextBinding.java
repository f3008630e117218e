/*
 * Binds the fm_home_thumbnail_context layout, a LinearLayout root with two image buttons,
 * home_context_delete and home_context_send. Both inflate overloads inflate the layout and call
 * bind. bind looks up the buttons in that order and builds the binding only when both exist;
 * otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class FmHomeThumbnailContextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton homeContextDelete;

  @NonNull
  public final ImageButton homeContextSend;

  private FmHomeThumbnailContextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton homeContextDelete, @NonNull ImageButton homeContextSend) {
    this.rootView = rootView;
    this.homeContextDelete = homeContextDelete;
    this.homeContextSend = homeContextSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmHomeThumbnailContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmHomeThumbnailContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The conditional addView does, and requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.fm_home_thumbnail_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmHomeThumbnailContextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_context_delete;
      ImageButton homeContextDelete = ViewBindings.findChildViewById(rootView, id);
      if (homeContextDelete == null) {
        break missingId;
      }

      // Because id is reassigned here, if only home_context_send is missing, the exception names
      // home_context_send rather than home_context_delete, which was already found.
      id = R.id.home_context_send;
      ImageButton homeContextSend = ViewBindings.findChildViewById(rootView, id);
      if (homeContextSend == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root class fails here with
      // ClassCastException after both lookups succeed.
      return new FmHomeThumbnailContextBinding((LinearLayout) rootView, homeContextDelete,
          homeContextSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
