/*
 * Binds the cell_conditional_formatting_fragment layout. It exposes a content frame, two sign
 * images, two value fields of the app's ExEditText type, a separator and a subtitle. inflate
 * produces the tree from R.layout.cell_conditional_formatting_fragment without attaching it,
 * optionally adds it to the parent, and passes the root to bind. bind looks up the seven children
 * in a fixed order and either returns a binding holding all of them or throws, naming the first
 * one absent. The fields are final, so a binding stays tied to one inflated tree.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;

public final class CellConditionalFormattingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout; it is found by its own id and is a
   * separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout cellConditionalFormattingFragmentContentFrame;

  @NonNull
  public final AppCompatImageView cellConditionalFormattingFragmentFirstSign;

  /**
   * Typed as the app's ExEditText, so the view with this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExEditText cellConditionalFormattingFragmentFirstValue;

  @NonNull
  public final AppCompatImageView cellConditionalFormattingFragmentSecondSign;

  @NonNull
  public final ExEditText cellConditionalFormattingFragmentSecondValue;

  /**
   * Cast to AppCompatTextView in bind, so a plain TextView with this id in the layout would throw
   * ClassCastException there.
   */
  @NonNull
  public final AppCompatTextView cellConditionalFormattingFragmentSeparator;

  @NonNull
  public final AppCompatTextView cellConditionalFormattingFragmentSubTitle;

  /**
   * Private, so an instance can only be obtained through bind after all seven lookups have
   * succeeded.
   */
  private CellConditionalFormattingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellConditionalFormattingFragmentContentFrame,
      @NonNull AppCompatImageView cellConditionalFormattingFragmentFirstSign,
      @NonNull ExEditText cellConditionalFormattingFragmentFirstValue,
      @NonNull AppCompatImageView cellConditionalFormattingFragmentSecondSign,
      @NonNull ExEditText cellConditionalFormattingFragmentSecondValue,
      @NonNull AppCompatTextView cellConditionalFormattingFragmentSeparator,
      @NonNull AppCompatTextView cellConditionalFormattingFragmentSubTitle) {
    this.rootView = rootView;
    this.cellConditionalFormattingFragmentContentFrame = cellConditionalFormattingFragmentContentFrame;
    this.cellConditionalFormattingFragmentFirstSign = cellConditionalFormattingFragmentFirstSign;
    this.cellConditionalFormattingFragmentFirstValue = cellConditionalFormattingFragmentFirstValue;
    this.cellConditionalFormattingFragmentSecondSign = cellConditionalFormattingFragmentSecondSign;
    this.cellConditionalFormattingFragmentSecondValue = cellConditionalFormattingFragmentSecondValue;
    this.cellConditionalFormattingFragmentSeparator = cellConditionalFormattingFragmentSeparator;
    this.cellConditionalFormattingFragmentSubTitle = cellConditionalFormattingFragmentSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellConditionalFormattingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static CellConditionalFormattingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's LayoutParams from
    // parent without adding it, so the addView below attaches a root that already has them.
    View root = inflater.inflate(R.layout.cell_conditional_formatting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id the error names. For example, if first_value and sub_title
   * are both absent, the break at first_value fires first and id stays
   * R.id.cell_conditional_formatting_fragment_first_value.
   */
  @NonNull
  public static CellConditionalFormattingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_conditional_formatting_fragment_content_frame;
      // findChildViewById returns null when no child has this id; the assignment casts to
      // ConstraintLayout, so a differently typed view with this id throws ClassCastException
      // rather than reaching the break.
      ConstraintLayout cellConditionalFormattingFragmentContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionalFormattingFragmentContentFrame == null) {
        break missingId;
      }

      id = R.id.cell_conditional_formatting_fragment_first_sign;
      AppCompatImageView cellConditionalFormattingFragmentFirstSign = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionalFormattingFragmentFirstSign == null) {
        break missingId;
      }

      id = R.id.cell_conditional_formatting_fragment_first_value;
      ExEditText cellConditionalFormattingFragmentFirstValue = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionalFormattingFragmentFirstValue == null) {
        break missingId;
      }

      id = R.id.cell_conditional_formatting_fragment_second_sign;
      AppCompatImageView cellConditionalFormattingFragmentSecondSign = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionalFormattingFragmentSecondSign == null) {
        break missingId;
      }

      id = R.id.cell_conditional_formatting_fragment_second_value;
      ExEditText cellConditionalFormattingFragmentSecondValue = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionalFormattingFragmentSecondValue == null) {
        break missingId;
      }

      id = R.id.cell_conditional_formatting_fragment_separator;
      AppCompatTextView cellConditionalFormattingFragmentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionalFormattingFragmentSeparator == null) {
        break missingId;
      }

      id = R.id.cell_conditional_formatting_fragment_sub_title;
      AppCompatTextView cellConditionalFormattingFragmentSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellConditionalFormattingFragmentSubTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; it
      // comes after all lookups, so a missing child is reported before a wrong root type.
      return new CellConditionalFormattingFragmentBinding((ConstraintLayout) rootView,
          cellConditionalFormattingFragmentContentFrame, cellConditionalFormattingFragmentFirstSign,
          cellConditionalFormattingFragmentFirstValue, cellConditionalFormattingFragmentSecondSign,
          cellConditionalFormattingFragmentSecondValue, cellConditionalFormattingFragmentSeparator,
          cellConditionalFormattingFragmentSubTitle);
    }
    // Converts the last tried id to its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
