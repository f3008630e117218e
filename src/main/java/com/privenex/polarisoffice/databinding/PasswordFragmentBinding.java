/*
 * Binds the password_fragment layout: a ConstraintLayout root plus two TextViews and a
 * ClearEditText, each found by id. inflate builds the tree, optionally attaches it, and hands the
 * root to bind. bind resolves every child before it builds the object, so a binding never exists
 * with a missing view. The fields are final and are set once in the private constructor.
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
import com.privenex.polarisoffice.common.ClearEditText;

public final class PasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView incorrectText;

  @NonNull
  public final TextView passAlertMessage;

  @NonNull
  public final ClearEditText passwordEdittext;

  private PasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView incorrectText, @NonNull TextView passAlertMessage,
      @NonNull ClearEditText passwordEdittext) {
    this.rootView = rootView;
    this.incorrectText = incorrectText;
    this.passAlertMessage = passAlertMessage;
    this.passwordEdittext = passwordEdittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams while returning
    // the layout root; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its id for the error message.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, and the return runs
    // only when all three views are found. Lookups run in order: if incorrect_text exists but
    // pass_alert_message does not, id is R.id.pass_alert_message and the message names it.
    missingId: {
      id = R.id.incorrect_text;
      TextView incorrectText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectText == null) {
        break missingId;
      }

      id = R.id.pass_alert_message;
      TextView passAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (passAlertMessage == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      ClearEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a ConstraintLayout.
      return new PasswordFragmentBinding((ConstraintLayout) rootView, incorrectText,
          passAlertMessage, passwordEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
