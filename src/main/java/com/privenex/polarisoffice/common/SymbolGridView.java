/*
 * A GridView that, while expanded (the default), measures itself with an almost unbounded height
 * limit, so it takes the full height of all its rows instead of scrolling internally. When the
 * columns do not stretch or the width is wrap-content, it also narrows the width limit to what the
 * columns actually need.
 */
package com.privenex.polarisoffice.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SymbolGridView extends GridView {
    
    boolean expanded = true;

    public SymbolGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SymbolGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SymbolGridView(Context context) {
        super(context);
    }
    
    public boolean isExpanded() {
        return expanded;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            if(this.getStretchMode() == NO_STRETCH || getLayoutParams().width == LayoutParams.WRAP_CONTENT){
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int columnsCalcWidth = (getColumnWidth() * getNumColumns()) + (getHorizontalSpacing() * (getNumColumns() - 1))
                        + (getListPaddingLeft() + getListPaddingRight());
                //actual width from parent view
                if(columnsCalcWidth < widthSize){
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(columnsCalcWidth, MeasureSpec.AT_MOST);
                }
            }
            // MeasureSpec keeps the mode in the top two bits of an int, so Integer.MAX_VALUE >> 2
            // is the largest size that fits.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
