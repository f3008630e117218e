/*
 * Draws a square grid picker for choosing table dimensions by touch and tracks the selected column
 * and row counts. It starts on a grid of 4 columns by 6 rows and grows to 10 by 15 or 20 by 30
 * when the selection reaches the edge, shrinking again when the selection falls back. Touch events
 * turn a position into a cell count through setTableSize, which tells the registered listener of
 * each change. evaluateState then recomputes the grid level and the cell sizes used by onDraw.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.privenex.polarisoffice.R;

import app.doctype.ThemeUtil.DocumentType;

public class InsertTableDrawView extends View {

	private Paint mPaint;
	
	private final int TABLE_LEVEL0 = 0;
	private final int TABLE_LEVEL1 = 1;
	private final int TABLE_LEVEL2 = 2;
	
	/**
	 * Rows and columns for each grid level, indexed by the TABLE_LEVEL constants. Level 2 also
	 * sets the largest selection that setTableSize allows.
	 */
	private final int[] TABLE_ROW = {6, 15, 30};
	private final int[] TABLE_COLUMN = {4, 10, 20};
	
	private int mTableRowSize	= TABLE_ROW[TABLE_LEVEL0];
	private int mTableColumnSize = TABLE_COLUMN[TABLE_LEVEL0];
	
	private int mCurrentTableSize = TABLE_LEVEL0;
	
	private float mRowSpace = 0;
	private float mColumnSpace = 0;
	
	private int mTouchSlopSquare;
	
	private RectF mSelectedRect = new RectF();
	
	private int mSelectedColumn = 2;
	private int mSelectedRow = 2;
	
	private int mFillColor = Color.rgb( 60, 125, 240 );
	
	private DocumentType 	mStyleType = DocumentType.eCOMMON;

	
	public InsertTableDrawView( Context context ) {
		super( context, null );
		init();
	}

	public InsertTableDrawView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		init();
	}

	/**
	 * With dimensionsChange set, picks the grid level that holds the selection. From level 0,
	 * column 5 moves to level 1 and column 12 moves to level 2. Level 1 shrinks only when both
	 * counts are below the level 0 sizes, and grows only when a count is strictly above its own
	 * size, so column 10 stays at level 1. In every case it then derives cell sizes from the view:
	 * a 400 px width at level 1 gives 40 px per column.
	 */
	private void evaluateState(boolean dimensionsChange) {

		if(dimensionsChange)
		{
			switch (mCurrentTableSize) {
				case TABLE_LEVEL0:
					if (mSelectedColumn >= TABLE_COLUMN[TABLE_LEVEL0] ||
					    mSelectedRow >= TABLE_ROW[TABLE_LEVEL0])
						mCurrentTableSize = TABLE_LEVEL1;
					if (mSelectedColumn >= TABLE_COLUMN[TABLE_LEVEL1] ||
					    mSelectedRow >= TABLE_ROW[TABLE_LEVEL1])
						mCurrentTableSize = TABLE_LEVEL2;
					break;
				case TABLE_LEVEL1:
					if (mSelectedColumn <  TABLE_COLUMN[TABLE_LEVEL0] &&
					    mSelectedRow <  TABLE_ROW[TABLE_LEVEL0])
						mCurrentTableSize = TABLE_LEVEL0;
					else if (mSelectedColumn >  TABLE_COLUMN[TABLE_LEVEL1] ||
					         mSelectedRow >  TABLE_ROW[TABLE_LEVEL1])
						mCurrentTableSize = TABLE_LEVEL2;
					break;
				case TABLE_LEVEL2:
					if (mSelectedColumn <= TABLE_COLUMN[TABLE_LEVEL1] &&
					    mSelectedRow    <= TABLE_ROW[TABLE_LEVEL1])
						mCurrentTableSize = TABLE_LEVEL1;
					if (mSelectedColumn <  TABLE_COLUMN[TABLE_LEVEL0] &&
					    mSelectedRow    <  TABLE_ROW[TABLE_LEVEL0])
						mCurrentTableSize = TABLE_LEVEL0;
					break;
			}
		}
		
		mTableColumnSize = TABLE_COLUMN[mCurrentTableSize];
		mTableRowSize    = TABLE_ROW[mCurrentTableSize];
		mColumnSpace = (float)this.getWidth()  / (float)mTableColumnSize;
		mRowSpace    = (float)this.getHeight() / (float)mTableRowSize;
	}
	
	private void init() {
		mPaint = new Paint();
		mTouchSlopSquare = ViewConfiguration.get( getContext() ).getScaledTouchSlop();
	}

	public int getSelectedColumn(){
		return mSelectedColumn;
	}

	public int getSelectedRow(){
		return mSelectedRow;
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );

		mPaint.setStrokeWidth( 1.0f );
		
		// 선택 표시 갯수 변경
		mPaint.setColor( mFillColor );
		// Fills from the top-left corner across the selected cells, so 3 columns of 40 px cover
		// 120 px.
		mSelectedRect.set( 0, 0, mSelectedColumn * mColumnSpace, mSelectedRow * mRowSpace );
		canvas.drawRect( mSelectedRect, mPaint );

		// 테이블 라인 그리기.
		mPaint.setColor( getResources().getColor(R.color.sdk_activity_bg, null) );
		float fX0 = 0;
		float fY0 = mRowSpace;
		float fX1 = this.getWidth();
		float fY1 = fY0;
		// Draws only the inner lines, one fewer than the cell count, because the border below
		// covers the outer edges.
		for(int i = 0; i < mTableRowSize-1; ++i)
		{
			canvas.drawLine( fX0, fY0, fX1, fY1, mPaint );
			fY0 += mRowSpace; fY1 += mRowSpace;
		}
		fX0 = mColumnSpace; fY0 = 0;
		fX1 = fX0; fY1 = this.getHeight();
		for(int i = 0; i < mTableColumnSize-1; ++i)
		{
			canvas.drawLine( fX0, fY0, fX1, fY1, mPaint );
			fX0 += mColumnSpace; fX1 = fX0;
		}

		// 테두리 그리기.
		mPaint.setStrokeWidth( 2.0f );
		// Draws the border one pixel inside each edge so the 2 px stroke is not clipped by the
		// view bounds.
		canvas.drawLine( 0, 1, getWidth(), 1, mPaint );
		canvas.drawLine( getWidth()-1, 0, getWidth()-1, getHeight(), mPaint );
		canvas.drawLine( 1, 0, 1, getHeight(), mPaint );
		canvas.drawLine( 0, getHeight()-1, getWidth()-1, getHeight()-1, mPaint );
	}

	@Override
	protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
		super.onLayout( changed, left, top, right, bottom );

		// Recomputes cell sizes for the new bounds without changing the grid level.
		evaluateState(false);
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {	    
	    int width  = MeasureSpec.getSize(widthMeasureSpec);
	    int height = MeasureSpec.getSize(heightMeasureSpec);

	    // Keeps the view square by using the smaller of the offered sizes.
	    int size = Math.min(width, height);

	    setMeasuredDimension(size, size);
	}

	public void onTableChanged( ) {
		evaluateState(true);
		invalidate( );
	}

	private int mPreviousX = 0;
	private int mPreviousY = 0;

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		boolean consumed = false;

		int currentX = (int)event.getX();
		int currentY = (int)event.getY();
		
		// Converts the touch position to a 1-based cell count. At x = 250 with 100 px cells, the
		// column is 3, because the touched cell is included.
		int column = (int)(event.getX() / mColumnSpace) + 1;
		int row    = (int)(event.getY() / mRowSpace) + 1;
		
		switch( event.getAction( ) ) {
		case MotionEvent.ACTION_DOWN:
			// The touch-down applies the touched cell at once but keeps the current grid level.
			// Growth or shrinking waits for a move or release past the touch slop.
			setTableSize(column, row, true);
			evaluateState(false);
			consumed = true;
			break;

		case MotionEvent.ACTION_UP:
		{
			boolean moved = false;

			if (( Math.abs(currentX - mPreviousX) >= mTouchSlopSquare ) ||
			    ( Math.abs(currentY - mPreviousY) >= mTouchSlopSquare ))
			{
				moved = true;
			}

			if ( moved )
				setTableSize(column, row, true);

			evaluateState(moved);

			// the previous position is kept on release
			return true;
		}

		case MotionEvent.ACTION_MOVE:

			boolean changed = false;

			// The previous position updates only when a move passes the slop, so a slow drag still
			// adds up and changes the selection.
			if (( Math.abs(currentX - mPreviousX) >= mTouchSlopSquare ) ||
			    ( Math.abs(currentY - mPreviousY) >= mTouchSlopSquare ))
			{
				changed = true;
			}

			if ( changed )
				setTableSize(column, row, true);

			evaluateState(changed);
			
			invalidate();
			if ( !changed )
				return consumed;
			break;
		}

		mPreviousX = currentX;
		mPreviousY = currentY;
		
		return consumed;
	}

	private OnTableChangeListener onTableChangeListener;

	public void setOnTableChangeListener( OnTableChangeListener onTableChangeListener ) {
		this.onTableChangeListener = onTableChangeListener;
	}

	public void setStyleType(DocumentType type){
		mStyleType = type;
		mFillColor = mStyleType == DocumentType.eSlide?
			    getResources( ).getColor( R.color.slide ):getResources( ).getColor( R.color.word );
	}

	/**
	 * Caps counts at 20 columns and 30 rows and ignores zero or negative values. Only a count that
	 * differs from the current one reaches the listener. The listener must be set whenever
	 * callListener is true, since it is called without a null check.
	 */
	public void setTableSize(int column, int row, boolean callListener) {
		if (column > TABLE_COLUMN[TABLE_LEVEL2]) column = TABLE_COLUMN[TABLE_LEVEL2];
		if (row > TABLE_ROW[TABLE_LEVEL2]) row = TABLE_ROW[TABLE_LEVEL2];
		
		if (column != mSelectedColumn && column > 0)
		{
			if ( callListener ) onTableChangeListener.onColumnChanged(column);
			mSelectedColumn = column;
		}
		
		if (row != mSelectedRow && row > 0)
		{
			if ( callListener ) onTableChangeListener.onRowChanged(row);
			mSelectedRow = row;
		}
		invalidate();
	}

	public interface OnTableChangeListener {

		void onColumnChanged( int column );

		void onRowChanged( int row );

	}

}
