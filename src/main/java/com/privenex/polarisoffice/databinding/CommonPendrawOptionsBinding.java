/*
 * Resolves the common_pendraw_options layout into typed fields: a LinearLayout root, a nested
 * marker_size_layout, twelve AppCompatImageView color views, one WheelButton and five ImageView
 * size views. The inflate overloads create the tree and pass its root to bind. bind looks up all
 * eighteen children in a fixed order and builds the binding only if every one is present. Because
 * the order is fixed, the first id that fails in it is the one reported, which shows where the XML
 * and this class disagree. Fields are final and public, so callers work on the views directly
 * after binding.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.common.widget.WheelButton;
import com.privenex.polarisoffice.R;

public final class CommonPendrawOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like the others, so it must be a descendant of the root; the root LinearLayout
   * itself cannot fill this slot.
   */
  @NonNull
  public final LinearLayout markerSizeLayout;

  /**
   * penDrawColor01 through penDrawColor12 map one-to-one to pen_draw_color_01 through
   * pen_draw_color_12; the numeric suffix of each field matches the suffix of its id.
   */
  @NonNull
  public final AppCompatImageView penDrawColor01;

  @NonNull
  public final AppCompatImageView penDrawColor02;

  @NonNull
  public final AppCompatImageView penDrawColor03;

  @NonNull
  public final AppCompatImageView penDrawColor04;

  @NonNull
  public final AppCompatImageView penDrawColor05;

  @NonNull
  public final AppCompatImageView penDrawColor06;

  @NonNull
  public final AppCompatImageView penDrawColor07;

  @NonNull
  public final AppCompatImageView penDrawColor08;

  @NonNull
  public final AppCompatImageView penDrawColor09;

  @NonNull
  public final AppCompatImageView penDrawColor10;

  @NonNull
  public final AppCompatImageView penDrawColor11;

  @NonNull
  public final AppCompatImageView penDrawColor12;

  /**
   * Declared as WheelButton, so the view at pen_drawing_seekbar must be a WheelButton or subclass;
   * a view of another class fails with a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final WheelButton penDrawingSeekbar;

  /**
   * penSize1 through penSize5 correspond to pen_size_1 through pen_size_5 in the same order.
   */
  @NonNull
  public final ImageView penSize1;

  @NonNull
  public final ImageView penSize2;

  @NonNull
  public final ImageView penSize3;

  @NonNull
  public final ImageView penSize4;

  @NonNull
  public final ImageView penSize5;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking it
   * is non-null.
   */
  private CommonPendrawOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout markerSizeLayout, @NonNull AppCompatImageView penDrawColor01,
      @NonNull AppCompatImageView penDrawColor02, @NonNull AppCompatImageView penDrawColor03,
      @NonNull AppCompatImageView penDrawColor04, @NonNull AppCompatImageView penDrawColor05,
      @NonNull AppCompatImageView penDrawColor06, @NonNull AppCompatImageView penDrawColor07,
      @NonNull AppCompatImageView penDrawColor08, @NonNull AppCompatImageView penDrawColor09,
      @NonNull AppCompatImageView penDrawColor10, @NonNull AppCompatImageView penDrawColor11,
      @NonNull AppCompatImageView penDrawColor12, @NonNull WheelButton penDrawingSeekbar,
      @NonNull ImageView penSize1, @NonNull ImageView penSize2, @NonNull ImageView penSize3,
      @NonNull ImageView penSize4, @NonNull ImageView penSize5) {
    this.rootView = rootView;
    this.markerSizeLayout = markerSizeLayout;
    this.penDrawColor01 = penDrawColor01;
    this.penDrawColor02 = penDrawColor02;
    this.penDrawColor03 = penDrawColor03;
    this.penDrawColor04 = penDrawColor04;
    this.penDrawColor05 = penDrawColor05;
    this.penDrawColor06 = penDrawColor06;
    this.penDrawColor07 = penDrawColor07;
    this.penDrawColor08 = penDrawColor08;
    this.penDrawColor09 = penDrawColor09;
    this.penDrawColor10 = penDrawColor10;
    this.penDrawColor11 = penDrawColor11;
    this.penDrawColor12 = penDrawColor12;
    this.penDrawingSeekbar = penDrawingSeekbar;
    this.penSize1 = penSize1;
    this.penSize2 = penSize2;
    this.penSize3 = penSize3;
    this.penSize4 = penSize4;
    this.penSize5 = penSize5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPendrawOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent the root's XML layout_ attributes are not applied, and
    // the caller is responsible for adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPendrawOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the false flag keeps the
    // returned view as the options root, so bind sees the LinearLayout.
    View root = inflater.inflate(R.layout.common_pendraw_options, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPendrawOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break carries the failing id out of the block.
    // Example: if the XML lost both pen_draw_color_07 and pen_size_2, the break happens at the
    // color lookup, pen_size_2 is never checked, and the exception names only pen_draw_color_07.
    missingId: {
      id = R.id.marker_size_layout;
      LinearLayout markerSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (markerSizeLayout == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_01;
      // findChildViewById is generic, so assigning to an AppCompatImageView local inserts a cast;
      // a view of another type at this id throws a ClassCastException instead of the missing-view
      // error.
      AppCompatImageView penDrawColor01 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor01 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_02;
      AppCompatImageView penDrawColor02 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor02 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_03;
      AppCompatImageView penDrawColor03 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor03 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_04;
      AppCompatImageView penDrawColor04 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor04 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_05;
      AppCompatImageView penDrawColor05 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor05 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_06;
      AppCompatImageView penDrawColor06 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor06 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_07;
      AppCompatImageView penDrawColor07 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor07 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_08;
      AppCompatImageView penDrawColor08 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor08 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_09;
      AppCompatImageView penDrawColor09 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor09 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_10;
      AppCompatImageView penDrawColor10 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor10 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_11;
      AppCompatImageView penDrawColor11 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor11 == null) {
        break missingId;
      }

      id = R.id.pen_draw_color_12;
      AppCompatImageView penDrawColor12 = ViewBindings.findChildViewById(rootView, id);
      if (penDrawColor12 == null) {
        break missingId;
      }

      id = R.id.pen_drawing_seekbar;
      WheelButton penDrawingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (penDrawingSeekbar == null) {
        break missingId;
      }

      id = R.id.pen_size_1;
      ImageView penSize1 = ViewBindings.findChildViewById(rootView, id);
      if (penSize1 == null) {
        break missingId;
      }

      id = R.id.pen_size_2;
      ImageView penSize2 = ViewBindings.findChildViewById(rootView, id);
      if (penSize2 == null) {
        break missingId;
      }

      id = R.id.pen_size_3;
      ImageView penSize3 = ViewBindings.findChildViewById(rootView, id);
      if (penSize3 == null) {
        break missingId;
      }

      id = R.id.pen_size_4;
      ImageView penSize4 = ViewBindings.findChildViewById(rootView, id);
      if (penSize4 == null) {
        break missingId;
      }

      id = R.id.pen_size_5;
      ImageView penSize5 = ViewBindings.findChildViewById(rootView, id);
      if (penSize5 == null) {
        break missingId;
      }

      // The root cast comes last, after all eighteen lookups, so a wrong root type only shows once
      // every child has been found.
      return new CommonPendrawOptionsBinding((LinearLayout) rootView, markerSizeLayout,
          penDrawColor01, penDrawColor02, penDrawColor03, penDrawColor04, penDrawColor05,
          penDrawColor06, penDrawColor07, penDrawColor08, penDrawColor09, penDrawColor10,
          penDrawColor11, penDrawColor12, penDrawingSeekbar, penSize1, penSize2, penSize3, penSize4,
          penSize5);
    }
    // getResourceName returns the package:type/entry form, so the message ends like
    // com.privenex.polarisoffice:id/pen_size_3.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind are not forced by the
    // compiler to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
