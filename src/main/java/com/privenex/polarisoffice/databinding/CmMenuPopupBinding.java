/*
 * Holds the cm_menu_popup view tree, a LinearLayout root with one ListView, so callers get the
 * list without looking it up themselves. Both inflate overloads funnel into bind, which checks
 * that the list exists before building the binding.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CmMenuPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cmMenuList;

  private CmMenuPopupBinding(@NonNull LinearLayout rootView, @NonNull ListView cmMenuList) {
    this.rootView = rootView;
    this.cmMenuList = cmMenuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and its XML layout_ attributes have no
    // container to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the addView below, so bind
    // gets the popup root, not the parent.
    View root = inflater.inflate(R.layout.cm_menu_popup, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmMenuPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cm_menu_list;
      // findChildViewById searches below rootView, so the ListView must be a descendant of the
      // root, not the root itself.
      ListView cmMenuList = ViewBindings.findChildViewById(rootView, id);
      if (cmMenuList == null) {
        break missingId;
      }

      return new CmMenuPopupBinding((LinearLayout) rootView, cmMenuList);
    }
    // Reached only when the list is missing, so id still holds cm_menu_list's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
