/*
 * Radio button that paints its own background before the normal button drawing: a resource image
 * chosen by screen orientation when no colour is set, otherwise a solid colour fill. When the
 * button is checked, pressed or selected, a nine-patch from R.drawable.color_p is stretched over
 * that background; otherwise the colour fill gets a dark one-pixel outline. Callers set image ids
 * through initResId and the colour through setColor, and state, size and colour changes call
 * invalidate so draw runs again with the new values.
 */
package com.privenex.polarisoffice6.panel.kit;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class CommonImageRadioButton extends RadioButton {

	/**
	 * Marks an unset resource id; a landscape id left at this value makes draw fall back to the
	 * portrait image.
	 */
	public static final int INVALID_RES_ID 	= -1;
	
	/**
	 * TRANSPARENT means "use the image"; any other value makes draw fill with this colour and skip
	 * decoding.
	 */
	private int mColor			= Color.TRANSPARENT;
	private int	mPortResId 		= INVALID_RES_ID;
	private int	mLandResId 		= INVALID_RES_ID;



	public CommonImageRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResource();
	}

	public CommonImageRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResource();
	}

	public CommonImageRadioButton(Context context) {
		super(context);
		initResource();
	}

	/**
	 * Hook run at the end of every constructor; it is empty here and protected, so a subclass can
	 * override it.
	 */
	protected void initResource() {
		
	}

	/**
	 * Sets the portrait image only, so landscape reuses it.
	 */
	public void initResId(int portResId) {
		initResId(portResId, INVALID_RES_ID);
	}
	
	public void initResId(int portResId, int landResId) {
		mPortResId	= portResId;
		mLandResId	= landResId;
	}
	
	/**
	 * invalidate forces a repaint so the new colour shows at once.
	 */
	void setColor(int color) {
		mColor = color;
		invalidate();
	}
	
	// The second argument is ignored
	void setColor(int color, int unused) {
		mColor = color;
		invalidate();
	}
	
	int getColor() { return mColor; }
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
		invalidate();
	}
	
	
	@Override
	public void draw(Canvas canvas) {
		// get orientation
		int orientation 		= this.getResources().getConfiguration().orientation;
		// Any orientation other than portrait, including undefined, takes the landscape branch.
		boolean isOrientPort 	= (orientation == Configuration.ORIENTATION_PORTRAIT) ? true : false;
		
		// 1. Convert dp to px (the result is not used; the border is drawn 1px wide)
		Utils.dipToPx(getContext(), 1.0F);
		
		// 2. Figure out the current size of the button
		float w = getWidth();
		float h = getHeight();
		
		Bitmap bitmap = null;
		Bitmap 	pbmp = null;
		// Decoding happens on every draw and only when no colour is set; e.g. with mColor
		// TRANSPARENT in landscape and mLandResId -1, mPortResId is decoded. If decoding gives
		// null, the colour branches below run and fill with transparent.
		if(mColor == Color.TRANSPARENT) {
			if(isOrientPort) {
				bitmap = BitmapFactory.decodeResource(getResources(), mPortResId);
			} else {
				if(mLandResId != INVALID_RES_ID){
					bitmap = BitmapFactory.decodeResource(getResources(), mLandResId);
				} else {
					bitmap = BitmapFactory.decodeResource(getResources(), mPortResId);
				}
			}
		}
	
		
		// Any of the three states selects the highlight path, so a selected but unchecked button
		// looks the same as a checked one.
		if (isChecked() || isPressed() || isSelected()) {			
			
			NinePatch patch = null;
			// 3. Draw the background with the image or the colour
			RectF rectF = new RectF();
			// Set the bounds for the object
			
			if(mColor == Color.TRANSPARENT && bitmap != null) {
				rectF.set(0, 0, w - 0, h - 0);
				Rect rect = new Rect();
				rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// The source rect is the whole bitmap and the destination is the whole view, so
				// the image is scaled to w by h without keeping its aspect ratio.
				canvas.drawBitmap(bitmap, rect, rectF, null);			
				
			} else {
				
				rectF.set(0, 0, w, h);
				Paint fill = new Paint();
				fill.setStyle(Paint.Style.FILL);
				fill.setColor(mColor);
				canvas.drawRect(rectF, fill);
			}
			
			// The nine-patch is drawn after the background so it lies on top, stretched to the
			// same rectF.
			pbmp 	= BitmapFactory.decodeResource(getResources(), R.drawable.color_p); 
			patch 	= new NinePatch(pbmp, pbmp.getNinePatchChunk(), ""); 
			patch.draw(canvas, rectF); 		
			
		} else{
			
			// Draw a border to make it seem like the background when it is not on focus
			RectF rectF = new RectF();
			
			if(mColor == Color.TRANSPARENT && bitmap != null) {
				rectF.set(0, 0, w - 0, h - 0);
				Rect rect = new Rect();
				rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				
				canvas.drawBitmap(bitmap, rect, rectF, null);
			} else {
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(mColor);
				
				rectF.set(0, 0, w, h);
				canvas.drawRect(rectF, paint);
				
				// draw border
				paint.setStyle(Paint.Style.STROKE);
				paint.setARGB(255, 60, 60, 60);
				paint.setStrokeWidth(1.0F);
				
				// Edges sit at w - 1 and h - 1 so the 1px stroke lands on the last pixel column
				// and row inside the view, e.g. x 99 for a width of 100.
				canvas.drawLine(0, 0, w - 1.0F, 0, paint);
				canvas.drawLine(w - 1.0F, 0, w - 1.0F, h - 1.0F, paint);				
				canvas.drawLine(0, h - 1.0F, w, h - 1.0F, paint);
				canvas.drawLine(0, 0, 0, h - 1.0F, paint);
			}
		}


		//	If there is a icon then draw it

		super.draw(canvas);
		
        // Both bitmaps were decoded in this call, so they are freed here, after all drawing
        // including super.draw is done.
        if( pbmp!= null) {
        	pbmp.recycle();
		}
        if( bitmap!= null) {
			bitmap.recycle();
		}
	}

	/**
	 * Repaint on resize because draw scales the background to the current width and height.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {	
		super.onSizeChanged(w, h, oldw, oldh);
		invalidate();
	}
	


}
