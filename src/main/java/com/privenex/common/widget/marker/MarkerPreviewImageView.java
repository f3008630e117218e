/*
 * Draws a sample pen stroke as a preview. init converts eight fixed dip coordinates to pixels and
 * builds a smooth path by sliding a four-point window over them, sampling each window with
 * B-spline weights; onDraw strokes that path with one shared Paint. setColor, setThickness and
 * setTransparency change the Paint and redraw. setPenStyle rebuilds the path, as a straight line
 * for style 3 and the curve otherwise, and records the style. Style 2 is rebuilt inside onDraw
 * with a narrowing stroke. mPath, mPt and mPaint are shared by these methods, so their state
 * carries over between calls.
 */
package com.privenex.common.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

/**
 * <pre>
 * 펜 미리보기를 위해 만든 이미지뷰이다.
 * setColor()로 펜 색상.
 * setPenStyle()로 펜 종류.
 * setThickness()로 펜 굵기
 * setTransparency()로 알파값 설정한다.
 * </pre>
 */
public class MarkerPreviewImageView extends ImageView
{	
	private Paint mPaint = null;
	
	private Path mPath = null;
	private int mPenStyle = 0;
	private Context mContext = null;
	
	int mBorderThick = 0;

	/**
	 * Eight control points in pixels; each curve uses the five windows x[j..j+3] for j = 0..4, so
	 * all eight are read.
	 */
	private float[] x = new float[8];
	private float[] y = new float[8];

	/**
	 * Reused four-point window for getPenData and InkPenDraw, overwritten for every segment.
	 */
	private PointF[] mPt = new PointF[4];
	
	/**
	 * 3차 B-스플라인 기저 행렬 (구간당 10단계)
	 */
    private float[] s_BSMatrix10by4= new float[]
    {
        0.1215f,0.65716666f,0.22116667f,0.000166667f,
        0.08533333f,0.6306667f,0.28266665f,0.001333333f,
        0.057166666f,0.5901667f,0.34816667f,0.0045f,
        0.036f,0.53866667f,0.41466665f,0.010666667f,
        0.020833332f,0.47916666f,0.47916666f,0.020833332f,
        0.010666666f,0.41466665f,0.53866667f, 0.036f,
        0.0045f,0.34816667f,0.5901667f,0.057166666f,
        0.001333333f,0.28266665f,0.6306667f,0.08533333f,
        0.000166667f,0.22116667f,0.65716666f, 0.1215f,
        0f,0.16666667f,0.6666667f,0.16666667f
	};

	private float[] s_BSMatrix4by4 = new float[]
   {
       0.0703125f,0.6119792f,0.31510416f,0.002604167f, 
       0.020833332f,0.47916666f,0.47916666f,0.020833332f,
       0.002604166f, 0.31510416f,0.6119792f,0.0703125f,    
       0f,0.16666667f,0.6666667f,0.16666667f
   };

	public MarkerPreviewImageView(Context context) 
	{
		super(context);
		mContext = context;
		init();
	}
	
	public MarkerPreviewImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public MarkerPreviewImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * 4개의 제어점으로 곡선을 10단계로 그리며, bTapered 이면 선 굵기를 점점 줄여가며 그린다.
	 */
	private void InkPenDraw( Canvas canvas, Paint paint, PointF[] data, boolean bTapered )
	{
		PointF temp1By4 = new PointF();
		// Each of the 10 rows holds four weights that sum to 1, so every sample is a weighted
		// average of the four points; row 4, for example, gives the middle two about 0.479 each
		// and the outer two about 0.021, landing near their midpoint.
		for(int i = 0; i < 10; i++)
		{	
			temp1By4.x = s_BSMatrix10by4[ i*4 + 0 ] * data[0].x + 
								 s_BSMatrix10by4[ i*4 + 1 ] * data[1].x +
								 s_BSMatrix10by4[ i*4 + 2 ] * data[2].x +
								 s_BSMatrix10by4[ i*4 + 3 ] * data[3].x;	
			temp1By4.y = s_BSMatrix10by4[i*4 + 0] * data[0].y + 
								 s_BSMatrix10by4[ i*4 + 1 ] * data[1].y +
								 s_BSMatrix10by4[ i*4 + 2 ] * data[2].y +
								 s_BSMatrix10by4[ i*4 + 3 ] * data[3].y;	
			mPath.lineTo(temp1By4.x, temp1By4.y);
			
			// Only i = 1, 2, 4, 5, 7 and 8 shrink the width, six times per segment and 30 over
			// five segments, so a width of 10 ends near 10 × 0.98^30 ≈ 5.45.
			if( bTapered && i % 3 != 0 )
			{
				paint.setStrokeWidth((float) (paint.getStrokeWidth() * 0.98));
				// Each draw strokes the whole path built so far, so earlier parts are painted
				// again at every narrower width.
				canvas.drawPath( mPath, paint );
			}
		}
	}
	
	/**
	 * Same sampling as InkPenDraw without drawing; each call appends 10 line segments to mPath, so
	 * five calls add 50.
	 */
	private void getPenData(PointF[] data)
	{
		PointF temp1By4 = new PointF();
		for(int i = 0; i < 10; i++)
		{	
			temp1By4.x = s_BSMatrix10by4[ i*4 + 0 ] * data[0].x + 
								 s_BSMatrix10by4[ i*4 + 1 ] * data[1].x +
								 s_BSMatrix10by4[ i*4 + 2 ] * data[2].x +
								 s_BSMatrix10by4[ i*4 + 3 ] * data[3].x;	
			temp1By4.y = s_BSMatrix10by4[i*4 + 0] * data[0].y + 
								 s_BSMatrix10by4[ i*4 + 1 ] * data[1].y +
								 s_BSMatrix10by4[ i*4 + 2 ] * data[2].y +
								 s_BSMatrix10by4[ i*4 + 3 ] * data[3].y;	
			mPath.lineTo(temp1By4.x, temp1By4.y);
		}
	}

