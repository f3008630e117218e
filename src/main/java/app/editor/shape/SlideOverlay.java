/*
 * Adds slide-specific layers to the shared shape editor: numbered animation-order badges beside
 * the selected shape and a play button over a media frame. drawClipped runs the superclass drawing
 * first, then decides by object type which badges and play button to draw. It takes the shape's
 * box from mark points or from drag geometry. Animation data is fetched from EvInterface on each
 * draw and grouped by OrderList. The play button's bounds are kept in mMediaRect for
 * containsPoint, and stopVideo clears them when the video status requires it.
 */
package app.editor.shape;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;

import app.animation.internal.EffectAnimationManager;
import app.bitmap.BitmapCache;
import app.bitmap.ThemeBitmapManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.slide.SlideShowHost;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.common.VideoFrameLayout;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class SlideOverlay extends ShapeEditor {

    private SlideShowHost mSlideListener;
    /**
     * Bounds of the last drawn play button; null when it was not drawn, was too large for the
     * frame, or the video was stopped.
     */
    private Rect mMediaRect = null;
    private EffectAnimationManager mAniManager;

    public SlideOverlay(DocumentFragment fragment) {
        super(fragment.getActivity(), fragment, fragment.getSurfaceView());
        // The cast throws ClassCastException if the fragment does not implement SlideShowHost.
        mSlideListener = (SlideShowHost)fragment;
        mAniManager = EffectAnimationManager.getInstance();
    }

    /**
     * Returns the video manager's status, or 0 without a manager; drawClipped draws the play
     * button only for 0 and stops the video on any other value for object types other than 16.
     */
    private int updateMemoRects()
    {
        VideoFrameLayout videoManager = mSlideListener.getVideoManager();

        if (videoManager != null)
            return videoManager.getVideoStatus();

        return 0;
    }

    /**
     * Does nothing unless a play button is recorded; otherwise it notifies the host and drops the
     * rectangle so containsPoint stops matching.
     */
    private void stopVideo() {

        if (mMediaRect == null)
            return;

        if (mSlideListener != null)
            mSlideListener.onStopVideo();

        mMediaRect.setEmpty();
        mMediaRect = null;
    }

    /**
     * Groups a frame's order values into one entry per distinct order, in first-seen order. Each
     * entry holds its occurrence count and the index of its latest animation.
     */
    private class OrderList
    {

        private ArrayList<OrderEntry> entries = new ArrayList<OrderEntry>();

        private class OrderEntry
        {
            private int order = 0;
            private int count = 0;
            private int animationId = -1;

            private int getCount()
            {
                return count;
            }

            private void setAnimationId(int aniId)
            {
                animationId = aniId;
            }

            private int getAnimationId()
            {
                return animationId;
            }

            /**
             * setOrder also counts the first occurrence, so a new entry starts with count 1.
             */
            private void setOrder(int order)
            {
                this.order = order;
                incrementCount();
            }

            private int getOrder()
            {
                return order;
            }

            private void incrementCount()
            {
                count++;
            }
        }

        /**
         * Only positive orders are kept, and index counts kept values only: {2, 0, 2, 3} gives
         * order 2 count 2 and id 1, and order 3 count 1 and id 2.
         */
        OrderList(int[] array)
        {
            int index = 0;
            for ( int order : array )
            {
                if(order > 0) {
                    addOrder(order, index++);
                }
            }
        }

        /**
         * Steps a badge accounts for: the entry's count, or 1 for a position past the end.
         */
        private int getStepCount(int pos)
        {
            int ret = getCount(pos);

            return ret == 0 ? 1 : ret;
        }

        private void clear()
        {
            if (entries != null)
            {
                entries.clear();
            }
        }

        /**
         * Linear search by order value; a repeat bumps the count and moves the animation id to the
         * newer index.
         */
        private void addOrder(int order, int index)
        {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getOrder() == order)
                {
                    entries.get(i).incrementCount();
                    entries.get(i).setAnimationId(index);
                    return;
                }
            }

            OrderEntry tempOrder = new OrderEntry();
            tempOrder.setOrder(order);
            tempOrder.setAnimationId(index);
            entries.add(tempOrder);
        }

        /**
         * Position accessors return 0 or -1 for positions past the end instead of throwing.
         */
        private int getCount(int pos)
        {
            if (entries != null && entries.size() > pos)
            {
                return entries.get(pos).getCount();
            }

            return 0;
        }

        private int getAnimationId(int pos)
        {
            if (entries != null && entries.size() > pos)
            {
                return entries.get(pos).getAnimationId();
            }

            return -1;
        }

        private int getOrderValue(int pos)
        {
            if (entries != null && entries.size() > pos)
            {
                return entries.get(pos).getOrder();
            }

            return -1;
        }

        private boolean hasMultiple(int pos)
        {
            return getCount(pos) > 1;
        }
    }

    /**
     * Draws a column of numbered badges to the left of the box spanned by start and last. Without
     * objects, or without animations for the selected frame, it loads animation 0 and sets the
     * current index to -1 instead.
     */
    private void drawAnimationOrder(Canvas mVCanvas, Point start, Point last) {

        if (objectProperties == null)
            return;

        // The manager's transparency is set from startIndex before any early return.
        mAniManager.setTransparency(objectProperties.startIndex);

        int m_iObjectCount = objectProperties.activeIndex;

        int m_iAniCount = 0;

        if (m_iObjectCount < 1) {
            mAniManager.loadAnimation(0);
            mAniManager.setCurrentIndex(-1);
            return;
        }

        com.privenex.office.evengine.EV.ANIMATION_OBJECT pAniObj = EvInterface.getInterface().EV().getAnimationObject();

        // objectProperties.activeIndex bounds the scan for the frame whose id equals startIndex;
        // the matched info object also supplies the order array used below.
        for (int i = 0; i < m_iObjectCount; i++) {
            EvInterface.getInterface().IGetFrameAnimationInfo(i, pAniObj);
            if (pAniObj.nFrameId == objectProperties.startIndex) {
                m_iAniCount = pAniObj.nAnimationOrderCnt;
                mAniManager.applyAnimationObject(pAniObj);
                break;
            }
        }

        if (m_iAniCount < 1) {
            mAniManager.loadAnimation(0);
            mAniManager.setCurrentIndex(-1);
            return;
        }

        Resources resources = context.getResources();
        Bitmap normal_bg = ThemeBitmapManager.getInstance().getBitmap(resources, BitmapCache.NumberBoxType.NORMAL);
        Bitmap select_bg = ThemeBitmapManager.getInstance().getBitmap(resources, BitmapCache.NumberBoxType.SELECT);
        Bitmap last_bg = ThemeBitmapManager.getInstance().getBitmap(resources, BitmapCache.NumberBoxType.LAST);

        if (normal_bg == null || last_bg == null || select_bg == null) {
            return;
        }

        // Normalises the points so the box is valid whichever corner each one is.
        Rect r = new Rect(Math.min(start.x, last.x), Math.min(start.y, last.y), Math.max(start.x, last.x), Math.max(start.y, last.y));

        // Rows that fit the box: 95 pixels with 30-pixel badges gives 3, and more entries than
        // rows marks the final row for the last-style bitmap.
        int iCount = r.height() / normal_bg.getHeight();
        boolean haslast = false;

        OrderList list = new OrderList(pAniObj.ptAnimationOrder);

        if (iCount <= 100) {
            // A box shorter than one badge still shows one, marked last when the frame has more
            // than one animation.
            if (iCount == 0) {
                iCount = 1;
                if (m_iAniCount != 1) {
                    haslast = true;
                }
            } else if (list.entries.size() > iCount) {
                haslast = true;
            }
        } else {
            iCount = 100;
        }

        int margin = Utils.dipToPixel(context, 6);
        int offset = Utils.dipToPixel(context, 9);
        Point pt = null;

        for (int i = 0; i < iCount; i++) {

            int orderValue = list.getOrderValue(i);
            if (orderValue != -1) {
                // Badges sit 9 dp left of the box and stack downward, each badge height plus 6 dp
                // apart.
                pt = new Point(r.left - offset - normal_bg.getWidth(), r.top + ((normal_bg.getHeight() + margin) * i));
            } else {
                break;
            }

            boolean hasMulti = list.hasMultiple(i);

            // && binds before ||, so an entry with repeated orders always uses the last-style
            // bitmap, as does the final row when haslast is set; otherwise the current animation's
            // entry gets the select bitmap.
            if (iCount == i + 1 && haslast || hasMulti) {
                mVCanvas.drawBitmap(last_bg, pt.x, pt.y, null);
            } else if (list.getAnimationId(i) == mAniManager.getCurrentFrame().getCurrentIndex()) {
                mVCanvas.drawBitmap(select_bg, pt.x, pt.y, null);
            } else {
                mVCanvas.drawBitmap(normal_bg, pt.x, pt.y, null);
            }

            Paint textPaint = new Paint();
            float textSize = 12;
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, resources.getDisplayMetrics()));
            String strOrder = Integer.toString(orderValue);
            int length = (int) textPaint.measureText(strOrder);
            int height = (int) textPaint.getTextSize();

            // Centres the number: a 40 by 30 badge with text 14 wide and size 24 starts the text
            // 13 pixels in, with the baseline 27 pixels down.
            int x_offset = (normal_bg.getWidth() - length) >> 1;
            int y_offset = (normal_bg.getHeight() + height) >> 1;

            mVCanvas.drawText(strOrder, pt.x + x_offset, pt.y + y_offset, textPaint);

            // Stops once the position plus the entry's step count reaches the animation count,
            // e.g. 3 animations at i 1 with a count of 2.
            if (m_iAniCount <= i + list.getStepCount(i)) {
                break;
            }
        }
        list.clear();
    }

    /**
     * Draws the play button centred in the box of mark points 1 and 3 and records its bounds, but
     * only when the sides measured between mark points 5, 7, 8 and 6 are long enough.
     */
    private void drawSelectionHighlight(Canvas mVCanvas) {

        Bitmap mBgBitmap = ThemeBitmapManager.getInstance().getBitmap(context.getResources(), BitmapCache.PlayButtonType.PLAY_NORMAL);

        if (mBgBitmap == null) {
            return;
        }

        double lineT, lineB, rectD, rectE;
        Point[] markPoints = objectProperties.markPoints;
        float markX = markPoints[9].x - markPoints[5].x;
        float markY = markPoints[9].y - markPoints[5].y;

        markX = Math.abs(markX);
        markY = Math.abs(markY);

        // When points 5 and 9 share an x or y, the sides are compared with the bitmap's width and
        // height; otherwise both are compared with its diagonal, 60 for a 48 by 36 bitmap.
        if (markX == 0 || markY == 0) {

            lineT = Math.sqrt(Math.pow(Math.abs(markPoints[5].x - markPoints[7].x), 2) + Math.pow(Math.abs(markPoints[5].y - markPoints[7].y), 2));
            lineB = Math.sqrt(Math.pow(Math.abs(markPoints[8].x - markPoints[6].x), 2) + Math.pow(Math.abs(markPoints[8].y - markPoints[6].y), 2));

            rectD = mBgBitmap.getWidth();
            rectE = mBgBitmap.getHeight();
        } else {

            if (markY / markX > 1) {
                lineB = Math.sqrt(Math.pow(Math.abs(markPoints[5].x - markPoints[7].x), 2) + Math.pow(Math.abs(markPoints[5].y - markPoints[7].y), 2));
                lineT = Math.sqrt(Math.pow(Math.abs(markPoints[8].x - markPoints[6].x), 2) + Math.pow(Math.abs(markPoints[8].y - markPoints[6].y), 2));
            } else {
                lineT = Math.sqrt(Math.pow(Math.abs(markPoints[5].x - markPoints[7].x), 2) + Math.pow(Math.abs(markPoints[5].y - markPoints[7].y), 2));
                lineB = Math.sqrt(Math.pow(Math.abs(markPoints[8].x - markPoints[6].x), 2) + Math.pow(Math.abs(markPoints[8].y - markPoints[6].y), 2));
            }

            rectD = (Math.sqrt(Math.pow(mBgBitmap.getWidth(), 2) + Math.pow(mBgBitmap.getHeight(), 2)));
            rectE = (Math.sqrt(Math.pow(mBgBitmap.getWidth(), 2) + Math.pow(mBgBitmap.getHeight(), 2)));
        }

        // The play button is only shown when the frame is large enough to hold it
        if (lineT < rectD || lineB < rectE) {
            // Clearing the rectangle makes containsPoint return false for an undersized frame.
            mMediaRect = null;
            return;
        }

        Rect selRect = new Rect(Math.min(markPoints[1].x, markPoints[3].x), Math.min(markPoints[1].y, markPoints[3].y), Math.max(markPoints[1].x, markPoints[3].x), Math.max(markPoints[1].y, markPoints[3].y));

        int left = selRect.centerX() - (mBgBitmap.getWidth() / 2);
        int top = selRect.centerY() - (mBgBitmap.getHeight() / 2);

        mVCanvas.drawBitmap(mBgBitmap, left, top, null);

        // The rectangle is allocated once and reused across draws.
        if (mMediaRect == null) {
            mMediaRect = new Rect();
        }

        mMediaRect.set(left, top, (left + mBgBitmap.getWidth()), (top + mBgBitmap.getHeight()));
    }

    /**
     * Resizing is possible only while the host draws smart guides, or when there is no host; the
     * superclass then decides.
     */
    @Override
    protected boolean isResizeMode() {

        boolean result = false;

        if (mSlideListener != null) {
            result = mSlideListener.isDrawSmartGuides();
        } else {
            result = true;
        }

        if (result) {
            return super.isResizeMode();
        }

        return false;
    }

    @Override
    public boolean drawClipped(Canvas cvs) {

        if (getObjectType() != 16 && updateMemoRects() != 0) {
            stopVideo();
        }

        // The superclass result is ignored; this method always returns true.
        super.drawClipped(cvs);

        switch (getObjectType()) {

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 14:
            case 17:
            case 18:
            case 19:
            case 22:
            case 25:
            case 26:
            case 27:
            // These types take the badge box from mark points 1 and 3.
            case 96: {
                Point[] markPoints = objectProperties.markPoints;
                Point start = markPoints[1], end = markPoints[3];

                drawAnimationOrder(cvs, start, end);
            }
                break;

            case 16: {

                // The play button depends on video status 0, but the badges are drawn either way.
                if (updateMemoRects() == 0) {
                    drawSelectionHighlight(cvs);
                }

                Point[] markPoints = objectProperties.markPoints;
                Point start = markPoints[1], end = markPoints[3];

                drawAnimationOrder(cvs, start, end);
            }
                break;

            // Type 9 takes the badge box from the drag geometry's start and end points.
            case 9: {
                DragPoints points = objectGeometry;
                Point start = points.startPoint, end = points.endPoint;

                drawAnimationOrder(cvs, start, end);
            }
                break;
        }

        return true;
    }

    @Override
    public boolean containsPoint(int x, int y) {

        // False whenever no play button is recorded.
        if (mMediaRect != null)
            return mMediaRect.contains(x, y);

        return false;
    }
}
