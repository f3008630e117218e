/*
 * TextInputLayout that remembers the hint of an EditText added to it and sets that hint on the
 * layout again the first time it draws after being laid out. A non-empty hint on the EditText at
 * that moment wins over the remembered one. After this single re-application, drawing behaves as
 * in the base class.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import androidx.core.view.ViewCompat;

/**
 * Specialized TextInputLayout - re-applies the hint once on first draw
 */

public class SFTextInputLayout extends TextInputLayout
{
   private boolean hintApplied;
   private CharSequence hintText;

   public SFTextInputLayout(Context context)
   {
      super(context);
   }

   public SFTextInputLayout(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   @Override
   public void addView(View child, int index, ViewGroup.LayoutParams params)
   {
      //save off hint string
      if(child instanceof EditText)
      {
         EditText editText = (EditText)child;
         // Captured when the EditText is attached, which is before the base class handles it in
         // addView.
         hintText = editText.getHint();
      }

      super.addView(child, index, params);
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      super.onDraw(canvas);

      if(!hintApplied)
      {
         // Re-application waits until ViewCompat.I(this) holds and is retried on every later draw until
         // then.
         if(ViewCompat.isLaidOut(this))
         {
            //clear hint
            setHint(null);

            EditText editText = getEditText();
            CharSequence editTextHint = editText.getHint();
            // Prefers the EditText's current hint when it has text, and otherwise keeps the one
            // saved in addView.
            if(editTextHint!=null && editTextHint.length()>0){
               hintText = editTextHint;
            }

            setHint(hintText);

            hintApplied = true;
         }
      }
   }



}
