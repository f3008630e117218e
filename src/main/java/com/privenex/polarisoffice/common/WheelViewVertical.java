/*
 * Draws a column of numbers for a wheel whose scrolling is done by its parent WheelScrollVertical.
 * The parent calls init with the data and text sizes, then calls setParentHeight once sized. That
 * call fixes one row height and stretches this view to hold every row plus padding, so the first
 * and last items can reach the middle line. Drawing reads the parent's scroll offset, marks the
 * nearest row as selected and paints only the rows around it, and index-to-offset conversions use
 * the same row height.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.polarisoffice.R;

import java.util.ArrayList;
import java.util.Locale;

import app.doctype.ThemeUtil;

public class WheelViewVertical extends TextView {
    private WheelScrollVertical mScroll = null;
    ArrayList<Integer> mData;

    private int mOneUnitHeight = 0;
    private int mUnitCount = 0;

    private Paint mPaint = null;
    private int mDataSize;
    private int mParentHeight = 0;
    /**
     * Holds -1 after init until the parent sets a selection. Drawing ignores it and selects by
     * scroll offset.
     */
    private int mCurrentPosition;
    private boolean mInteger;
    private int mTextSizeSelection;
    private int mTextSizeSide;
    private int mColorSelection;
    private int mColorSelectionPress;
    private int mColorSide;
    private int mBeforeSpace;
    protected ThemeUtil.DocumentType mStyleType = ThemeUtil.DocumentType.eCOMMON;

    public WheelViewVertical(Context context) {
        super(context);
    }

    public WheelViewVertical(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public WheelViewVertical(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    private void drawText(Canvas canvas, int nDrawPos, boolean bSelected) {
        // An index past either end falls in the blank padding rows, so nothing is drawn.
        if (nDrawPos < 0 || nDrawPos > mData.size() - 1) {
            return;
        }

        if (bSelected) {
            if (isPressed()) {
                mPaint.setColor(mColorSelectionPress);
            } else {
                mPaint.setColor(mColorSelection);
            }
            mPaint.setTextSize(mTextSizeSelection);
        } else {
            mPaint.setColor(mColorSide);
            mPaint.setTextSize(mTextSizeSide);
        }


        Rect bound = new Rect();
        // The height of the digit 1 centres every string vertically, so each row keeps the same
        // baseline whatever its characters.
        mPaint.getTextBounds("1", 0, 1, bound);
        int nTextHeight = bound.height();

        String text;
        if (mInteger) {
            text = String.format(Locale.getDefault(), "%d", mData.get(nDrawPos));
        } else {
            // In non-integer mode values are stored in tenths, so 125 is shown as 12.5.
            text = String.format(Locale.getDefault(), "%1.1f", (float) mData.get(nDrawPos) / 10);
        }
        float textWidth = mPaint.measureText(text);

        // The baseline is the row centre plus half the digit height, after the padding. With 40 px
        // rows, 16 px digits and 80 px padding, row 2 draws at 28 + 80 + 80 = 188.
        int nTop = (mOneUnitHeight + nTextHeight) / 2 + mBeforeSpace + nDrawPos * mOneUnitHeight;
        canvas.drawText(text, (this.getWidth() - (int) textWidth) / 2 - 1,
                nTop, mPaint);
    }

    public int getChildPosition(int currentY) {
        // Rounds the offset to the nearest row. With 40 px rows, 150 gives 3 remainder 30, and 30
        // > 10 moves to row 4; an exact half stays on the lower row.
        int child = currentY / mOneUnitHeight;
        int moreDetailY = currentY % mOneUnitHeight;
        if (moreDetailY > mOneUnitHeight - moreDetailY) {
            child++;
        }
        return child;
    }

    public int getChildScrollDistance(int childIndex) {
        return mOneUnitHeight * childIndex;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getData(int i) {
        return mData.get(i);
    }

    public int getDataCount() {
        return mDataSize;
    }

    public int getVisibleHeight() {
        return mParentHeight;
    }

    public int indexOf(int i) {
        return mData.indexOf(i);
    }

    public void init(WheelScrollVertical scroll, ArrayList<Integer> data, boolean isInteger, int textSizeSelection, int textSizeSide, int nLineCnt) {

        mUnitCount = nLineCnt;
        mScroll = scroll;
        mData = data;
        mDataSize = mData.size();
        mCurrentPosition = -1;
        mInteger = isInteger;
        int nColor = ThemeUtil.getThemeColor(mStyleType);
        mColorSelection = getContext().getResources().getColor(nColor);
        nColor = ThemeUtil.getTranslucentColor(mStyleType);
        mColorSelectionPress = getContext().getResources().getColor(nColor);
        mColorSide = getContext().getResources().getColor(R.color.gray03);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        mTextSizeSelection = textSizeSelection;
        mTextSizeSide = textSizeSide;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPaint == null) {
            return;
        }

        if (mScroll == null)
            return;

        if (mOneUnitHeight == 0) {
            return;
        }


        int nPosY = mScroll.getScrollY();
        // The row nearest the scroll offset is drawn as selected, which can differ from
        // mCurrentPosition mid-scroll.
        int nPosDraw = (int) ((float) nPosY / mOneUnitHeight + 0.5F);

        // Five rows are drawn, or seven when more than four lines are configured.
        if (mUnitCount > 4) {
            drawText(canvas, nPosDraw - 3, false);
        }
        drawText(canvas, nPosDraw - 2, false);
        drawText(canvas, nPosDraw - 1, false);
        drawText(canvas, nPosDraw, true);
        drawText(canvas, nPosDraw + 1, false);
        drawText(canvas, nPosDraw + 2, false);
        if (mUnitCount > 4) {
            drawText(canvas, nPosDraw + 3, false);
        }
    }

    public void setCurrentPosition(int nPosition) {
        mCurrentPosition = nPosition;
    }

    public void setParentHeight(int parentHeight) {
        mParentHeight = parentHeight;

        // The row height needs both a line count and a positive height; otherwise only the visible
        // height is stored.
        if (mUnitCount == 0 || mParentHeight <= 0) {
            return;
        }

        mOneUnitHeight = mParentHeight / mUnitCount;

        int allheight;
        // Five lines pad two rows above and below, and other counts pad one. A parent 200 px tall
        // with 5 lines gives 40 px rows, 80 px padding and 560 px for 10 items, so row i at offset
        // 40i sits on the middle line.
        if (mUnitCount == 5) {
            allheight = (mOneUnitHeight * (mData.size() + 4));
            mBeforeSpace = mOneUnitHeight * 2;
        } else {
            allheight = (mOneUnitHeight * (mData.size() + 2));
            mBeforeSpace = mOneUnitHeight;
        }
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, allheight));
    }

    public void setStyleType(ThemeUtil.DocumentType type) {
        mStyleType = type;
    }
}
