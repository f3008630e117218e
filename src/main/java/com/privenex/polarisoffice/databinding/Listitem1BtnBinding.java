/*
 * Binds the listitem_1_btn layout, whose LinearLayout root holds a TextView and an ImageView.
 * inflate inflates the layout without attaching it, optionally adds it to a parent, and calls
 * bind. bind finds ListItemText1 and then RightButton. It returns a binding holding both, or
 * throws naming the first absent one.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class Listitem1BtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ListItemText1;

  @NonNull
  public final ImageView RightButton;

  private Listitem1BtnBinding(@NonNull LinearLayout rootView, @NonNull TextView ListItemText1,
      @NonNull ImageView RightButton) {
    this.rootView = rootView;
    this.ListItemText1 = ListItemText1;
    this.RightButton = RightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Listitem1BtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Listitem1BtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_1_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Listitem1BtnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Order matters for the error text. When both views are absent the message names
      // ListItemText1, since the first failed lookup breaks out before RightButton is tried.
      id = R.id.ListItemText1;
      TextView ListItemText1 = ViewBindings.findChildViewById(rootView, id);
      if (ListItemText1 == null) {
        break missingId;
      }

      id = R.id.RightButton;
      ImageView RightButton = ViewBindings.findChildViewById(rootView, id);
      if (RightButton == null) {
        break missingId;
      }

      // The cast rootView and its two children are stored as they are; the binding's fields later
      // return these same view instances.
      return new Listitem1BtnBinding((LinearLayout) rootView, ListItemText1, RightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
