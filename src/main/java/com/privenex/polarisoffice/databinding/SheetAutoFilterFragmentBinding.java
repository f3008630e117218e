/*
 * Binds the sheet_auto_filter_fragment layout, a LinearLayout with a clear button, ascending and
 * descending sort buttons and a data list. Both inflate overloads feed the inflated root into
 * bind, which finds the four children in order and constructs the binding only when all exist. Any
 * absent child stops the search, and its resource name goes into the thrown NullPointerException.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetAutoFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAutoFilterClear;

  @NonNull
  public final ImageButton buttonAutoFilterSortAscending;

  @NonNull
  public final ImageButton buttonAutoFilterSortDescending;

  @NonNull
  public final ListView listData;

  private SheetAutoFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAutoFilterClear, @NonNull ImageButton buttonAutoFilterSortAscending,
      @NonNull ImageButton buttonAutoFilterSortDescending, @NonNull ListView listData) {
    this.rootView = rootView;
    this.buttonAutoFilterClear = buttonAutoFilterClear;
    this.buttonAutoFilterSortAscending = buttonAutoFilterSortAscending;
    this.buttonAutoFilterSortDescending = buttonAutoFilterSortDescending;
    this.listData = listData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetAutoFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetAutoFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the new root rather than parent. parent
    // still supplies layout params, and the conditional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_auto_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetAutoFilterFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it holds exactly the id that was
      // not found. For example, a layout lacking only list_data gets through three lookups and
      // reports list_data.
      id = R.id.button_auto_filter_clear;
      Button buttonAutoFilterClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoFilterClear == null) {
        break missingId;
      }

      id = R.id.button_auto_filter_sort_ascending;
      ImageButton buttonAutoFilterSortAscending = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoFilterSortAscending == null) {
        break missingId;
      }

      id = R.id.button_auto_filter_sort_descending;
      ImageButton buttonAutoFilterSortDescending = ViewBindings.findChildViewById(rootView, id);
      if (buttonAutoFilterSortDescending == null) {
        break missingId;
      }

      id = R.id.list_data;
      ListView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type only surfaces once all four
      // children have been found.
      return new SheetAutoFilterFragmentBinding((LinearLayout) rootView, buttonAutoFilterClear,
          buttonAutoFilterSortAscending, buttonAutoFilterSortDescending, listData);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
