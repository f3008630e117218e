/*
 * Binds the sheet_formula_errinfo_popup layout, a ConstraintLayout with one required TextView, to
 * typed fields. Both inflate overloads end in bind, which fails with a NullPointerException naming
 * formula_error_text if that child is absent.
 */
package com.privenex.polarisoffice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privenex.polarisoffice.R;

public final class SheetFormulaErrinfoPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView formulaErrorText;

  private SheetFormulaErrinfoPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView formulaErrorText) {
    this.rootView = rootView;
    this.formulaErrorText = formulaErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFormulaErrinfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFormulaErrinfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this root, with layout params from parent.
    // addView then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_formula_errinfo_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFormulaErrinfoPopupBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.formula_error_text;
      // A view with this id that is not a TextView fails the assignment with ClassCastException
      // rather than the missing-id message.
      TextView formulaErrorText = ViewBindings.findChildViewById(rootView, id);
      if (formulaErrorText == null) {
        break missingId;
      }

      // Reached only when the text view was found; the root cast runs after that.
      return new SheetFormulaErrinfoPopupBinding((ConstraintLayout) rootView, formulaErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
