/*
 * Binds the function auto-complete popover layout: a FrameLayout root holding a ListView. inflate
 * loads the layout and optionally attaches it. bind then finds the list by id and either returns
 * the binding or throws with the missing id's name.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class PopoverFunctionAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView functionList;

  private PopoverFunctionAutoCompleteBinding(@NonNull FrameLayout rootView,
      @NonNull ListView functionList) {
    this.rootView = rootView;
    this.functionList = functionList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoverFunctionAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoverFunctionAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is left to the flag below,
    // so inflate returns the popover root itself.
    View root = inflater.inflate(R.layout.popover_function_auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoverFunctionAutoCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.function_list;
      ListView functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      // The list was found, so the only remaining requirement is that the layout root be a
      // FrameLayout for this cast.
      return new PopoverFunctionAutoCompleteBinding((FrameLayout) rootView, functionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
