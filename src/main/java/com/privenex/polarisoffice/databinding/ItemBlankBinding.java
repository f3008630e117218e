/*
 * Binds the item_blank layout, a ConstraintLayout root with two TextViews and an ImageView.
 * inflate creates the tree detached, attaches it to parent only on request, and delegates to bind.
 * bind fetches template_blank, template_name and template_thumbnail in that order. It returns a
 * binding holding all three, or throws naming the first one absent.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class ItemBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateBlank;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final ImageView templateThumbnail;

  private ItemBlankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView templateBlank,
      @NonNull TextView templateName, @NonNull ImageView templateThumbnail) {
    this.rootView = rootView;
    this.templateBlank = templateBlank;
    this.templateName = templateName;
    this.templateThumbnail = templateThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_blank, parent, false);
    // parent is @Nullable, yet with attachToParent true it must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlankBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.template_blank;
      TextView templateBlank = ViewBindings.findChildViewById(rootView, id);
      if (templateBlank == null) {
        break missingId;
      }

      id = R.id.template_name;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.template_thumbnail;
      ImageView templateThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (templateThumbnail == null) {
        break missingId;
      }

      // The fields are final and set once here. The binding holds the found views and keeps no
      // further state.
      return new ItemBlankBinding((ConstraintLayout) rootView, templateBlank, templateName,
          templateThumbnail);
    }
    // This line is reached only through break, so id holds the lookup that failed. If that id has
    // no resource entry, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
