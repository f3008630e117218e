/*
 * Draws a color swatch that can be selected. After initResource, it fills its inner area with
 * either a solid rounded rectangle plus a thin border, or a bitmap. It then overlays a nine-patch
 * that marks the pressed or selected state, or an outline otherwise, and adds a focus frame when
 * focused. onSizeChanged derives the fill rectangle from the border thickness, and onTouchEvent
 * keeps the press flag that onDraw reads. The two initResource overloads choose the fill mode by
 * leaving only one of mIcon and mPaint non-null.
 */
package com.privenex.common.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privenex.base.CMLog;
import com.privenex.polarisoffice6.R;

public class MarkerColorImageView extends ImageView
{	
	private Rect mFillRect;
	private RectF mFillRectF;
	private Paint mPaint = null;
	
	private BitmapDrawable mIcon = null;
	private int mColor = 0;
	private boolean mbPress = false;
	private NinePatchDrawable mForegroundNinePatch = null;
	private NinePatchDrawable mOutLine = null;
	private NinePatchDrawable mFocusLine = null;

	private Paint mBorderPaint = null;
	private int mBorderThick = 0;
	
	public MarkerColorImageView(Context context) 
	{
		super(context);
	}
	
	public MarkerColorImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public MarkerColorImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// Each initResource overload nulls the other field, so only one branch runs; before either
		// runs, neither does and no fill is drawn.
		if( mIcon != null && mPaint == null )
		{
			canvas.drawBitmap( mIcon.getBitmap(), null, mFillRect, null );
		}		
		if( mPaint != null && mIcon == null )
		{
			// The same 3-pixel corner radius is used for fill and stroke, so the border traces the
			// fill's edge.
			canvas.drawRoundRect( mFillRectF, 3, 3, mPaint );
			canvas.drawRoundRect( mFillRectF, 3, 3, mBorderPaint );
		}
		
		// Until initResource runs, the nine-patch fields are null and drawing them throws; the
		// exception is caught and logged, so the view simply shows no overlay.
		try
		{
			// Pressed or selected replaces the outline with the foreground nine-patch; the focus
			// frame is drawn on top of either.
			if( isSelected() || mbPress )
			{
				mForegroundNinePatch.setBounds(0, 0, getWidth(), getHeight());
				mForegroundNinePatch.draw(canvas);
			}
			else 
			{
				mOutLine.setBounds(0, 0, getWidth(), getHeight());
				mOutLine.draw(canvas);	
			}	
			
			if( isFocused() )
			{
				mFocusLine.setBounds(0, 0, getWidth(), getHeight());
				mFocusLine.draw(canvas);	
			}
		}
		catch (Exception e)
		{
			CMLog.trace(e.getStackTrace());
		}
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The fill is inset by the border thickness on every side, e.g. a 200x100 view with
		// mBorderThick 1 gets (1,1,199,99); a zero size keeps the previous rectangle.
		if (w > 0 && h > 0)
		{
			mFillRect = new Rect( mBorderThick, mBorderThick, getWidth() - mBorderThick, getHeight() - mBorderThick );
			mFillRectF = new RectF(mFillRect);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		switch( event.getAction() )
		{
		case MotionEvent.ACTION_DOWN:
			mbPress = true;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mbPress = false;
			invalidate();
			break;
		// Dragging out of bounds clears the press, and dragging back in does not set it again
		// until the next ACTION_DOWN.
		case MotionEvent.ACTION_MOVE:		
			Rect rect = new Rect( 0, 0, getWidth(), getHeight() );
			if ( !rect.contains( (int)event.getX(), (int)event.getY() ) )
			{
				mbPress = false;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mbPress = false;
			invalidate();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * 이미지뷰 초기 셋팅을 한다.
	 * @param color 색상
	 */
	public void initResource( int color )
	{	
		mForegroundNinePatch = (NinePatchDrawable) getResources().getDrawable( R.drawable.color_p );
		mOutLine = (NinePatchDrawable) getResources().getDrawable( R.drawable.color_outline );
		mFocusLine = (NinePatchDrawable) getResources().getDrawable(R.drawable.common_common_f);
		// 0.5 dip is truncated to whole pixels: density 3.0 gives 1.5, stored as 1, while density
		// 1.0 gives 0.5, stored as 0.
		mBorderThick = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
		
		mBorderPaint = new Paint();
		mBorderPaint.setColor(getResources().getColor(R.color.slide_marker_color_imageview_border));
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderThick);

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(color);
		
		mColor = color;
		mIcon = null;
	}	
	
	/**
	 * 이미지뷰 초기 셋팅을 한다.
	 * @param drawable 색상 이미지 BitmapDrawable 
	 */
	public void initResource( BitmapDrawable drawable )
	{
		mIcon = drawable;
		mForegroundNinePatch = (NinePatchDrawable) getResources().getDrawable( R.drawable.color_p );
		mOutLine = (NinePatchDrawable) getResources().getDrawable( R.drawable.color_outline );
		mFocusLine = (NinePatchDrawable) getResources().getDrawable(R.drawable.common_common_f);
		mBorderThick = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
		
		mBorderPaint = new Paint();
		mBorderPaint.setColor(getResources().getColor(R.color.slide_marker_color_imageview_border));
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderThick);

		mPaint = null;
	}
	
	
	/**
	 * 선택된 색상을 설정한다.
	 * @param color 선택할 색상
	 */
	public void setColor(int color)
	{
		// Only the value returned by getColor changes; mPaint keeps the color from initResource
		// and no redraw is requested.
		mColor = color;
	}
	
	/**
	 * 현재 색상값을 반환한다.
	 * @return 색상값
	 */
	public int getColor()
	{
		return mColor;		
	}	
}
