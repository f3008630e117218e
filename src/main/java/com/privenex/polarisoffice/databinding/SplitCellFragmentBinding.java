/*
 * Binds the split_cell_fragment layout, exposing its title bar container, a multiplication image,
 * a nested scroll view, and a text view plus ExEditText pair for both columns and rows. inflate
 * builds the tree and passes the root to bind. bind looks up all seven children by ID in a fixed
 * order and constructs the holder only if every one is found. The first child that cannot be found
 * stops the search, and its resource name is reported in the exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class SplitCellFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actiontitlebarLayout;

  @NonNull
  public final ImageView multiplication;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * The columns input. It is paired with splitCellColumnsTextView, just as the rows input is
   * paired with splitCellRowsTextView.
   */
  @NonNull
  public final ExEditText splitCellColumnsEditText;

  @NonNull
  public final TextView splitCellColumnsTextView;

  @NonNull
  public final ExEditText splitCellRowsEditText;

  @NonNull
  public final TextView splitCellRowsTextView;

  private SplitCellFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actiontitlebarLayout, @NonNull ImageView multiplication,
      @NonNull NestedScrollView nestedScroll, @NonNull ExEditText splitCellColumnsEditText,
      @NonNull TextView splitCellColumnsTextView, @NonNull ExEditText splitCellRowsEditText,
      @NonNull TextView splitCellRowsTextView) {
    this.rootView = rootView;
    this.actiontitlebarLayout = actiontitlebarLayout;
    this.multiplication = multiplication;
    this.nestedScroll = nestedScroll;
    this.splitCellColumnsEditText = splitCellColumnsEditText;
    this.splitCellColumnsTextView = splitCellColumnsTextView;
    this.splitCellRowsEditText = splitCellRowsEditText;
    this.splitCellRowsTextView = splitCellRowsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitCellFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitCellFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attachToRoot is false. Attaching is done
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.split_cell_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitCellFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its ID.
    int id;
    // The seven lookups run top to bottom, each setting id before it searches. For example, if
    // multiplication and split_cell_rows_edit_text are both missing, the search stops at
    // multiplication and only that ID is reported.
    missingId: {
      id = R.id.actiontitlebar_layout;
      // findChildViewById searches every descendant, so these views need not be direct children of
      // the root. Each result is cast to its declared type, and a class mismatch under a matching
      // ID throws ClassCastException.
      LinearLayout actiontitlebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actiontitlebarLayout == null) {
        break missingId;
      }

      id = R.id.multiplication;
      ImageView multiplication = ViewBindings.findChildViewById(rootView, id);
      if (multiplication == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      // The columns views are looked up before the rows views, matching the field order.
      id = R.id.split_cell_columns_edit_text;
      ExEditText splitCellColumnsEditText = ViewBindings.findChildViewById(rootView, id);
      if (splitCellColumnsEditText == null) {
        break missingId;
      }

      id = R.id.split_cell_columns_text_view;
      TextView splitCellColumnsTextView = ViewBindings.findChildViewById(rootView, id);
      if (splitCellColumnsTextView == null) {
        break missingId;
      }

      // The rows edit text must be an ExEditText. A plain EditText with this ID would fail the
      // cast.
      id = R.id.split_cell_rows_edit_text;
      ExEditText splitCellRowsEditText = ViewBindings.findChildViewById(rootView, id);
      if (splitCellRowsEditText == null) {
        break missingId;
      }

      id = R.id.split_cell_rows_text_view;
      TextView splitCellRowsTextView = ViewBindings.findChildViewById(rootView, id);
      if (splitCellRowsTextView == null) {
        break missingId;
      }

      return new SplitCellFragmentBinding((ConstraintLayout) rootView, actiontitlebarLayout,
          multiplication, nestedScroll, splitCellColumnsEditText, splitCellColumnsTextView,
          splitCellRowsEditText, splitCellRowsTextView);
    }
    // Reached only through a break, so id is always the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
