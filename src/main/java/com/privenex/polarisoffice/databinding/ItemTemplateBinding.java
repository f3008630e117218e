/*
 * Binds the item_template layout, a ConstraintLayout root carrying a name TextView and a thumbnail
 * ImageView. The inflate overloads produce the view tree and pass it to bind. bind resolves both
 * children by id and returns them with the root, or throws naming the first missing one.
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

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final ImageView templateThumbnail;

  private ItemTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView templateName,
      @NonNull ImageView templateThumbnail) {
    this.rootView = rootView;
    this.templateName = templateName;
    this.templateThumbnail = templateThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the new view is left detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump past the return to the shared error path with
    // id already set. On success the method returns from inside the block.
    missingId: {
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

      // The ids match ItemBlankBinding's name and thumbnail, without its template_blank TextView.
      // The cast requires a ConstraintLayout root.
      return new ItemTemplateBinding((ConstraintLayout) rootView, templateName, templateThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
