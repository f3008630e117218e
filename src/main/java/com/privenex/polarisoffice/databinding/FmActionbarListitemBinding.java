/*
 * Binds the fm_actionbar_listitem layout: a LinearLayout row with an icon, an icon label and a
 * name label. The root doubles as popupLayout, taken by cast rather than by lookup. bind then
 * finds the icon, the icon name and the menu name in order and fails on the first one missing.
 * inflate creates the row and optionally attaches it to a parent.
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

public final class FmActionbarListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final ImageView popupMenuIcon;

  @NonNull
  public final TextView popupMenuIconName;

  @NonNull
  public final TextView popupMenuName;

  private FmActionbarListitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupLayout, @NonNull ImageView popupMenuIcon,
      @NonNull TextView popupMenuIconName, @NonNull TextView popupMenuName) {
    this.rootView = rootView;
    this.popupLayout = popupLayout;
    this.popupMenuIcon = popupMenuIcon;
    this.popupMenuIconName = popupMenuIconName;
    this.popupMenuName = popupMenuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmActionbarListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmActionbarListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value the row's own root; parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fm_actionbar_listitem, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmActionbarListitemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Taken from rootView itself rather than by findChildViewById, which only searches
      // descendants. This cast is where a root that is not a LinearLayout first throws
      // ClassCastException.
      LinearLayout popupLayout = (LinearLayout) rootView;

      id = R.id.popup_menu_icon;
      ImageView popupMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuIcon == null) {
        break missingId;
      }

      id = R.id.popup_menu_icon_name;
      TextView popupMenuIconName = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuIconName == null) {
        break missingId;
      }

      id = R.id.popup_menu_name;
      // By this point both icon views were found, so a failure here names popup_menu_name.
      TextView popupMenuName = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuName == null) {
        break missingId;
      }

      return new FmActionbarListitemBinding((LinearLayout) rootView, popupLayout, popupMenuIcon,
          popupMenuIconName, popupMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
