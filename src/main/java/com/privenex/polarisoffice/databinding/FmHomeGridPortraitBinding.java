/*
 * Binds the fm_home_grid_portrait layout, a LinearLayout root holding a RecyclerView with ID
 * home_grid, exposing that list as a field and the root through getRoot. bind throws a
 * NullPointerException naming home_grid if the layout lacks it.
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

public final class FmHomeGridPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeGrid;

  private FmHomeGridPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homeGrid) {
    this.rootView = rootView;
    this.homeGrid = homeGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmHomeGridPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmHomeGridPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attachment happens through addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fm_home_grid_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmHomeGridPortraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_grid;
      // Searches beneath rootView for the ID. A null result exits the labelled block toward the
      // exception instead of constructing a half-filled binding.
      RecyclerView homeGrid = ViewBindings.findChildViewById(rootView, id);
      if (homeGrid == null) {
        break missingId;
      }

      return new FmHomeGridPortraitBinding((LinearLayout) rootView, homeGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
