/*
 * Paints a row of numeric values as the content of a WheelScroll, drawing them itself rather than
 * through the TextView text. setup stores the values, format, text sizes and colours.
 * setParentWidth then derives the item width from the scroller width and resizes this view so that
 * item n lines up with scroll offset n times the item width. onDraw rounds the scroller's offset
 * to an index and paints that item large, with smaller neighbours on each side.
 */
package com.privenex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.polarisoffice.R;

import java.util.ArrayList;
import java.util.Locale;

import app.doctype.ThemeUtil;

public class WheelView extends TextView {
    
	public enum ValueFormat {INTEGER, FLOAT, FLOAT2};
    
    // 현재 아이템 텍스트크기, 비현재 아이템 텍스트크기
    private int		selectedTextSize	,normalTextSize;
    private int		selectedColor		, pressedColor, normalColor;
    
    /**
     * Current item index, which is -1 after setup until a selection is made.
     */
    private int		position;
    private int		count;									// 데이터의 개수
    private int		itemWidth;								// 아이템 Item Width
    private int		visibleCount;							// 화면에 출력될 아이템 개수
    /**
     * Leading padding in pixels before item 0: two item widths when five items show, otherwise
     * one.
     */
    private int		itemOffset;
    private int		parentWidth;
    
    private ArrayList<Integer> values;

    private ValueFormat	valueFormat;
    private WheelScroll	parentScroll = null;
    private Paint		paint = null;
    protected ThemeUtil.DocumentType styleType = ThemeUtil.DocumentType.eCOMMON;
    Context context;

