/*
 * Wraps one inflated cm_menu_item row, a LinearLayout holding two ImageViews, a TextView and a
 * RadioButton, and exposes those children as final fields. Callers either inflate the layout
 * through one of the two inflate overloads or hand an existing row to bind. Both paths end in
 * bind, which resolves every child by id before the object is built. Once constructed, the binding
 * never changes its references.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CmMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cmMenuIcon;

  @NonNull
  public final TextView cmMenuName;

  @NonNull
  public final RadioButton cmMenuRadio;

  @NonNull
  public final ImageView cmMenuStat;

  private CmMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cmMenuIcon,
      @NonNull TextView cmMenuName, @NonNull RadioButton cmMenuRadio,
      @NonNull ImageView cmMenuStat) {
    this.rootView = rootView;
    this.cmMenuIcon = cmMenuIcon;
    this.cmMenuName = cmMenuName;
    this.cmMenuRadio = cmMenuRadio;
    this.cmMenuStat = cmMenuStat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the inflater's attach flag false lets it build the root's
    // layout params from parent, and bind still receives the row root rather than the parent.
    View root = inflater.inflate(R.layout.cm_menu_item, parent, false);
    // attachToParent true requires a non-null parent; with null the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view in the order icon, name, radio, stat; only that one is reported even if several are
    // absent.
    missingId: {
      id = R.id.cm_menu_icon;
      ImageView cmMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (cmMenuIcon == null) {
        break missingId;
      }

      id = R.id.cm_menu_name;
      TextView cmMenuName = ViewBindings.findChildViewById(rootView, id);
      if (cmMenuName == null) {
        break missingId;
      }

      id = R.id.cm_menu_radio;
      RadioButton cmMenuRadio = ViewBindings.findChildViewById(rootView, id);
      if (cmMenuRadio == null) {
        break missingId;
      }

      id = R.id.cm_menu_stat;
      ImageView cmMenuStat = ViewBindings.findChildViewById(rootView, id);
      if (cmMenuStat == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, so a root of the wrong type
      // surfaces as a ClassCastException rather than the missing-view error.
      return new CmMenuItemBinding((LinearLayout) rootView, cmMenuIcon, cmMenuName, cmMenuRadio,
          cmMenuStat);
    }
    // getResourceName turns the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
