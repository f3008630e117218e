/*
 * Clears a TextInputLayout's error message and turns its error display off whenever the watched
 * text changes, so an error shown after validation goes away as soon as the user edits the field.
 */
package com.bradarex.mobile.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Watcher that clears input layout error state on text change
 */

public class ErrorClearingWatcher implements TextWatcher
{
   TextInputLayout layout;

   private ErrorClearingWatcher(TextInputLayout layout)
   {
      this.layout = layout;
   }

   /**
    * Returns the watcher typed as a plain TextWatcher, ready to pass to an EditText's
    * addTextChangedListener.
    */
   public static TextWatcher forLayout(TextInputLayout layout)
   {
      return new ErrorClearingWatcher(layout);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after)
   {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count)
   {
      layout.setError(null);
      layout.setErrorEnabled(false);
   }

   @Override
   public void afterTextChanged(Editable s)
   {

   }
}