    public WheelView(Context context) {
        super( context );
        this.context = context;
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
	
    /**
     * Rounds an offset to the nearest item, with ties going down: with 100 px items, 250 gives 2
     * and 260 gives 3. itemWidth must be nonzero, so setParentWidth must first have run with a
     * positive width.
     */
    public int getPositionAt( int x ) {

    	int pos = x / itemWidth;
        if (x % itemWidth > itemWidth - x % itemWidth) {
            return pos + 1;
        }
        
        return pos;
    }
    /**
     * Takes a position, whatever the parameter name says; item n starts at n times the item width.
     */
    public int getXForPosition( int x ) {
    	return x * itemWidth;
    }

    public int getValueAt( int index ) {
        return values.get(index);
    }
    
	/**
	 * An exact match returns its index. Otherwise, for ascending values, it finds the first larger
	 * value and returns the closer neighbour, with ties going to the larger. In [10,20,30], 24
	 * gives 1 and 25 gives 2. A value below the first gives 0 because vl goes negative; one above
	 * the last finds no larger value and returns -1.
	 */
	public int getPositionOfValue(int value)
	{
		int pos = values.indexOf(value);
		
		if ( -1 == pos )
		{
			// 이전 값과 비교하므로 1부터 찾는다.
			for ( int i = 1; i < values.size(); ++i )
			{
				int v = values.get(i);
				if ( value < v )
				{
					int vr = v - value; // 크니까 더 큰값-값
					int vl = value - values.get(i - 1); // 작으니까 값 -작은값
					int gap = Math.min(vr, vl);
					if ( vr != gap )
					{
						i--;
					}
					return i;
				}
			}
		}
		return pos;
	}
    
    public int getCurrentPosition() {
        return position;
    }
    
    public int getDataCount() {
        return count;
    }
    
    // 최대 너비를 알 수 있도록
    public int getVisibleWidth() {
    	// WheelScroll uses this as the animation step size. It is 0 until setParentWidth runs.
    	return parentWidth;
    }
    
    /**
     * Draws nothing until setup and setParentWidth have run. With 100 px items, an offset of 349
     * rounds to item 3 as selected. If any item within visibleCount-1 of it overflows its slot,
     * only the selected item is drawn to avoid overlap; otherwise two neighbours each side are
     * drawn, or three when more than four show.
     */
    @Override
    public void onDraw(Canvas canvas) {
    	super.onDraw( canvas );
    	if( paint == null )
    		return;

    	if( parentScroll == null )
    		return;

    	if( itemWidth == 0)
    		return;

    	int index = (int)((float)parentScroll.getScrollX() / itemWidth + 0.5f);
    	
    	if ( isTextTooWide( index) )
    	{
    		drawItem( canvas, index, true );
    	}
    	else
    	{
	    	if( visibleCount > 4 )
	    		drawItem( canvas, index-3, false );
	    	drawItem( canvas, index-2, false );
	    	drawItem( canvas, index-1, false );
	    	
	    	drawItem( canvas, index, true );		// 현재 아이템 조건
	    	
	    	drawItem( canvas, index+1, false );
	    	drawItem( canvas, index+2, false );
	    	
	    	if( visibleCount > 4 )
	    		drawItem( canvas, index+3, false );
    	}
    }
    	
    /**
     * Skips out-of-range indices, which lets onDraw ask for neighbours past either end. The
     * baseline centres the height of the digit 1 vertically, and the text is centred inside its
     * slot after itemOffset.
     */
    private void drawItem( Canvas canvas, int index, boolean selected )
    {
    	if( index < 0 || index > values.size() -1 )
    		return;

    	// 스크롤된 현재 선택된 리스트 아이템을 큰 폰트로 표현 selected = true
        if( selected )
        {
        	if( isPressed() )
        		paint.setColor( pressedColor );
        	else
        		paint.setColor( selectedColor );

            paint.setTextSize( selectedTextSize ); // 현재 아이템 조건
        }
        else
        {
        	paint.setColor( normalColor );
        	paint.setTextSize( normalTextSize );	 // 작은 폰트 일때
        }

    	Rect bounds = new Rect();
    	paint.getTextBounds("1", 0, 1, bounds);
    	int baseY = (getHeight() + bounds.height()) / 2 - 1;
    	
    	String currentValue = formatValue( index );

    	int baseX;

    	// 최대 폭에 따른 centering
    	baseX = itemOffset + (int) (index * itemWidth) + (itemWidth - (int)paint.measureText(currentValue))/2;

    	canvas.drawText( currentValue, baseX, baseY, paint );
    }
    
    /**
     * Sets each item's text size before measuring, so the selected item is measured at its larger
     * size. It leaves paint as set for the last item checked, which drawItem then overwrites.
     */
    private boolean isTextTooWide(int index)
    {
    	int min = index - visibleCount + 1;
    	int max = index + visibleCount - 1;
    	for( int i = min ; i <= max; i++  )
    	{
    		if( i < 0 || i > values.size() -1 )
        		continue;

    		if( i == index )
    		{
    			paint.setColor( selectedColor );
    			paint.setTextSize( selectedTextSize ); // 현재 아이템 조건
    		}
    		else
    		{
    			paint.setColor( normalColor );
    			paint.setTextSize( normalTextSize );	 // 작은 폰트 일때
    		}
        	String currentValue = formatValue( i );
        	
        	if( (int)paint.measureText(currentValue) > itemWidth )
        		return true;
    	}
	   return false;

    }
    
	/**
	 * FLOAT values are stored in tenths and FLOAT2 values in hundredths, with zero decimals
	 * dropped. FLOAT 125 gives 12.5 and 120 gives 12; FLOAT2 1234 gives 12.34 and 1250 gives 12.5.
	 * The default locale decides the decimal separator.
	 */
	private String formatValue(int index)
	{
		String formatedValue = null;
		int value = values.get(index);

		switch ( valueFormat )
		{
		case INTEGER:
			formatedValue = String.format(Locale.getDefault(), "%d", values.get(index));
			break;
		case FLOAT:
			if ( value % 10 == 0 )
			{
				formatedValue = String.format(Locale.getDefault(), "%d", value / 10);
			}
			else
			{
				formatedValue = String.format(Locale.getDefault(), "%1.1f", (float) value / 10);
			}
			break;
		case FLOAT2:
			if ( value % 100 == 0 )
			{
				formatedValue = String.format(Locale.getDefault(), "%d", value / 100);
			}
			else if ( value % 10 == 0 )
			{
				formatedValue = String.format(Locale.getDefault(), "%1.1f", (float) value / 100);
			}
			else
			{
				formatedValue = String.format(Locale.getDefault(), "%1.2f", (float) value / 100);
			}
			break;
		}

		return formatedValue;
	}
    
    public void setCurrentPosition(int index) {
        position = index;
    }
    
    /**
     * Replaces the values and count but not the item or layout widths, which change only on the
     * next setParentWidth.
     */
    public void setData(ArrayList<Integer> values) {
        this.values = values;
        count = values.size();
    }
    
    /**
     * Example: width 500 with five visible items gives 100 px items, 200 px of padding and, for 10
     * values, a 1400 px view. Its 900 px scroll range covers 9 items, so offset n*100 centres item
     * n. Any other visible count gets one item of padding on each side, and the params are
     * LinearLayout ones.
     */
    public void setParentWidth(int width)
    {
    	parentWidth = width;
    	if( visibleCount != 0 && width > 0 )
    	{
	    	itemWidth = (int)(width / visibleCount);
	    	int groupWidth;
	    	if( visibleCount == 5 )
	    	{
	    		groupWidth = (int)(itemWidth * (values.size() + 4));
	    		itemOffset = itemWidth * 2;
	    	}
	    	else
	    	{
	    		groupWidth = (int)(itemWidth * (values.size() + 2));
	    		itemOffset = itemWidth;
	    	}
	    	
	        LinearLayout.LayoutParams params;
	        
	        params = new LinearLayout.LayoutParams( groupWidth, ViewGroup.LayoutParams.MATCH_PARENT);
	    	setLayoutParams( params );
    	}
    }
    
    public void setStyleType( ThemeUtil.DocumentType type )
    {
    	this.styleType = type;
    	setColorSelector( type );
    }
    
    // 색상 선별이 필요한 문구 색상을 지정 해준다.
	private void setColorSelector(ThemeUtil.DocumentType docType)
	{
		int themeValue = ThemeUtil.getThemeColor(styleType);
		selectedColor = context.getResources().getColor(themeValue);

		int pressedValue = ThemeUtil.getTranslucentColor(styleType);
		pressedColor = getContext().getResources().getColor(pressedValue);

		normalColor = context.getResources().getColor(R.color.gray03);
	}
    
    /**
     * Must run before drawing or sizing, because it creates the paint and stores the values and
     * visibleCount. Colours come from the theme for styleType, and style 30 replaces the selected
     * and normal colours with fixed ones.
     */
    public void setup( WheelScroll scroll, ArrayList<Integer> values, ValueFormat vFormat, int selectedTextSize, int normalTextSize, int visibleCount, int style)
    {
    	this.visibleCount		= visibleCount;
    	parentScroll			= scroll;
    	this.values				= values;
    	count					= values.size();
    	this.position			= -1;
    	this.valueFormat		 = vFormat;

        setColorSelector( styleType );
    	
    	if( style == 30 )
    	{
    		selectedColor	= 0xff5CB4FF;
    		normalColor		= 0xffffffff;
    	}
    	
    	paint					= new Paint();
    	paint.setStyle( Paint.Style.FILL );
    	paint.setAntiAlias( true );
    	
    	this.selectedTextSize	= selectedTextSize;
    	this.normalTextSize		= normalTextSize;
    }
}