	private void init()
	{
		mBorderThick = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
		
		mPaint = new Paint();		
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);		// 윤곽
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(10);
		mPaint.setColor(getContext().getResources().getColor(R.color.officeview_marker_preview_image_color));
		// Alpha 40 of 255 is the starting transparency; setColor keeps whatever alpha is current.
		mPaint.setAlpha(40);
		
		float fMoveY = 0;
		// The comparison is on the exact class name, so only that activity, not a subclass, gets
		// the upward shift of 4 dip.
		if(mContext.getClass().getName().equals("com.privenex.document.slide.SlideShowActivity")) {
			fMoveY = -4.0f;
		}
		
		x[0] = Utils.dipToPixel(getContext(), -36);
		y[0] = Utils.dipToPixel(getContext(), 43);
		x[1] = Utils.dipToPixel(getContext(), 22);
		y[1] = Utils.dipToPixel(getContext(), 27);
		x[2] = Utils.dipToPixel(getContext(), 55);
		y[2] = Utils.dipToPixel(getContext(), 18);
		x[3] = Utils.dipToPixel(getContext(), 88);
		y[3] = Utils.dipToPixel(getContext(), 18);
		x[4] = Utils.dipToPixel(getContext(), 155);
		y[4] = Utils.dipToPixel(getContext(), 35);
		x[5] = Utils.dipToPixel(getContext(), 188);
		y[5] = Utils.dipToPixel(getContext(), 35);
		x[6] = Utils.dipToPixel(getContext(), 222);
		y[6] = Utils.dipToPixel(getContext(), 22.5f);
		x[7] = Utils.dipToPixel(getContext(), 255);
		y[7] = Utils.dipToPixel(getContext(), 10);
		

		mPath = new Path();		
		mPt[0] = new PointF();
		mPt[1] = new PointF();
		mPt[2] = new PointF();
		mPt[3] = new PointF();
		
		// The path starts at the second control point; the first point only shapes the opening
		// segment, whose first sample lies near that second point.
		mPath.moveTo(x[1], y[1] + Utils.dipToPixel(getContext(), fMoveY));
		
		
    for(int j = 0 ; j < 5; j++)
    {
	    for(int i = 0 ; i < 4; i++)
	    {
	    	mPt[i].x = x[i+j];
	    	// The fMoveY offset is applied only here; setPenStyle and the style-2 branch rebuild
	    	// with raw y values, so after either the curve is unshifted.
	    	mPt[i].y = y[i+j] + Utils.dipToPixel(getContext(), fMoveY);
	    }	
	    getPenData( mPt );
    }
		

		mPenStyle = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		// Style 2 resets and rebuilds mPath on every draw, so the path left afterwards is this
		// unshifted curve.
		if( mPenStyle == 2 )
		{
			// shape make
			mPath.reset();		
			// InkPenDraw shrinks the Paint's width in place, so the width is saved here and
			// restored after drawing.
			float oldStrokeWidth = mPaint.getStrokeWidth();		
	    mPath.moveTo( x[1], y[1] );
	    for( int j = 0 ; j < 5; j++ )
	    {
		    for( int i = 0; i < 4; i++ )
		    {
		    	mPt[i].x = x[i+j];
		    	mPt[i].y = y[i+j];
		    }	
		    InkPenDraw( canvas, mPaint, mPt, true );			
	    }		
	    mPaint.setStrokeWidth(oldStrokeWidth);
		}
		else
		{
			canvas.drawPath(mPath, mPaint);
		}
	}
	
	/**
	 * 펜 색상을 설정한다. 
	 * @param color 적용할 색상
	 */
	public void setColor(int color)
	{
		// Paint.setColor also replaces alpha with the color's own alpha, so the current alpha is
		// saved and put back to keep the set transparency.
		int alpha = mPaint.getAlpha();
		mPaint.setColor(color);
		mPaint.setAlpha(alpha);
		invalidate();		
	}
	
	/**
	 * 펜 종류를 설정한다. 
	 * @param penStyle 펜 종류
	 */
	public void setPenStyle(int penStyle)
	{
		mPath.reset();
		// Style 3 is a nearly flat straight line from (22, 26) to (222, 25) in dip.
		if( penStyle == 3 )
		{
			mPath.moveTo( Utils.dipToPixel(getContext(), 22),
 										Utils.dipToPixel(getContext(), 26));
			mPath.lineTo( Utils.dipToPixel(getContext(), 222),
										Utils.dipToPixel(getContext(), 25));
		}
		else
		{
      mPath.moveTo( x[1], y[1] );
	    for( int j = 0 ; j < 5; j++ )
	    {
		    for( int i = 0; i < 4; i++ )
		    {
		    	mPt[i].x = x[i+j];
		    	mPt[i].y = y[i+j];
		    }	
		    
		    getPenData( mPt );
	    }		
		}
		
		mPenStyle = penStyle;		
		invalidate();
	}	
	
	/**
	 * 펜 굵기를 설정한다. 
	 * @param thickness 펜 굵기.
	 */
	public void setThickness(int thickness)
	{
		// The thickness is used directly as pixels without dip conversion, and style 2 tapers down
		// from this width.
		mPaint.setStrokeWidth( thickness );
		invalidate();		
	}
	
	/**
	 * 투명도를 설정한다. 
	 * @param alpha 투명도
	 */
	public void setTransparency(int alpha)
	{
		mPaint.setAlpha(alpha);
		invalidate();		
	}
}
