/*
 * Token text field for entering email recipients, in which each recognised address becomes a
 * contact chip with a remove button. Typed text becomes a contact only when it is a valid email.
 * Suggestions are filtered as the user types, with a progress bar shown while filtering, and the
 * drop-down is shrunk to fit when there are three or fewer results. Taps go first to a gesture
 * detector, which finds the chip under the finger and clicks that chip's remove button if the tap
 * lands in its widened area.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.adapters.ContactSuggestionAdapter;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.util.Debouncer;
import com.tokenautocomplete.TokenCompleteTextView;

public class SFEmailAutoCompleteTextView extends TokenCompleteTextView<ContactItem>
{
   /**
    * Cached in onLayout; findChipAt returns null until the first layout pass has stored it.
    */
   private Layout layout;
   private ProgressBar progressBar;
   private GestureDetector gestureDetector;
   /**
    * Zero means not yet captured; the first onFilterComplete stores the drop-down's height at that
    * moment as the value to restore later.
    */
   private int dropDownMaxHeight = 0;
   
   /**
    * While true, performCompletion does nothing, so typed text is not turned into a chip.
    */
   private boolean hasErrors = false;
   /**
    * Holds the negation of the last allowDuplicates argument, and isReadOnly reports it.
    */
   private boolean readOnly = false;
   
   final Handler handler = new Handler();
   private Debouncer throttler;
   
   // The following two variables are used to remember the query parameters of the latest filter
   private CharSequence filterText;
   /**
    * Holds the keyCode from the latest performFiltering(text, keyCode) call, replayed as the
    * second argument by the debounced run.
    */
   private int filterPosition;
   
   /**
    * A null contact yields no span. Otherwise the chip view from getViewForObject is wrapped, with
    * maxTextWidth cast to int as the span's third constructor argument.
    */
   @Override
   protected TokenCompleteTextView<ContactItem>.TokenImageSpan buildSpanForObject(ContactItem object)
   {
      if (object == null) return null;
      SFContactChipLayout chip = (SFContactChipLayout)getViewForObject(object);

      return new ContactChipSpan(chip, object, (int)maxTextWidth());
   }

   /**
    * Span that remembers where its chip was last drawn and the remove button's hit rectangle in
    * chip coordinates, so a tap can be mapped onto the button.
    */
   private class ContactChipSpan extends TokenCompleteTextView<ContactItem>.TokenImageSpan {
      private float touchX;
      private float touchY;
      private RectF touchBounds = new RectF();
      private final int edgeSlop;
      private SFContactChipLayout chipLayout;

      ContactChipSpan(SFContactChipLayout layout, ContactItem object, int verticalPadding) {
         super(layout, object, verticalPadding);
         chipLayout = layout;
         edgeSlop = ViewConfiguration.get(view.getContext()).getScaledEdgeSlop();
         chipLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               // Touch area of the remove button, widened by the edge slop
               View removeButton = ((SFContactChipLayout) view).removeButton;
               touchBounds.set(removeButton.getLeft(), removeButton.getTop(), removeButton.getRight(), removeButton.getBottom());
               // Negative insets grow each side; with a button spanning x 40 to 80 and a slop of
               // 12, the hit area spans 28 to 92.
               touchBounds.inset(-edgeSlop, -edgeSlop);
            }
         });
         // Forces a layout pass so the listener above fills touchBounds; until then the rectangle
         // is empty and no tap matches.
         chipLayout.requestLayout();
      }

      @Override
      public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
         // Centres the chip vertically in the line. With top 0, bottom 100 and a chip bottom of
         // 60, extraHeight is 40 and extraOffset is 20, so touchY = (100 - 60) - 20 = 20.
         int extraHeight = bottom - top - (view.getBottom()),
              extraOffset = extraHeight / 2;

         touchX = x;
         touchY = (bottom - view.getBottom()) - extraOffset;

         super.draw(canvas, text, start, end, x, top, y, bottom, paint);
      }

   }

   /**
    * Maps the touch point to a character offset and returns the first token span covering it. It
    * returns null when there is no text, no cached layout yet, or an offset of -1.
    */
   private ContactChipSpan findChipAt(MotionEvent event) {
      Editable text = this.getText();
      if (text != null && layout != null) {
         int offset = getOffsetForPosition(event.getX(), event.getY());
         if (offset != -1) {
            TokenCompleteTextView.TokenImageSpan[] chipss = text.getSpans(offset, offset, TokenCompleteTextView.TokenImageSpan.class);
      
            if (chipss.length > 0) {
               // Spans are created by buildSpanForObject(), which always builds a ContactChipSpan.
               return (ContactChipSpan)chipss[0];
            }
         }
      }
      return null;
   }   

   private class ChipTapListener extends GestureDetector.SimpleOnGestureListener {
      @Override
      public boolean onDown(MotionEvent event) {
         // Returning true only over a chip makes onTouchEvent consume that down event; elsewhere
         // it falls through to the base text handling.
         return hasChipAt(event);
      }

      @Override
      public boolean onSingleTapUp(MotionEvent event) {
         ContactChipSpan chipSpan = findChipAt(event);
         if (chipSpan != null) {
            // Converts the tap into chip-local coordinates using the last drawn position. With
            // touchX 100 and a tap at x 170, the local x is 70, which lies inside a 28 to 92 hit
            // area.
            float touchXRelative = event.getX() - chipSpan.touchX,
            touchYRelative = event.getY() - chipSpan.touchY;
            if (chipSpan.touchBounds.contains(touchXRelative, touchYRelative)) {
               // Runs the remove button's own click handling, as if the button had been tapped
               // directly.
               chipSpan.chipLayout.removeButton.callOnClick();
               return true;
            }
         }
         return false;
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return gestureDetector.onTouchEvent(event)
              || super.onTouchEvent(event);
   }

   @Override
   @Deprecated
   public void setTokenClickStyle(TokenCompleteTextView.TokenClickStyle tokenClickStyle)
           throws UnsupportedOperationException {
      // The click style is fixed to None by the constructor through the superclass, so any later
      // attempt to change it fails here.
      throw new UnsupportedOperationException("TokenCompleteTextView click-style functionality overridden.");
   }

   @Override
   public String currentCompletionText()
   {
      return super.currentCompletionText();
   }
   
   @Override
   public void allowDuplicates(boolean bReadOnly)
   {
      this.readOnly = !bReadOnly;
      super.allowDuplicates(bReadOnly);
   }
   
   @Override
   protected View getViewForObject(ContactItem object) 
   {
      SFContactChipLayout l = SFContactChipLayout.create(getContext(), this);
      l.bind(object);
      return l;
   }

   @Override
   protected ContactItem defaultObject(String text)
   {
      ContactItem item = null;
      // Only text that passes the email check becomes a contact holding just that address;
      // anything else yields null.
      if(AppUtils2.isValidEmail(text))
      {
         item = new ContactItem();
         item.setEmail(text);
      }
      
      return item;
   }

   @Override
   protected void performFiltering(CharSequence text, int start, int end, int keyCode)
   {
      super.performFiltering(text, start, end, keyCode);
      
      CharSequence intermediateData = text.subSequence(start, end);
      // A non-empty query range shows the progress bar, and onFilterComplete hides it again.
      if(intermediateData.length() > 0)
      {
            // display progress bar
            if(progressBar != null)
            {
               progressBar.setVisibility(View.VISIBLE);
            }
      }
   }   

   public SFEmailAutoCompleteTextView(Context context) 
   {
      super(context);
   }

   public SFEmailAutoCompleteTextView(Context context, AttributeSet attrs) 
   {
      super(context, attrs);
      
      throttler = new Debouncer("SFContactsAutoCompleteTextViewThrottler",new Runnable() {
         @Override
         public void run() { 
            // Calls the base class's version directly, so the delayed run filters the latest
            // stored text without rescheduling itself through this class's override.
            SFEmailAutoCompleteTextView.super.performFiltering(filterText, filterPosition); 
         } 
      }, handler, 750, 750);
      
      setIncludeFontPadding(false);
      gestureDetector = new GestureDetector(context, new ChipTapListener());
      // Goes through super because this class's own setTokenClickStyle throws.
      super.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.None);
   }

   public SFEmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   private boolean hasChipAt(MotionEvent event)
   {  
      ContactChipSpan chipSpan = findChipAt(event);
      return (chipSpan != null);
   }
   
   public boolean isReadOnly()
   {
      return this.readOnly;
   }
   
   public void setHasErrors(boolean hasErrors)
   {
      this.hasErrors = hasErrors;
   }

   public void setProgressBar(ProgressBar progressBar)
   {
      this.progressBar = progressBar;
   }
   
   @Override
   public void performCompletion() 
   {
      if(hasErrors)
      {
         return;
      }
      
      super.performCompletion();
   }
   
   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
   {
      super.onLayout(changed, left, top, right, bottom);
      // Stores the layout that findChipAt needs to turn touch points into text offsets.
      layout = getLayout();
   }

   @Override
   protected void performFiltering(CharSequence text,  int keyCode)
   {     
      super.performFiltering(text, keyCode);
      
      // Filtering runs at once, and each call also overwrites the stored query and restarts the
      // debouncer, so the delayed run uses only the newest text.
      filterText = text;
      filterPosition = keyCode;
      throttler.schedule();    
   }
   
   @Override
   public void onFilterComplete(int count) 
   {
      if(progressBar != null)
      {
         progressBar.setVisibility(View.GONE);
      }
      if(dropDownMaxHeight == 0)
      {
         dropDownMaxHeight = getDropDownHeight();
      }
      // For three or fewer results the height becomes item height times count; for example, 2
      // results of 48 px give 96, and 0 results give 0. This applies only with a
      // ContactSuggestionAdapter, and other adapters keep the current height.
      if(count <= 3)
      {
         ListAdapter adapter = getAdapter();
         if (adapter instanceof ContactSuggestionAdapter)
         {
            ContactSuggestionAdapter contactAdapter = (ContactSuggestionAdapter) adapter;
            setDropDownHeight(contactAdapter.getItemHeight() * count);//This will force drop down height to wrap content
         }
      }
      else
      {
         setDropDownHeight(dropDownMaxHeight);//Force dropDownHeight back to the original value
      }
      super.onFilterComplete(count);
   }
   

}
