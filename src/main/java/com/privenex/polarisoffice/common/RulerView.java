/*
 * Draws a horizontal ruler for the document editor and lets the user drag three paragraph markers
 * on it: a first-line indent marker on the top half, and left and right margin markers on the
 * bottom half. updateFromEngine reads the page geometry and the current paragraph's margins from
 * the engine. It stores a twips-per-pixel scale and converts the margins into pixel x positions,
 * which onDraw paints over a tick scale and any bitmap supplied by the engine. onTouchEvent
 * hit-tests a marker on press, then moves and snaps it while dragging, and shows a distance
 * balloon and a guideline in the document view. On release, uiChangeInfo writes the new margins
 * back to the engine and re-reads them. init(View) must run after the view sits in its FrameLayout
 * parent, and show and hide toggle that container together with the document view's top margin.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.docview.DocView;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import java.util.Locale;

public class RulerView extends View {

    private final String LOG_CAT = "RulerView";


    /**
     * Label text size and the height of the tick lines that rise from the bottom edge, both in dp
     * and converted to pixels when drawing.
     */
    private final int RULER_TEXT_SIZE_DP = 12;
    private final int RULER_HEIGHT_DP = 6;


    /**
     * Bitmap handed out by OnGetRulerBarBitmap and drawn over the ruler scale; it is replaced only
     * when the requested size changes.
     */
    private Bitmap mEngineBitmap = null;
    private Bitmap mIndentBitmap = null;
    private Bitmap mBottomBitmap = null;
    private Bitmap mGuideDotBitmap = null;
    /**
     * Drawn with alpha 0x4C so that the marker being dragged appears partly transparent.
     */
    private Paint mAlphaPaint = null;
    private Point mTouchPos = new Point(0, 0);
    /**
     * 0 when nothing is held; otherwise 1 for the indent marker, 2 for the left marker and 3 for
     * the right marker. It selects the hit rectangle, the drag target, the snapping rule, the
     * balloon text and the guideline position.
     */
    private int mPressType = 0;
    /**
     * mOldPos is the marker's pixel x at press, compared on release to detect a move. mDiff is
     * marker x minus finger x, so the marker keeps its offset from the finger instead of jumping
     * under it.
     */
    private int mOldPos, mDiff;
    /**
     * Copied from the engine's page info: 0 draws nothing, 2 draws the scale without markers, and
     * 1 draws both scale and markers.
     */
    private int mReturnType = 0;
    /**
     * Pixel x positions of the three markers in view coordinates; -100 places them off-screen when
     * the engine reports no editable paragraph.
     */
    private int mIndent, mLeft, mRight;
    private boolean mRulerModeFlag = false;
    /**
     * mPageLeftLogical and mPageRightLogical are pixel edges of the page on the ruler.
     * mTextLeftPos, mTextRightPos and mPageRightPos are document positions in twips, measured from
     * the page's left edge.
     */
    private int mPageLeftLogical = 0;
    private int mTextLeftPos = 0;
    private int mTextRightPos = 0;
    private int mPageRightPos = 0;
    private int mPageRightLogical = 0;
    /**
     * Twip positions of the markers as last read from the engine; uiChangeInfo compares a dragged
     * position against these to build the new margins.
     */
    private double mLeftTwipPos = 0, mRightTwipPos = 0, mIndentTwipPos = 0;
    /**
     * Document units per screen pixel, set in updateFromEngine as mPageRightPos divided by the
     * page's pixel width; for example, 12240 over a 612-pixel page gives 20.
     */
    private double mTwipPerPixel = 1;
    private double m1dippixel = 1;
    private DocView mDocView = null;
    private EvBaseView mEvBaseView = null;
    private FrameLayout mContainer = null;
    private TextView mBalloon = null;
    private boolean mUseInchUnit = false;
    /**
     * Incremented by every show and hide call. A delayed runnable acts only if the token it
     * captured is still current, so a later call cancels the pending half of an earlier one.
     */
    private int mShowHideToken = 0;


    public RulerView(Context context) {
        super(context);
        init();
    }


    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Shows, positions and updates the distance balloon while a marker is held, and hides it
     * otherwise. The text is the marker's distance from the text's left edge. Twips divided by
     * 1440 give inches, shown with two decimals; times 2.54 they give centimeters, shown with one
     * decimal, using the default locale's separator. For example, a marker 1440 twips from the
     * edge reads 1.00" or 2.5cm.
     */
    private void displayBalloon() {

        if ( mPressType == 1 || mPressType == 2 || mPressType == 3 ) {

            final int PADDING = (int)(m1dippixel * 30);
            String charPos;
            String unitPos;
            int xPos = 0;
            int yPos = 0;

            if ( mPressType == 1 )
            {
                double dPos = (double)Math.abs(getTwipPos(mIndent) - mTextLeftPos) / (double)1440;
                double dCm = (double)2.54 * (double)dPos;

                if (mUseInchUnit)
                    charPos = String.format(Locale.getDefault(), "%.2f", ((float)(dPos * (double)10) / 10));
                else
                    charPos = String.format(Locale.getDefault(), "%.1f", ((float)(dCm * (double)10) / 10));

                unitPos = mUseInchUnit ? "\"" : "cm";
                mBalloon.setText(charPos + unitPos);
                mBalloon.measure(0, 0);

                // The balloon sits 30dp left of the marker; if that would start left of x 0, it
                // moves to 30dp right of the marker instead.
                xPos = mIndent - mBalloon.getMeasuredWidth() - PADDING;
                if (xPos < 0)
                    xPos = mIndent + PADDING;

                // Vertically centered in the ruler.
                yPos = (getHeight() - mBalloon.getMeasuredHeight()) / 2;
            }
            else if ( mPressType == 2 )
            {
                double dPos = (double)Math.abs(getTwipPos(mLeft) - mTextLeftPos) / (double)1440;
                double dCm = (double)2.54 * (double)dPos;

                if (mUseInchUnit)
                    charPos = String.format(Locale.getDefault(), "%.2f", ((float)(dPos * (double)10) / 10));
                else
                    charPos = String.format(Locale.getDefault(), "%.1f", ((float)(dCm * (double)10) / 10));

                unitPos = mUseInchUnit ? "\"" : "cm";
                mBalloon.setText(charPos + unitPos);
                mBalloon.measure(0, 0);

                xPos = mLeft - mBalloon.getMeasuredWidth() - PADDING;
                if (xPos < 0)
                    xPos = mLeft + PADDING;

                yPos = (getHeight() - mBalloon.getMeasuredHeight()) / 2;
            }
            else if ( mPressType == 3 )
            {
                double dPos = (double)Math.abs(getTwipPos(mRight) - mTextLeftPos) / (double)1440;
                double dCm = (double)2.54 * (double)dPos;

                if (mUseInchUnit)
                    charPos = String.format(Locale.getDefault(), "%.2f", ((float)(dPos * (double)10) / 10));
                else
                    charPos = String.format(Locale.getDefault(), "%.1f", ((float)(dCm * (double)10) / 10));

                unitPos = mUseInchUnit ? "\"" : "cm";
                mBalloon.setText(charPos + unitPos);
                mBalloon.measure(0, 0);

                xPos = mRight - mBalloon.getMeasuredWidth() - PADDING;
                if (xPos < 0)
                    xPos = mRight + PADDING;

                yPos = (getHeight() - mBalloon.getMeasuredHeight()) / 2;
            }

            // The new margins go into the existing layout params object, which must be FrameLayout
            // params from the container.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mBalloon.getLayoutParams();
            params.leftMargin = xPos;
            params.topMargin = yPos;

            // Visibility is changed only when it differs, so an already visible balloon is left as
            // is.
            if ( mBalloon.isShown() )
                return;
            else
                mBalloon.setVisibility(View.VISIBLE);
        }
        else
        {
            if ( mBalloon.isShown() == false )
                return;
            else
                mBalloon.setVisibility(View.GONE);
        }
    }


    /**
     * Draws the guide dot bitmap in a column centered on the indent marker. It starts one dot
     * height from the top and steps by the dot height while above the view's bottom; the variable
     * named width holds the view height.
     */
    private void drawGuideline(Canvas canvas) {

        int width = getHeight();
        int posX = mIndent - mGuideDotBitmap.getWidth() / 2;
        int posY = mGuideDotBitmap.getHeight();

        for (int i = posY; i < width; i += posY) {
            canvas.drawBitmap(mGuideDotBitmap, posX, i, null);
        }
    }


    /**
     * Paints the ruler backdrop and the numbered tick scale. Nothing is drawn unless the engine
     * reported a ruler (type 1 or 2) and the view has a nonzero size.
     */
    private void drawRuler(Canvas canvas) {

        if (mReturnType != 1 && mReturnType != 2) {
            return;
        }


        double temp_scale = 566.9291338582677;
        int width = getWidth();
        int height = getHeight();

        if (width < 1 || height < 1)
        {
            return;
        }


        int nY = height - (int)Utils.dipToPx(getContext(), RULER_HEIGHT_DP);
        int itemp1_pixel = getPixelPos(mTextLeftPos);
        int itemp2_pixel = getPixelPos(mTextRightPos);

        // Three nested bands: the whole view, then the page between its logical pixel edges, then
        // the text area between the text's left and right edges converted to pixels.
        Paint bkPaint = new Paint();
        bkPaint.setColor(getResources().getColor(R.color.ruler_total_bg, null));
        bkPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, bkPaint);
        bkPaint.setColor(getResources().getColor(R.color.ruler_margin_bg, null));
        canvas.drawRect(mPageLeftLogical, 0, mPageRightLogical, height, bkPaint);
        bkPaint.setColor(getResources().getColor(R.color.ruler_main_bg, null));
        canvas.drawRect(itemp1_pixel, 0, itemp2_pixel, height, bkPaint);
        bkPaint.setColor(getResources().getColor(R.color.ruler_etc_bg, null));
        canvas.drawRect(mPageLeftLogical, height, mPageRightLogical, height, bkPaint);

        Paint itemp2_pt = new Paint();
        itemp2_pt.setStyle(Paint.Style.STROKE);
        itemp2_pt.setStrokeWidth(1);
        itemp2_pt.setColor(getResources().getColor(R.color.ruler_line, null));

        Paint itemp3_pt = new Paint();
        final int RULER_TEXT_SIZE_PX = Utils.dipToPixel(getContext(), RULER_TEXT_SIZE_DP);
        itemp3_pt.setTextSize(RULER_TEXT_SIZE_PX);
        itemp3_pt.setColor(getResources().getColor(R.color.ruler_text_color, null));

        // dCal and dInch are the pixel distances of one label unit in metric and inch mode; at 20
        // twips per pixel, dInch is 1440 / 20 = 72 and dCal is about 28.3.
        double dCal = temp_scale / mTwipPerPixel;
        double dInch = (double)1440 / mTwipPerPixel;

        // The label step is chosen from how many pixels one unit covers, so labels thin out when
        // zoomed out. At 72 pixels per inch the step is 1, and at 28.3 pixels per metric unit it
        // is 2. The step doubles again when the view is wider than 50 inch units or 100 metric
        // units.
        int jump = 4;
        if (mUseInchUnit) {
            if (dInch < 1.47)
                jump = 10;
            else if (dInch < 2.9)
                jump = 8;
            else if (dInch < 5.9)
                jump = 4;
            else if (dInch < 11.81)
                jump = 2;
            else
                jump = 1;

            double temp = (double)getWidth() / dInch;
            if (temp > 50) {
                jump *= 2;
            }
        } else {
            if (dCal < 5)
                jump = 10;
            else if (dCal < 10)
                jump = 8;
            else if (dCal < 15)
                jump = 4;
            else if (dCal < 30)
                jump = 2;
            else
                jump = 1;

            double temp = (double)getWidth() / dCal;
            if (temp > 100) {
                jump *= 2;
            }
        }

        String txt = null;
        int i = 0;
        int j = 0;
        int itemp;
        // tick lines start at nY, labels are drawn at nTextY
        int nTextY = (int)((RULER_TEXT_SIZE_PX / 2 + (double)height) / 2);
        // Labels count up from 0 at the text's left edge toward the page's right edge. Each x is
        // recomputed from the edge as label times unit pixels, so rounding does not accumulate.
        i = itemp1_pixel;

        while (i < mPageRightLogical) {
            txt = "" + j;
            itemp = (int)(itemp3_pt.measureText(txt));
            canvas.drawText(txt, i - itemp / 2.0f, nTextY, itemp3_pt);
            canvas.drawLine(i, nY, i, height, itemp2_pt);
            j = j + jump;

            if (mUseInchUnit) {
                i = (int)(itemp1_pixel + j * dInch);
            } else {
                i = (int)(itemp1_pixel + j * dCal);
            }
        }

        // A second pass walks left from one step before the text edge to the page's left edge,
        // labelling by distance, so labels on that side also count up from the edge.
        if (mUseInchUnit) {
            i = (int)(itemp1_pixel - jump * dInch);
        } else {
            i = (int)(itemp1_pixel - jump * dCal);
        }

        j = jump;

        while (i > mPageLeftLogical) {
            txt = "" + j;
            itemp = (int)(itemp3_pt.measureText(txt));
            canvas.drawText(txt, i - itemp / 2.0f, nTextY, itemp3_pt);
            canvas.drawLine(i, nY, i, height, itemp2_pt);
            j = j + jump;

            if (mUseInchUnit) {
                i = (int)(itemp1_pixel - j * dInch);
            } else {
                i = (int)(itemp1_pixel - j * dCal);
            }
        }

        // Two horizontal rules across the page width, 8 pixels and 1 pixel above the bottom.
        canvas.drawLine(mPageLeftLogical, height - 8, mPageRightLogical, height - 8, itemp2_pt);
        canvas.drawLine(mPageLeftLogical, height - 1, mPageRightLogical, height - 1, itemp2_pt);
    }


    /**
     * Converts a document position to a view x; with 20 twips per pixel and the page's left edge
     * at x 20, 1440 maps to 20 + 72 = 92. getTwipPos is the inverse, and both truncate toward
     * zero.
     */
    private int getPixelPos(double docPos) {
        return (int)(mPageLeftLogical + (docPos / mTwipPerPixel));
    }


    private int getTwipPos(int screenPos) {
        return (int)((screenPos - mPageLeftLogical) * mTwipPerPixel);
    }


    /**
     * Loads the marker and guide bitmaps and caches pixels per dp; every constructor runs it.
     */
    private void init() {

        mEngineBitmap = null;
        mIndentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_ruler_top_n);
        mBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_ruler_bottom_n);
        mGuideDotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_ruler_guide);

        mAlphaPaint = new Paint();
        mAlphaPaint.setAlpha(0x4C);

        m1dippixel = Utils.dipToPx(getContext(), 1);
    }


    /**
     * Writes a dragged marker's new position to the engine as paragraph attributes, then re-reads
     * everything through updateFromEngine so the markers settle where the engine puts them. If the
     * marker did not move, mask stays 0 and the attributes are sent with no field selected. Mask
     * 32 pairs with the first-line value, 64 with the left margin and 128 with the right margin.
     */
    private void uiChangeInfo( int Type, int oldPos ) {

        int align = 0, mask = 0;
        double marginX = 0, marginF = 0, marginE = 0;


        if ( Type == 1 ) {
            if ( oldPos != mIndent ) {
                double newPos = getTwipPos(mIndent);
                // An indent right of the left marker gives a positive first-line value. If the
                // indent already sat right of the left marker, only that value changes (mask 32);
                // otherwise the left margin is re-sent too, as the left marker's distance from the
                // text edge.
                if ( newPos > mLeftTwipPos ) {
                    marginF = newPos - mLeftTwipPos;
                    if ( mIndentTwipPos > mLeftTwipPos ) {
                        mask = 32;
                    } else {
                        mask = 96;
                        marginX = mLeftTwipPos - mTextLeftPos;
                    }
                } else {
                    marginF = newPos - mLeftTwipPos;
                    mask = 96;
                    marginX = newPos - mTextLeftPos;
                }
            }
        }
        else if ( Type == 2 ) {
            if ( oldPos != mLeft ) {
                double newPos = getTwipPos(mLeft);
                mask = 64;
                marginX = newPos - mTextLeftPos;
            }
        }
        else if ( Type == 3 ) {
            if ( oldPos != mRight ) {
                double newPos = getTwipPos(mRight);
                mask = 128;
                // The right margin is measured inward from the text's right edge.
                marginE = mTextRightPos - newPos;
            }
        }

        EV.PARAATT_INFO paraInfo;
        paraInfo = com.privenex.office.evengine.EvInterface.getInterface().IGetParaAttInfo_Editor();
        paraInfo.a_MaskAtt  = mask;
        paraInfo.a_VAlign   = align;
        paraInfo.a_HAlign   = align;
        // Positions here are in twips; the engine fields take them divided by 20, the reverse of
        // the times-20 scaling in updateFromEngine. Every other attribute is zeroed, and a_Undo is
        // set to 1.
        paraInfo.a_LeftMargineValue = marginX / 20;
        paraInfo.a_RightMarginValue = (int)(marginE / 20);
        paraInfo.a_FirstLineType = 0;
        paraInfo.a_FirstLineValue = marginF / 20;
        paraInfo.a_LineSpace = 0;
        paraInfo.a_LineSpaceValue = 0;
        paraInfo.a_ParaTopValue = 0;
        paraInfo.a_ParaBottomValue = 0;
        paraInfo.a_Bidi = 0;
        paraInfo.a_Flow = 0;
        paraInfo.a_Undo = 1;
        com.privenex.office.evengine.EvInterface.getInterface().ISetParaAttribute(paraInfo);
        updateFromEngine();
    }


    /**
     * Returns a bitmap of the requested size, reusing the current one when its size matches and
     * otherwise recycling it and allocating a new one; onDraw paints it over the scale. A zero
     * width or height returns null and keeps the existing bitmap.
     */
    public Bitmap OnGetRulerBarBitmap(int bitWidth, int bitHeight) {
        if (bitWidth == 0 || bitHeight == 0) {
            return null;
        }

        if (mEngineBitmap != null) {
            if (mEngineBitmap.getWidth() != bitWidth || mEngineBitmap.getHeight() != bitHeight) {
                mEngineBitmap.recycle();
                mEngineBitmap = Bitmap.createBitmap(bitWidth, bitHeight, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
            }
        } else {
            mEngineBitmap = Bitmap.createBitmap(bitWidth, bitHeight, BuildConfig.PO_ENGINE_BITMAP_CONFIG);
        }

        return mEngineBitmap;
    }


    /**
     * Unbinds the container's drawables and drops the references to it and to the touch point;
     * afterwards, show and hide no longer change the container.
     */
    public void RulerViewFinalize() {
        if (mContainer != null) {
            Utils.unbindDrawables(mContainer);
            mContainer = null;
        }

        if (mTouchPos != null) {
            mTouchPos = null;
        }
    }


    /**
     * Removes the document view's top margin at once and hides the ruler container 300 ms later,
     * unless show or hide is called in between. Example: hide then show within 300 ms leaves token
     * 2, so hide's runnable, holding 1, skips and the container stays visible.
     */
    public void hide() {

        final int token = ++mShowHideToken;
        if (mDocView != null) {
            RelativeLayout.LayoutParams docViewLayoutParams = (RelativeLayout.LayoutParams)mDocView.getLayoutParams();
            docViewLayoutParams.topMargin = 0;
            mDocView.setLayoutParams(docViewLayoutParams);
        }

        if (mContainer != null) {
            mContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (token == mShowHideToken && mContainer != null)
                        mContainer.setVisibility(View.GONE);
                }
            }, 300);
        }
    }


    /**
     * Takes this view's parent as the container, so it must run after the ruler is attached to a
     * FrameLayout. The balloon is looked up inside that container and is used without a null check
     * while dragging.
     */
    public void init(View view) {

        mDocView = (DocView)view.findViewById(R.id.docViewLayout);
        mEvBaseView = (EvBaseView)view.findViewById(R.id.EvBaseView);
        mEngineBitmap = null;

        mContainer = (FrameLayout) getParent();
        mBalloon = (TextView) mContainer.findViewById(R.id.ruler_balloon);
    }


    public boolean isRulerMode() {
        return mRulerModeFlag;
    }


    /**
     * Reports the container's visibility once init(View) has set it, so the ruler counts as hidden
     * after hide has hidden its container.
     */
    @Override
    public boolean isShown() {

        if (mContainer != null)
            return mContainer.isShown();
        else
            return super.isShown();
    }


    /**
     * Reads the unit setting on each draw, then paints the scale with the engine bitmap on top.
     * For type 1 it adds the indent marker at the top and the left and right markers at the
     * bottom, with the held marker faded and, for the indent marker, a dotted guideline.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mUseInchUnit = FeatureConfig.usesInchUnit(getContext());

        if (mReturnType == 0) {
            return;
        }

        drawRuler(canvas);

        if (mEngineBitmap != null) {
            canvas.drawBitmap(mEngineBitmap, 0, 0, null);
        }

        if (mReturnType == 2) {
            return;
        }


        // All three markers are centered on their x using half the indent bitmap's width.
        int namuji_Width = mIndentBitmap.getWidth() / 2;
        int namuji_Height = mIndentBitmap.getHeight();

        int height = getHeight();

        canvas.drawBitmap(mIndentBitmap, mIndent - namuji_Width, 0, (mPressType == 1) ? mAlphaPaint : null);
        canvas.drawBitmap(mBottomBitmap, mLeft - namuji_Width, height - namuji_Height, (mPressType == 2) ? mAlphaPaint : null);
        canvas.drawBitmap(mBottomBitmap, mRight - namuji_Width, height - namuji_Height, (mPressType == 3) ? mAlphaPaint : null);

        if (mPressType == 1) {
            drawGuideline(canvas);
        }
    }


    /**
     * Re-reads the engine once the view has a real size, since the pixel positions depend on it.
     */
    @Override
    protected void onSizeChanged(int width, int height, int preWidth, int preHeight) {
        super.onSizeChanged(width, height, preWidth, preHeight);

        if (width > 0 && height > 0) {
            updateFromEngine();
        }
    }


    /**
     * Handles a drag gesture on the markers; every path returns true, consuming the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        mUseInchUnit = FeatureConfig.usesInchUnit(getContext());
        int X = (int) event.getX();
        int Y = (int) event.getY();
        int height = getHeight();
        int iPadding = (int)(m1dippixel * 20);

        mTouchPos.set(X, Y);

        switch (event.getAction()) {
            // The hit test checks the indent marker (top half) first, then left, then right
            // (bottom half), each within 20dp of the marker, so where left and right overlap the
            // left marker wins. A press that misses every marker returns without redrawing.
            case MotionEvent.ACTION_DOWN: {
                Rect rect = new Rect();

                rect.set(mIndent - iPadding, 0, mIndent + iPadding, height / 2);
                mPressType = 0;
                mOldPos = 0;
                if ( rect.contains(X, Y) )
                {
                    mOldPos = mIndent;
                    mDiff = mIndent - X;
                    mPressType = 1;
                }
                else
                {
                    rect.set(mLeft - iPadding, (height / 2) + 1, mLeft + iPadding, height);
                    if ( rect.contains(X, Y) )
                    {
                        mOldPos = mLeft;
                        mDiff = mLeft - X;
                        mPressType = 2;
                    }
                    else
                    {
                        rect.set(mRight - iPadding, (height / 2) + 1, mRight + iPadding, height);
                        if ( rect.contains(X, Y) )
                        {
                            mOldPos = mRight;
                            mDiff = mRight - X;
                            mPressType = 3;
                        }
                    }
                }

                if ( mPressType == 0 )
                    return true;
            } break;

            // Moves only the held marker, keeping the press offset; snapping and clamping follow
            // below.
            case MotionEvent.ACTION_MOVE: {
                switch (mPressType) {
                    case 0:
                        return true;

                    case 1:
                        mIndent = X + mDiff;
                        break;

                    case 2:
                        mLeft = X + mDiff;
                        break;

                    case 3:
                        mRight = X + mDiff;
                        break;
                }
            } break;

            // Cancel commits like release. Resetting mPressType afterwards skips snapping, hides
            // the balloon and sends -1, which hides the guideline.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if ( mPressType == 0 )
                    return true;

                uiChangeInfo( mPressType, mOldPos );
                mPressType = 0;
                mOldPos = 0;
            } break;
        }


        // snap the dragged marker to the ruler grid and keep it inside its limits
        if (mPressType != 0 && mEvBaseView != null) {
            // fine_jump is the minimum pixel gap kept between the right marker and the other two;
            // at 20 twips per pixel it is 14400 / 20 / 10 = 72 in inch mode and 283 / 10 = 28 in
            // metric mode. The snap step is 90 twips in inch mode. In metric mode the larger step
            // applies unless x_dip reaches 1000, which happens below about 5.67 twips per pixel.
            int x_dip = (int)((5669.291338582677 / mTwipPerPixel));
            int x2_dip = (int)(14400 / mTwipPerPixel);
            double x3_dip = 56.69291338582678;
            double x4_dip = 283.46456692913387;
            double jump_size;
            int fine_jump;

            if (mUseInchUnit) {
                jump_size = 90;
            } else {
                if (x_dip < 1000) {
                    jump_size = x4_dip;
                } else {
                    jump_size = x3_dip;
                }
            }

            if (mUseInchUnit) {
                fine_jump = x2_dip / 10;
            } else {
                fine_jump = x_dip / 10;
            }

            int target;
            switch (mPressType) {
                // Snaps to a whole number of steps from the text's left edge, truncating toward
                // that edge; with a 90-twip step, 400 twips right of the edge becomes 360 and 400
                // left becomes -360. The indent and left markers are then held between the page's
                // left edge and fine_jump left of the right marker.
                case 1: {
                    int docPos = getTwipPos(mIndent);
                    int size = (int)(Math.abs(docPos - mTextLeftPos) / jump_size);
                    int centerPos = mTextLeftPos;

                    if (docPos > centerPos) {
                        target = centerPos + (int)(size * jump_size);
                    } else {
                        target = centerPos - (int)(size * jump_size);
                    }

                    mIndent = getPixelPos(target);
                    if (mIndent < mPageLeftLogical) {
                        mIndent = mPageLeftLogical;
                    }

                    if (mIndent > mRight - fine_jump) {
                        mIndent = mRight - fine_jump;
                    }

                } break;

                case 2: {
                    int docPos = getTwipPos(mLeft);
                    int size = (int)(Math.abs(docPos - mTextLeftPos) / jump_size);
                    int centerPos = mTextLeftPos;

                    if (docPos > centerPos) {
                        target = centerPos + (int)(size * jump_size);
                    } else {
                        target = centerPos - (int)(size * jump_size);
                    }

                    mLeft = getPixelPos(target);
                    if (mLeft < mPageLeftLogical) {
                        mLeft = mPageLeftLogical;
                    }

                    if (mLeft > mRight - fine_jump) {
                        mLeft = mRight - fine_jump;
                    }

                } break;

                case 3: {
                    int docPos = getTwipPos(mRight);
                    int size = (int)(Math.abs(docPos - mTextLeftPos) / jump_size);
                    int centerPos = mTextLeftPos;

                    if (docPos > centerPos) {
                        target = centerPos + (int)(size * jump_size);
                    } else {
                        target = centerPos - (int)(size * jump_size);
                    }

                    mRight = getPixelPos(target);
                    // Keeps the right marker at least fine_jump right of whichever of the left and
                    // indent markers is further right, and never beyond the page's right edge.
                    if (mRight < Math.max(mLeft, mIndent) + fine_jump) {
                        mRight = Math.max(mLeft, mIndent) + fine_jump;
                    }

                    if (mRight > mPageRightLogical) {
                        mRight = mPageRightLogical;
                    }

                } break;
            }
        }


        invalidate();

        // Redraws and updates the balloon even when no marker is held, which hides it.
        displayBalloon();

        // Send touch position to Editor
        if ( mEvBaseView == null)
            return true;

        // The document view's guideline follows the held marker's pixel x, or -1 when none is
        // held.
        int rulerPos;
        switch (mPressType) {
            case 0:
                rulerPos = -1; // hide position
            break;

            case 1: //single line
                rulerPos = mIndent;
            break;

            case 2: //left
                rulerPos = mLeft;
            break;

            case 3: //right
                rulerPos = mRight;
            break;

            default:
                return true;
        }
        mEvBaseView.setRulerGuideLinePosition(rulerPos);
        mEvBaseView.requestRedraw();

        return true;
    }


    public void setRulerMode(boolean isRulerMode) {
        mRulerModeFlag = isRulerMode;
    }


    /**
     * Makes the ruler container visible at once and pushes the document view down by the ruler
     * height 300 ms later, unless another show or hide comes first.
     */
    public void show() {

        final int token = ++mShowHideToken;
        if (mContainer != null) {
            mContainer.setVisibility(View.VISIBLE);
        }

        if (mDocView != null) {
            mDocView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (token != mShowHideToken)
                        return;
                    RelativeLayout.LayoutParams docViewLayoutParams = (RelativeLayout.LayoutParams)mDocView.getLayoutParams();
                    docViewLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ruler_height);
                    mDocView.setLayoutParams(docViewLayoutParams);
                }
            }, 300);
        }
    }

    /**
     * Pulls page geometry and the current paragraph's margins from the engine, recomputes the
     * scale and marker positions, then redraws. Type 0 hides everything, while type 2 keeps the
     * scale but parks the markers off-screen at -100.
     */
    public void updateFromEngine() {

        mUseInchUnit = FeatureConfig.usesInchUnit(getContext());
        com.privenex.office.evengine.EV.RULERBAR_PAGE_INFO pgInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getRulerbarPgInfo();
        com.privenex.office.evengine.EvInterface.getInterface().IGetRulerbarPgInfo(pgInfo);

        if (pgInfo.nReturn == 0) {
            mReturnType = 0;
            mRight = mLeft = mIndent = -100;
        } else {
            mPageLeftLogical = pgInfo.nPageLeftLogical;
            mTextLeftPos = pgInfo.nTextLeftPos;
            mTextRightPos = pgInfo.nTextRightPos;
            mPageRightPos = pgInfo.nPageRightPos;
            mPageRightLogical = pgInfo.nPageRightLogical;

            mTwipPerPixel = (float)mPageRightPos / (mPageRightLogical - mPageLeftLogical);

            if (pgInfo.nReturn == 2) {
                mReturnType = 2;
                mRight = mLeft = mIndent = -100;
            } else {
                mReturnType = 1;

                com.privenex.office.evengine.EV.PARAATT_INFO paraInfo;
                paraInfo = com.privenex.office.evengine.EvInterface.getInterface().IGetParaAttInfo_Editor();
                // Engine margin values are scaled by 20 into twips. A positive first-line value
                // puts the indent right of the left marker; a zero or negative one puts the left
                // marker right of the indent by its magnitude. Example: margin 720 with first line
                // -360 gives the indent at text+720 and the left marker at text+1080.
                double marginX = paraInfo.a_LeftMargineValue * 20;
                double marginE = paraInfo.a_RightMarginValue * 20;
                double marginF = paraInfo.a_FirstLineValue * 20;
                double testPos1;

                testPos1 = mTextLeftPos + marginX;
                mIndentTwipPos = (marginF > 0) ? testPos1 + marginF : testPos1;

                testPos1 = mTextLeftPos + marginX;
                mLeftTwipPos = (marginF > 0) ? (testPos1) : (testPos1 - marginF);

                // The right marker sits at the text's right edge minus the right margin.
                testPos1 = mTextRightPos - marginE;
                mRightTwipPos = testPos1;


                mIndent = getPixelPos(mIndentTwipPos);
                mLeft = getPixelPos(mLeftTwipPos);
                mRight = getPixelPos(mRightTwipPos);
            }
        }
        invalidate();
    }
}
