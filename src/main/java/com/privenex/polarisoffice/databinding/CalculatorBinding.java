/*
 * Holds typed references to every widget of the calculator layout, so callers reach the keypad
 * buttons, display text, dividers and title without their own lookups. The inflate methods build
 * the view tree from R.layout.calculator and hand its root to bind. bind finds each required child
 * by id, stops at the first one that is absent, and builds the object only if every lookup
 * succeeds. The constructor is private, so an instance exists only after all twenty-seven child
 * lookups have succeeded, and every public field is non-null for the life of the binding.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class CalculatorBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same cast view for the
   * calculator field, so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton calAdditionButton;

  @NonNull
  public final ImageButton calBackButton;

  @NonNull
  public final Button calCButton;

  @NonNull
  public final Button calCEButton;

  @NonNull
  public final ImageButton calDismissButton;

  @NonNull
  public final ImageButton calDivisionButton;

  @NonNull
  public final Button calEightButton;

  @NonNull
  public final Button calFiveButton;

  @NonNull
  public final Button calFourButton;

  @NonNull
  public final LinearLayout calMainView;

  @NonNull
  public final ImageButton calMultiplicationButton;

  @NonNull
  public final Button calNineButton;

  @NonNull
  public final Button calOneButton;

  @NonNull
  public final ImageButton calPlusMinusButton;

  @NonNull
  public final ImageButton calPointButton;

  @NonNull
  public final ImageButton calResultButton;

  @NonNull
  public final Button calSevenButton;

  @NonNull
  public final Button calSixButton;

  @NonNull
  public final ImageButton calSubtractionButton;

  @NonNull
  public final TextView calTextView;

  @NonNull
  public final Button calThreeButton;

  @NonNull
  public final LinearLayout calTopView;

  @NonNull
  public final Button calTwoButton;

  @NonNull
  public final Button calZeroButton;

  /**
   * Not looked up by id: bind reuses the cast root view here, so this field and getRoot() are
   * always the same object.
   */
  @NonNull
  public final ConstraintLayout calculator;

  /**
   * Kept as a plain View, so only View methods are available without a cast; bind locates it by
   * R.id.calculator_divider.
   */
  @NonNull
  public final View calculatorDivider;

  @NonNull
  public final View calculatorTopDivider;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which guarantees each argument was found; it
   * stores the references without checking them again.
   */
  private CalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton calAdditionButton, @NonNull ImageButton calBackButton,
      @NonNull Button calCButton, @NonNull Button calCEButton,
      @NonNull ImageButton calDismissButton, @NonNull ImageButton calDivisionButton,
      @NonNull Button calEightButton, @NonNull Button calFiveButton, @NonNull Button calFourButton,
      @NonNull LinearLayout calMainView, @NonNull ImageButton calMultiplicationButton,
      @NonNull Button calNineButton, @NonNull Button calOneButton,
      @NonNull ImageButton calPlusMinusButton, @NonNull ImageButton calPointButton,
      @NonNull ImageButton calResultButton, @NonNull Button calSevenButton,
      @NonNull Button calSixButton, @NonNull ImageButton calSubtractionButton,
      @NonNull TextView calTextView, @NonNull Button calThreeButton,
      @NonNull LinearLayout calTopView, @NonNull Button calTwoButton, @NonNull Button calZeroButton,
      @NonNull ConstraintLayout calculator, @NonNull View calculatorDivider,
      @NonNull View calculatorTopDivider, @NonNull TextView title) {
    this.rootView = rootView;
    this.calAdditionButton = calAdditionButton;
    this.calBackButton = calBackButton;
    this.calCButton = calCButton;
    this.calCEButton = calCEButton;
    this.calDismissButton = calDismissButton;
    this.calDivisionButton = calDivisionButton;
    this.calEightButton = calEightButton;
    this.calFiveButton = calFiveButton;
    this.calFourButton = calFourButton;
    this.calMainView = calMainView;
    this.calMultiplicationButton = calMultiplicationButton;
    this.calNineButton = calNineButton;
    this.calOneButton = calOneButton;
    this.calPlusMinusButton = calPlusMinusButton;
    this.calPointButton = calPointButton;
    this.calResultButton = calResultButton;
    this.calSevenButton = calSevenButton;
    this.calSixButton = calSixButton;
    this.calSubtractionButton = calSubtractionButton;
    this.calTextView = calTextView;
    this.calThreeButton = calThreeButton;
    this.calTopView = calTopView;
    this.calTwoButton = calTwoButton;
    this.calZeroButton = calZeroButton;
    this.calculator = calculator;
    this.calculatorDivider = calculatorDivider;
    this.calculatorTopDivider = calculatorTopDivider;
    this.title = title;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than View, so callers can use
   * ConstraintLayout methods on it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a parent,
   * and the caller must attach the returned root itself.
   */
  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it
   * directly and a null parent throws.
   */
  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attaching is asked for. Passing parent lets the inflater
    // build the root's LayoutParams from it, and the explicit addView below does the attaching, so
    // bind runs on the same root either way.
    View root = inflater.inflate(R.layout.calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and reports only the first one missing. For example, if both
   * calDismissButton and title were absent, id still holds R.id.calDismissButton when the break
   * happens, so the message names that one.
   */
  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can read the last id tried.
    int id;
    // Any break leaves this block and falls through to the throw; the only normal exit is the
    // return at its end.
    missingId: {
      id = R.id.calAdditionButton;
      // findChildViewById searches below the root and returns null when nothing matches. The
      // assignment casts to the declared type, so a view of the wrong class throws
      // ClassCastException instead of reaching the break.
      ImageButton calAdditionButton = ViewBindings.findChildViewById(rootView, id);
      if (calAdditionButton == null) {
        break missingId;
      }

      id = R.id.calBackButton;
      ImageButton calBackButton = ViewBindings.findChildViewById(rootView, id);
      if (calBackButton == null) {
        break missingId;
      }

      id = R.id.calCButton;
      Button calCButton = ViewBindings.findChildViewById(rootView, id);
      if (calCButton == null) {
        break missingId;
      }

      id = R.id.calCEButton;
      Button calCEButton = ViewBindings.findChildViewById(rootView, id);
      if (calCEButton == null) {
        break missingId;
      }

      id = R.id.calDismissButton;
      ImageButton calDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (calDismissButton == null) {
        break missingId;
      }

      id = R.id.calDivisionButton;
      ImageButton calDivisionButton = ViewBindings.findChildViewById(rootView, id);
      if (calDivisionButton == null) {
        break missingId;
      }

      id = R.id.calEightButton;
      Button calEightButton = ViewBindings.findChildViewById(rootView, id);
      if (calEightButton == null) {
        break missingId;
      }

      id = R.id.calFiveButton;
      Button calFiveButton = ViewBindings.findChildViewById(rootView, id);
      if (calFiveButton == null) {
        break missingId;
      }

      id = R.id.calFourButton;
      Button calFourButton = ViewBindings.findChildViewById(rootView, id);
      if (calFourButton == null) {
        break missingId;
      }

      id = R.id.calMainView;
      // Cast to LinearLayout at assignment, so this id must belong to a LinearLayout or a subclass
      // of it in the layout.
      LinearLayout calMainView = ViewBindings.findChildViewById(rootView, id);
      if (calMainView == null) {
        break missingId;
      }

      id = R.id.calMultiplicationButton;
      ImageButton calMultiplicationButton = ViewBindings.findChildViewById(rootView, id);
      if (calMultiplicationButton == null) {
        break missingId;
      }

      id = R.id.calNineButton;
      Button calNineButton = ViewBindings.findChildViewById(rootView, id);
      if (calNineButton == null) {
        break missingId;
      }

      id = R.id.calOneButton;
      Button calOneButton = ViewBindings.findChildViewById(rootView, id);
      if (calOneButton == null) {
        break missingId;
      }

      id = R.id.calPlusMinusButton;
      ImageButton calPlusMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (calPlusMinusButton == null) {
        break missingId;
      }

      id = R.id.calPointButton;
      ImageButton calPointButton = ViewBindings.findChildViewById(rootView, id);
      if (calPointButton == null) {
        break missingId;
      }

      id = R.id.calResultButton;
      ImageButton calResultButton = ViewBindings.findChildViewById(rootView, id);
      if (calResultButton == null) {
        break missingId;
      }

      id = R.id.calSevenButton;
      Button calSevenButton = ViewBindings.findChildViewById(rootView, id);
      if (calSevenButton == null) {
        break missingId;
      }

      id = R.id.calSixButton;
      Button calSixButton = ViewBindings.findChildViewById(rootView, id);
      if (calSixButton == null) {
        break missingId;
      }

      id = R.id.calSubtractionButton;
      ImageButton calSubtractionButton = ViewBindings.findChildViewById(rootView, id);
      if (calSubtractionButton == null) {
        break missingId;
      }

      id = R.id.calTextView;
      TextView calTextView = ViewBindings.findChildViewById(rootView, id);
      if (calTextView == null) {
        break missingId;
      }

      id = R.id.calThreeButton;
      Button calThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (calThreeButton == null) {
        break missingId;
      }

      id = R.id.calTopView;
      LinearLayout calTopView = ViewBindings.findChildViewById(rootView, id);
      if (calTopView == null) {
        break missingId;
      }

      id = R.id.calTwoButton;
      Button calTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (calTwoButton == null) {
        break missingId;
      }

      id = R.id.calZeroButton;
      Button calZeroButton = ViewBindings.findChildViewById(rootView, id);
      if (calZeroButton == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up. This cast comes before the divider and
      // title lookups, so a root that is not a ConstraintLayout fails with ClassCastException
      // before those ids are checked.
      ConstraintLayout calculator = (ConstraintLayout) rootView;

      id = R.id.calculator_divider;
      View calculatorDivider = ViewBindings.findChildViewById(rootView, id);
      if (calculatorDivider == null) {
        break missingId;
      }

      id = R.id.calculator_top_divider;
      View calculatorTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (calculatorTopDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the root is cast again for the
      // rootView field.
      return new CalculatorBinding((ConstraintLayout) rootView, calAdditionButton, calBackButton,
          calCButton, calCEButton, calDismissButton, calDivisionButton, calEightButton,
          calFiveButton, calFourButton, calMainView, calMultiplicationButton, calNineButton,
          calOneButton, calPlusMinusButton, calPointButton, calResultButton, calSevenButton,
          calSixButton, calSubtractionButton, calTextView, calThreeButton, calTopView,
          calTwoButton, calZeroButton, calculator, calculatorDivider, calculatorTopDivider, title);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block, and a layout without one of
    // these views fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
