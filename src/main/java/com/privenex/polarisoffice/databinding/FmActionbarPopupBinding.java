/*
 * Binds the fm_actionbar_popup layout, a LinearLayout root holding one RecyclerView, fm_more_list.
 * inflate builds the tree detached or attached, and bind confirms the list exists before wrapping
 * it together with the root.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class FmActionbarPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fmMoreList;

  private FmActionbarPopupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fmMoreList) {
    this.rootView = rootView;
    this.fmMoreList = fmMoreList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmActionbarPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the popup root is left detached with no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmActionbarPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes sure the popup root is what gets returned. Attachment is done next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fm_actionbar_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmActionbarPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.fm_more_list;
      RecyclerView fmMoreList = ViewBindings.findChildViewById(rootView, id);
      if (fmMoreList == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another root type throws ClassCastException.
      return new FmActionbarPopupBinding((LinearLayout) rootView, fmMoreList);
    }
    // The message carries the full resource name of fm_more_list, the only ID this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
