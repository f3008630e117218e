/*
 * Shows a row of icon buttons next to the current selection, caret or object in a document view,
 * plus an optional second popup of extra commands. show() closes any open popups and posts a
 * runnable that rebuilds the command list. Subclasses fill that list through setMainInlineMenuItem
 * and AddButton, the second popup is pre-sized, and a MORE button is added when that popup has
 * items. updateSelectRect must succeed before doAction builds the buttons and places the window. A
 * tapped button goes to Excute, which runs the command and then dismisses. refresh moves whichever
 * popup is showing, and finalizePopupMenuWindow drops the held references.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMModelDefine;
import com.privenex.document.uistate.onUiStateListener;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.inlineMenu.BaseMainInlineMenuItem;
import com.privenex.office.docview.inlineMenu.MainInlineMenuInterface;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.util.EvUtil;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.util.Utils;

/**
 * Implementing the engine constant interfaces and POPUP_CMDID lets command ids such as COPY, CUT,
 * PASTE and DELETE be used without qualification, as the switches in getResId and getString do.
 */
public abstract class MainInlineMenu extends PopupWindow implements E.EV_EDIT_OBJECT_TYPE, E.EV_EDIT_OBJECT_BASE_TYPE, E.EV_EDIT_CURSOR_MODE, E.EV_STATUS, E.EV_STATUS_EX, E.EV_DOCTYPE, MainInlineMenuInterface, BaseMainInlineMenuItem.POPUP_CMDID {
    /**
     * Alignment codes chosen by the two placement methods. NONE means no region was picked on that
     * axis. getShowMenuPoint compares against the literal -1, so NONE has to keep that value.
     */
    private final int POPUPMENU_POSITION_NONE   = -1;
    private final int POPUPMENU_POSITION_TOP    = 0;
    private final int POPUPMENU_POSITION_Y_CENTER = 1;
    private final int POPUPMENU_POSITION_BOTTOM = 2;
    private final int POPUPMENU_POSITION_LEFT   = 3;
    private final int POPUPMENU_POSITION_X_CENTER = 4;
    private final int POPUPMENU_POSITION_RIGHT  = 5;

    Activity mActivity = null;

    EvBaseViewerFragment mFragment = null;

    public boolean mIsUpperExist;
    /**
     * Second popup holding the overflow commands. isEnalbeShowItems and morePopupPreprocess read
     * it without a null check, so a subclass has to assign it before a show cycle runs.
     */
    MoreInlineMenu mPopupMore = null;


    /**
     * Selection bounds in screen coordinates, because setRect adds the parent's global offset.
     * Both placement methods clamp this rectangle to mParentRect in place, and InitItem zeroes it.
     */
    Rect mSelectRect = new Rect(0, 0, 0, 0);


    /**
     * Capacity of mCmdArray. AddButton silently drops any command past the tenth.
     */
    static final int POPUPMENU_MAX_ITEM_SIZE = 10;

    /**
     * Only the CARET type is tested here, and it changes how the regions around the selection are
     * built. InitItem resets the type to GENERAL before each build.
     */
    static final int POPUPMENU_TYPE_GENERAL = 0;
    static final int POPUPMENU_TYPE_CARET = 1;
    static final int POPUPMENU_TYPE_ROTATE = 2;

    //---- common ----//
    View mParentView = null;
    /**
     * Global visible rectangle of the parent view, copied in by setRect. doAction gives up when
     * both its width and height are zero.
     */
    Rect mParentRect = new Rect(0, 0, 0, 0);

    LinearLayout mLinearLayout = null;
    HorizontalScrollView mScrollView = null;
    FrameLayout mRootFrame = null;

    /**
     * Number of valid leading entries in mCmdArray. Entries at or past this index are stale values
     * left from an earlier build.
     */
    int mItemSize = 0;
    int mPopupType = POPUPMENU_TYPE_GENERAL;
    //---- 팝업메뉴에 보여지는 아이템 배열, 10개의 아이템이 동시 표시 가능하다.
    int[] mCmdArray = new int[POPUPMENU_MAX_ITEM_SIZE];

    /**
     * Created on the constructing thread, so the posted build runs on that thread's looper on a
     * later turn, not inside the show() call.
     */
    Handler mHandler = null;
    /**
     * Created once by the first show() and reused afterwards. Removing it before each post keeps
     * at most one build pending, however often show() is called.
     */
    Runnable mWaitRunnable = null;
    /**
     * Read once in the constructor. Later branches compare it against raw doc-type numbers.
     */
    int mDocType = 0;
    protected BaseObjectProc mObjectProc = null;
    protected boolean mIsShowMoreWindow; // 더보기 메뉴를 준비할지 여부
    /**
     * Size of the second popup from the latest morePopupPreprocess. It stays 0 by 0 when that
     * popup was not prepared, and doAction uses it to place the second popup.
     */
    public Size morePopupSize;
    public Rect mPopupRect = new Rect();
    /**
     * Passed to morePopupPreprocess, where a non-zero value forces the second popup to be prepared
     * even when mIsShowMoreWindow is false. InitItem resets it to 0.
     */
    public int mPdfAnnotType = 0;
    public boolean mIsMemoAndHyperlink = false;

    /**
     * Set by cancelShowFromWaitRunnable and cleared by InitItem. doAction checks it after sizing
     * the window and returns before showing when it is set.
     */
    private boolean mCancelEnable;

    /**
     * Must refresh mSelectRect and mParentRect, for example through setRect. Returning false ends
     * showFromWaitRunnable without showing anything, and makes refresh leave the windows where
     * they are.
     */
    protected abstract boolean updateSelectRect();
    /**
     * Runs right after InitItem has emptied the list, and is expected to add the row's commands
     * with AddButton. It may also clear mIsShowMoreWindow or set mPdfAnnotType before the second
     * popup is prepared.
     */
    protected abstract void setMainInlineMenuItem();

    /**
     * Converts view-local coordinates to screen coordinates by adding the offset reported by
     * getGlobalVisibleRect. Example: offset (0,100) and input (10,20,200,60) give
     * (10,120,200,160). Returns false when the parent has no visible area or the selection lies
     * fully outside it.
     */
    protected boolean setRect(int x1, int y1, int x2, int y2)
    {
        Rect pRect = new Rect();
        Point pPoint = new Point();

        if (mParentView.getGlobalVisibleRect(pRect, pPoint)) {
            mSelectRect.left = x1 + pPoint.x;
            mSelectRect.top = y1 + pPoint.y;
            mSelectRect.right = x2 + pPoint.x;
            mSelectRect.bottom = y2 + pPoint.y;

            mParentRect.set(pRect);

            // Edges that only touch count as outside. With a parent bottom of 1900, a selection
            // whose top is 1900 fails.
            if (mSelectRect.right <= pRect.left || mSelectRect.left >= pRect.right
                    || mSelectRect.top >= pRect.bottom || mSelectRect.bottom <= pRect.top)
            {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Full constructor. The object processor supplies the selection type, text mark, caret and
     * rotation data that the placement methods read.
     */
    public MainInlineMenu(EvBaseViewerFragment evView, View parentView, BaseObjectProc objectProc)
    {
        // PopupWindow takes the activity as its context.
        super(evView.getActivity());

        mHandler = new Handler();

        mFragment = evView;
        mActivity = evView.getActivity();
        mDocType = mFragment.getDocInfo().getDocType();

        mObjectProc = objectProc;
        mParentView = parentView;

        // Outside touches are reported, and the popup takes no focus, so the document keeps
        // keyboard input while the row is open.
        setOutsideTouchable(true);
        setFocusable(false);

        mScrollView = new HorizontalScrollView(mActivity);
        mScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLinearLayout = new LinearLayout(mActivity);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout.setGravity(Gravity.CENTER);

        //--------- Frame Layout생성시 터치이벤트를 받을 수 있는 View를 포함한 FrameLayout생성
        mRootFrame = new FrameLayout(mActivity);
        mRootFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ACTION_OUTSIDE reaches this listener because the window is outside-touchable, and it
        // closes the row. Returning false leaves the event unconsumed.
        mRootFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
                    dismiss();
                }
                return false;
            }
        });

        // The scroll view wraps the button row so a row wider than the window can scroll sideways.
        // HorizontalScrollView accepts only this one child.
        mScrollView.addView(mLinearLayout);
        mScrollView.setBackgroundResource(android.R.color.transparent);
        setOutsideTouchable(true);
        mRootFrame.addView(mScrollView);

        // The window draws no background of its own. Each button sets its own selector background
        // in doAction.
        setBackgroundDrawable(null);
        setContentView(mRootFrame);


        mRootFrame.setContentDescription(" ");
        mScrollView.setContentDescription(" ");
        mLinearLayout.setContentDescription(" ");

    }

    /**
     * Constructor without an object processor. mObjectProc stays null, so show() returns early
     * until setObjectProc supplies one.
     */
    public MainInlineMenu(EvBaseViewerFragment evView, View parentView)
    {
        super(evView.getActivity());

        mHandler = new Handler();
        mActivity = evView.getActivity();

        mFragment = evView;
        mDocType = evView.getDocInfo().getDocType();

        mParentView = parentView;

        setOutsideTouchable(true);
        setFocusable(false);

        mScrollView = new HorizontalScrollView(mActivity);
        mScrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLinearLayout = new LinearLayout(mActivity);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout.setGravity(Gravity.CENTER);

        mRootFrame = new FrameLayout(mActivity);
        mRootFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
                    dismiss();
                }
                return false;
            }
        });

        mScrollView.addView(mLinearLayout);
        mScrollView.setBackgroundResource(android.R.color.transparent);
        setOutsideTouchable(true);
        mRootFrame.addView(mScrollView);

        setBackgroundDrawable(null);
        setContentView(mRootFrame);


        mRootFrame.setContentDescription(" ");
        mScrollView.setContentDescription(" ");
        mLinearLayout.setContentDescription(" ");
    }

    /**
     * Returns the top-left screen position for the main row. It starts at the parent's centre,
     * clamps the selection into the parent, and builds six candidate regions around the selection.
     * It prefers above, then below, then inside vertically, and falls back to left, right or
     * inside horizontally.
     */
    private Point getShowMenuPoint(int menuWidth, int menuHeight)
    {
        Point point = new Point(0, 0);

        // Gap kept from the parent edges and from the selection. At a density of 3 it is 18 px.
        int nMargin = Utils.dipToPixel(mActivity, 6);

        point.x = (mParentRect.left + mParentRect.right - menuWidth)/2;
        point.y = (mParentRect.top + mParentRect.bottom - menuHeight)/2;

        // The clamps write into the mSelectRect field itself, so the clamped bounds stay until
        // updateSelectRect or InitItem overwrites them.
        if(mSelectRect.left < mParentRect.left) {
            mSelectRect.left = mParentRect.left;
        }
        if(mSelectRect.top < mParentRect.top) {
            mSelectRect.top = mParentRect.top;
        }
        if(mSelectRect.right > mParentRect.right) {
            mSelectRect.right = mParentRect.right;
        }
        if(mSelectRect.bottom > mParentRect.bottom) {
            mSelectRect.bottom = mParentRect.bottom;
        }

        Rect topPosition = new Rect();
        Rect yCenter = new Rect();
        Rect bottomPosition = new Rect();
        Rect leftPosition = new Rect();
        Rect xCenter = new Rect();
        Rect rightPosition = new Rect();

        int iconHeight;
        int rotateMargin;

        // For object type 3, the height of the start mark image is also kept clear above and below
        // the selection.
        if (mObjectProc.getObjectType() == 3) { // 텍스트 선택시 핸들러가 있기 때문에 조정해야한다.
            iconHeight = mObjectProc.getTextMarkInfo_for_popup().startImageRect.height();
            topPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.top - iconHeight - nMargin);
            yCenter.set(mParentRect.left + nMargin, mSelectRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.bottom - nMargin);
            bottomPosition.set(mParentRect.left + nMargin, mSelectRect.bottom + iconHeight + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
            leftPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.left - nMargin, mParentRect.bottom - nMargin);
            xCenter.set(mSelectRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.right - nMargin, mParentRect.bottom - nMargin);
            rightPosition.set(mSelectRect.right + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
        } else if (mPopupType == POPUPMENU_TYPE_CARET) { // 문자 입력시

            // In caret mode the top region ends right at the caret, while the bottom region also
            // skips the caret icon's height.
            iconHeight = mObjectProc.getCaretInfo_for_popup().iconSize.y;
            topPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.top - nMargin);
            yCenter.set(mParentRect.left + nMargin, mSelectRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.bottom - nMargin);
            bottomPosition.set(mParentRect.left + nMargin, mSelectRect.bottom + iconHeight + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
            leftPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.left - nMargin, mParentRect.bottom - nMargin);
            xCenter.set(mSelectRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.right - nMargin, mParentRect.bottom - nMargin);
            rightPosition.set(mSelectRect.right + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
        } else { // 그 외의 모든 개체 선택시

            // 회전 핸들까지의 거리만큼 여백을 더 둔다.
            if (mObjectProc.getRectInfo().bRotationEnabled != 0) {
                // Extra gap equals the distance between control points 5 and 9. Example: (100,50)
                // and (100,10) give rotateMargin 40, so the top region ends 40 px higher.
                Point ptControl[] = mObjectProc.getRectInfo().ptControls;
                rotateMargin = (int) Math.sqrt(Math.pow(ptControl[5].x - ptControl[9].x, 2)
                        + Math.pow(ptControl[5].y - ptControl[9].y, 2));
            } else
                rotateMargin = 0;

            topPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.top - nMargin * 2 - rotateMargin);
            yCenter.set(mParentRect.left + nMargin, mSelectRect.top + nMargin * 2 + rotateMargin,
                    mParentRect.right - nMargin, mSelectRect.bottom - nMargin * 2);
            bottomPosition.set(mParentRect.left + nMargin, mSelectRect.bottom + nMargin * 2,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
            leftPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.left - nMargin * 2, mParentRect.bottom - nMargin - rotateMargin);
            xCenter.set(mSelectRect.left + nMargin * 2, mParentRect.top + nMargin + rotateMargin,
                    mSelectRect.right - nMargin * 2, mParentRect.bottom - nMargin);
            rightPosition.set(mSelectRect.right + nMargin * 2, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
        }

        // Regions whose far edge crossed the near edge are shrunk to zero size. The centre regions
        // meet at their midpoint. Example: yCenter top 500 and bottom 480 both become 490, giving
        // height 0.
        if (topPosition.bottom < topPosition.top)
            topPosition.bottom = topPosition.top;
        if (yCenter.bottom < yCenter.top)
            yCenter.bottom = yCenter.top = (yCenter.bottom + yCenter.top) / 2;
        if (leftPosition.right < leftPosition.left)
            leftPosition.right = leftPosition.left;
        if (xCenter.right < xCenter.left)
            xCenter.right = xCenter.left = (xCenter.right + xCenter.left) / 2;
        if (rightPosition.left > rightPosition.right)
            rightPosition.left = rightPosition.right;

        //draw menu
        int nXAlign = POPUPMENU_POSITION_NONE;
        int nYAlign = POPUPMENU_POSITION_NONE;

        // Vertical placement is used when at least one of top, yCenter or bottom is tall enough.
        // Otherwise horizontal placement is tried only when all three side regions are that tall,
        // and the first one wide enough wins, in the order left, right, centre.
        if( topPosition.height() < menuHeight && yCenter.height() < menuHeight && bottomPosition.height() < menuHeight) {
            // Y축 정렬이 불가능 하다면
            if (leftPosition.height() >= menuHeight && xCenter.height() >= menuHeight && rightPosition.height() >= menuHeight) {
                //X축 정렬을 시도한다.
                if (leftPosition.width() >= menuWidth && leftPosition.height() >= menuHeight) {
                    nXAlign = POPUPMENU_POSITION_LEFT;
                } else if (rightPosition.width() >= menuWidth && rightPosition.height() >= menuHeight) {
                    nXAlign = POPUPMENU_POSITION_RIGHT;
                } else if (xCenter.width() >= menuWidth && xCenter.height() >= menuHeight) {
                    nXAlign = POPUPMENU_POSITION_X_CENTER;
                }
            }
        } else {
            // --- 일반적인 모드 Y축 정렬
            if (topPosition.height() >= menuHeight) {
                nYAlign = POPUPMENU_POSITION_TOP;
            } else if (bottomPosition.height() >= menuHeight) {
                nYAlign = POPUPMENU_POSITION_BOTTOM;
            } else {
                nYAlign = POPUPMENU_POSITION_Y_CENTER;
            }
        }

        //---- Y 축 정렬 처리
        switch (nYAlign) {
            case POPUPMENU_POSITION_TOP:
                // The menu's bottom edge sits on the region's bottom, just above the selection and
                // its margin.
                point.y = topPosition.bottom - menuHeight;
                break;
            case POPUPMENU_POSITION_BOTTOM:
                point.y = bottomPosition.top;
                break;
            case POPUPMENU_POSITION_Y_CENTER:
                point.y = (yCenter.top + yCenter.bottom - menuHeight) / 2;
                break;
        }

        if (nYAlign != -1) { // Y축 정렬이 가능하다면
            //---- Menu X축 정렬 처리
            point.x = (mSelectRect.left + mSelectRect.right) / 2 - menuWidth / 2;

            if (point.x < nMargin) {
                point.x = nMargin;
            }
            if (point.x + menuWidth > mParentRect.right - nMargin)
                point.x = mParentRect.right - nMargin - menuWidth;

            //Bottom 보정 처리.
            if (mObjectProc.getObjectType() == 18) {
                point.y = bottomPosition.top;
            }
            return point;
        }

        //---- Y 축 정렬이 불가능 하다면
        switch (nXAlign) {
            case POPUPMENU_POSITION_LEFT:
                point.x = leftPosition.right - menuWidth;
                break;

            case POPUPMENU_POSITION_RIGHT:
                point.x = rightPosition.left;
                break;

            case POPUPMENU_POSITION_X_CENTER:
                point.x = (xCenter.left + xCenter.right - menuWidth) / 2;
                break;
        }

        // With a side chosen, the menu is centred vertically on the selection and clamped to stay
        // within the parent's bottom minus the margin.
        if (nXAlign != -1) {
            //---- Menu Y축 정렬 처리
            point.y = (mSelectRect.top + mSelectRect.bottom) / 2 - menuHeight / 2;

            if (point.y < nMargin) {
                point.y = nMargin;
            }
            if (point.y + menuHeight > mParentRect.bottom - nMargin)
                point.y = mParentRect.bottom - nMargin - menuHeight;

            return point;
        }
        // Neither axis fits, so the menu goes just below the selection, keeping the x computed
        // from the parent centre.
        point.y = bottomPosition.top;
        return point;
    }

    /**
     * Lets the second popup build its items for the current object and reports its size. When
     * neither mIsShowMoreWindow nor a PDF annotation type applies, it returns a 0 by 0 Size
     * without touching the popup.
     */
    protected Size morePopupPreprocess(int pdfAnnotType){
        Size size = new Size();
        if( mIsShowMoreWindow || pdfAnnotType != 0 ){
            mPopupMore.preProcess(mObjectProc, pdfAnnotType);
            size.nWidth = mPopupMore.getWidth();
            size.nHeight = mPopupMore.getHeight();
        }
        return size;
    }

    /**
     * Places the second popup. It builds the same regions as getShowMenuPoint but with no rotation
     * margin, and when nothing fits vertically it picks a side by comparing widths instead of
     * requiring a full fit.
     */
    protected Point getShowMorePoint(int menuWidth, int menuHeight)
    {
        Point point = new Point(0, 0);

        int nMargin = Utils.dipToPixel(mActivity, 6);

        point.x = (mParentRect.left + mParentRect.right - menuWidth)/2;
        point.y = (mParentRect.top + mParentRect.bottom - menuHeight)/2;

        if(mSelectRect.left < mParentRect.left) {
            mSelectRect.left = mParentRect.left;
        }
        if(mSelectRect.top < mParentRect.top) {
            mSelectRect.top = mParentRect.top;
        }
        if(mSelectRect.right > mParentRect.right) {
            mSelectRect.right = mParentRect.right;
        }
        if(mSelectRect.bottom > mParentRect.bottom) {
            mSelectRect.bottom = mParentRect.bottom;
        }

        Rect topPosition = new Rect();
        Rect yCenter = new Rect();
        Rect bottomPosition = new Rect();
        Rect leftPosition = new Rect();
        Rect xCenter = new Rect();
        Rect rightPosition = new Rect();

        int iconHeight;

        if (mObjectProc.getObjectType() == 3) {
            iconHeight = mObjectProc.getTextMarkInfo_for_popup().startImageRect.height();
            topPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.top - iconHeight - nMargin);
            yCenter.set(mParentRect.left + nMargin, mSelectRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.bottom - nMargin);
            bottomPosition.set(mParentRect.left + nMargin, mSelectRect.bottom + iconHeight + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
            leftPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.left - nMargin, mParentRect.bottom - nMargin);
            xCenter.set(mSelectRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.right - nMargin, mParentRect.bottom - nMargin);
            rightPosition.set(mSelectRect.right + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
        } else if (mPopupType == POPUPMENU_TYPE_CARET) {
            iconHeight = mObjectProc.getCaretInfo_for_popup().iconSize.y;
            topPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.top - nMargin);
            yCenter.set(mParentRect.left + nMargin, mSelectRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.bottom - nMargin);
            bottomPosition.set(mParentRect.left + nMargin, mSelectRect.bottom + iconHeight + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
            leftPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.left - nMargin, mParentRect.bottom - nMargin);
            xCenter.set(mSelectRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.right - nMargin, mParentRect.bottom - nMargin);
            rightPosition.set(mSelectRect.right + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
        } else {
            topPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mSelectRect.top - nMargin * 2);
            yCenter.set(mParentRect.left + nMargin, mSelectRect.top + nMargin * 2,
                    mParentRect.right - nMargin, mSelectRect.bottom - nMargin * 2);
            bottomPosition.set(mParentRect.left + nMargin, mSelectRect.bottom + nMargin * 2,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
            leftPosition.set(mParentRect.left + nMargin, mParentRect.top + nMargin,
                    mSelectRect.left - nMargin * 2, mParentRect.bottom - nMargin);
            xCenter.set(mSelectRect.left + nMargin * 2, mParentRect.top + nMargin,
                    mSelectRect.right - nMargin * 2, mParentRect.bottom - nMargin);
            rightPosition.set(mSelectRect.right + nMargin * 2, mParentRect.top + nMargin,
                    mParentRect.right - nMargin, mParentRect.bottom - nMargin);
        }

        if (topPosition.top > topPosition.bottom)
            topPosition.bottom = topPosition.top;
        if (yCenter.bottom < yCenter.top)
            yCenter.bottom = yCenter.top = (yCenter.bottom + yCenter.top) / 2;
        // Unlike getShowMenuPoint, this method also collapses an inverted bottom region.
        if (bottomPosition.top > bottomPosition.bottom)
            bottomPosition.top = bottomPosition.bottom;
        if (leftPosition.right < leftPosition.left)
            leftPosition.right = leftPosition.left;
        if (xCenter.right < xCenter.left)
            xCenter.right = xCenter.left = (xCenter.right + xCenter.left) / 2;
        if (rightPosition.left > rightPosition.right)
            rightPosition.left = rightPosition.right;

        //draw menu
        int nXAlign = POPUPMENU_POSITION_NONE;
        int nYAlign = POPUPMENU_POSITION_NONE;

        // Side choice compares region widths. Example: left 300, centre 200, right 500 gives
        // RIGHT. With left 100, centre 400, right 250 and a 300-wide menu, right is too narrow, so
        // X_CENTER is chosen.
        if(topPosition.height() < menuHeight && yCenter.height() < menuHeight && bottomPosition.height() < menuHeight)	// Y축 정렬이 불가능 하다면
        {
            if(leftPosition.width() >= xCenter.width())
            {
                if(leftPosition.width() >= rightPosition.width()) {
                    nXAlign = POPUPMENU_POSITION_LEFT;
                } else {
                    nXAlign = POPUPMENU_POSITION_RIGHT;
                }
            } else {
                if(rightPosition.width() < xCenter.width())
                {
                    if(rightPosition.width() >= leftPosition.width()) {
                        if(rightPosition.width() >= menuWidth) {
                            nXAlign = POPUPMENU_POSITION_RIGHT;
                        } else {
                            nXAlign = POPUPMENU_POSITION_X_CENTER;
                        }
                    } else {
                        nXAlign = POPUPMENU_POSITION_X_CENTER;
                    }
                } else {
                    nXAlign = POPUPMENU_POSITION_RIGHT;
                }
            }
        }
        else
        {
            if(topPosition.height() >= menuHeight) {
                nYAlign = POPUPMENU_POSITION_TOP;
            } else {
                if(bottomPosition.height() >= menuHeight) {
                    nYAlign = POPUPMENU_POSITION_BOTTOM;
                } else {
                    nYAlign = POPUPMENU_POSITION_Y_CENTER;
                }
            }
        }

        if (nYAlign != POPUPMENU_POSITION_NONE) { // Y축 정렬이 가능하다면
            switch (nYAlign) {
                case POPUPMENU_POSITION_TOP:
                    point.y = topPosition.bottom - menuHeight;
                    break;
                case POPUPMENU_POSITION_BOTTOM:
                    point.y = bottomPosition.top;
                    break;
                case POPUPMENU_POSITION_Y_CENTER:
                    point.y = (yCenter.top + yCenter.bottom - menuHeight) / 2;
                    break;
            }

            //---- Menu X축 정렬 처리
            point.x = (mSelectRect.left + mSelectRect.right - menuWidth) / 2;
            if (point.x < nMargin) {
                point.x = nMargin;
            }
            if (point.x + menuWidth > mParentRect.right - nMargin)
                point.x = mParentRect.right - nMargin - menuWidth;

            return point;
        }

        Point parentSize = new Point();
        // The display size, not the parent rectangle, bounds the vertical space for a side
        // placement.
        mActivity.getWindowManager().getDefaultDisplay().getSize(parentSize);
        // Space from the parent's top to the screen bottom, minus two margins. Example: a 1920 px
        // screen, parent top 100 and margin 18 leave 1784 px.
        int parentViewHeight = parentSize.y - mParentRect.top - nMargin*2;

        // 화면보다 높으면 더보기 팝업의 높이를 줄인다.
        if(menuHeight > parentViewHeight)
        {
            menuHeight = parentViewHeight;
            // The second popup's own height is reduced, so the later show or update uses the
            // shorter height.
            mPopupMore.setHeight(menuHeight);
        }

        //---- Y축 중앙정렬 처리
        point.y = (mSelectRect.top + mSelectRect.bottom - menuHeight)/2;
        if( point.y < mParentRect.top + nMargin ) {
            point.y = mParentRect.top + nMargin;
        }
        if( point.y + menuHeight > parentSize.y - nMargin ) {
            point.y = parentSize.y - nMargin - menuHeight;
        }

        // Each side is placed next to the selection and then clamped on the side where it could
        // overflow the parent.
        switch(nXAlign){
            case POPUPMENU_POSITION_LEFT:
                point.x = leftPosition.right - menuWidth;
                if( point.x < mParentRect.left + nMargin ) {
                    point.x = mParentRect.left + nMargin;
                }
                break;
            case POPUPMENU_POSITION_RIGHT:
                point.x = rightPosition.left;
                if( point.x + menuWidth > mParentRect.right - nMargin ) {
                    point.x = mParentRect.right - nMargin - menuWidth;
                }
                break;
            case POPUPMENU_POSITION_X_CENTER:
                point.x = (xCenter.left + xCenter.right - menuWidth)/2;
                if( point.x < mParentRect.left + nMargin ) {
                    point.x = mParentRect.left + nMargin;
                }else if( point.x + menuWidth > mParentRect.right - nMargin ) {
                    point.x = mParentRect.right - nMargin - menuWidth;
                }
                break;
        }
        return point;
    }

    /**
     * Appends a command id unless a configuration or document rule filters it out or the list is
     * full. There is no duplicate check, so adding the same id twice shows two buttons.
     */
    protected void AddButton(int cmdId)
    {
        // In view mode, COPY is kept only when the view-mode copy option is on.
        if (isViewMode() && !B2BConfig.USE_ViewCopyCutPaste() && (cmdId == POPUP_CMDID.COPY)) {
            return;
        }
        // Read-only mode, or copy and paste being disabled, removes copy, cut, paste and select
        // all.
        if ( (B2BConfig.USE_ReadOnly() || !B2BConfig.USE_CopyCutPaste() )&&
                ((cmdId == POPUP_CMDID.COPY) || (cmdId == POPUP_CMDID.CUT) || (cmdId == POPUP_CMDID.PASTE) || (cmdId == POPUP_CMDID.SELECTALL) )) {
            return;
        }

        if (!B2BConfig.USE_MemoMenu() &&
                ((cmdId == POPUP_CMDID.INSERTMEMO) || (cmdId == POPUP_CMDID.EDITMEMO) || (cmdId == POPUP_CMDID.VIEWMEMO))) {
            return;
        }

        if (!B2BConfig.USE_Annotation() &&
                ((cmdId == POPUP_CMDID.INSERTSTICKY) || (cmdId == POPUP_CMDID.DELETE_STICKY))) {
            return;
        }

        if (!B2BConfig.USE_PdfBookMark()
                && ((cmdId == POPUP_CMDID.ADD_BOOKMARK))) {
            return;
        }

        // 블럭된 상태에서는 Hyperlink 를 삭제한다
        if(CMModelDefine.B.BLOCK_RUN_HYPERLINK() && (cmdId == POPUP_CMDID.HYPERLINK)) {
            return;
        }

        if((!CMModelDefine.B.USE_HYPERLINK() || B2BConfig.USE_DisableHyperLinkMenu()) && cmdId == POPUP_CMDID.HYPERLINK) {
            return;
        }

        // Password-protected documents lose cut, delete and paste, while copy is still allowed.
        if (mFragment.getDocInfo().isPassword())
            if ((cmdId == POPUP_CMDID.CUT) || (cmdId == POPUP_CMDID.DELETE) || (cmdId == POPUP_CMDID.PASTE)) return;

        // A full list drops the command silently, so commands added last are the first to be lost.
        if (mItemSize == POPUPMENU_MAX_ITEM_SIZE)
            return;

        mCmdArray[mItemSize] = cmdId;
        mItemSize++;
    }

    /**
     * The id is the view id that doAction gave the tapped button, which is the command id itself.
     * Every path except SELECTALL ends with the dismiss at the bottom.
     */
    protected void Excute(int id)
    {
        // Outside view mode, every command except MORE leaves multi-selection first.
        if (!mFragment.isViewMode()) {
            if(id != POPUP_CMDID.MORE)
            {
                disableMultiSelectionMode();
            }
        }

        switch (id)
        {
            case POPUP_CMDID.CUT:
            {
                int eObjectType = EvInterface.getInterface().IGetBWPGrapAttrInfo_Editor().eObjectType;
                // Object types 197 to 199 cannot be cut while the smart-art copy option is off. A
                // message appears only for one configured company value; otherwise nothing
                // happens.
                if (false==B2BConfig.USE_SmartArtCopyCut() && ( eObjectType == 197
                                                                || eObjectType == 198
                                                                || eObjectType == 199))
                {
                    if (B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE == B2BConfig.COMPANY)
                        ToastManager.INSTANCE.onMessage(mActivity, "No copy/paste support for smart art");
                }
                else {

                    // For doc type 1, the engine status must have bit 0x800000 set before a cut is
                    // run. Otherwise the cannot-cut message is shown instead.
                    if (mDocType == 1
                            && (EditAPI.getInstance().getBwpOpInfo().nStatusOP & 0x800000) == 0) {

                        ToastManager.INSTANCE.onMessage(mActivity, mActivity.getString(R.string.word_cannot_cut));
                    } else {
                        EditAPI.getInstance().cut();

                        doCut();
                    }
                }
            }
                break;
            case POPUP_CMDID.COPY:
            {
                int eObjectType = EvInterface.getInterface().IGetBWPGrapAttrInfo_Editor().eObjectType;
                if (false==B2BConfig.USE_SmartArtCopyCut() && ( eObjectType == 197
                                                             || eObjectType == 198
                                                             || eObjectType == 199))
                {
                    if (B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE == B2BConfig.COMPANY)
                        ToastManager.INSTANCE.onMessage(mActivity, "No copy/paste support for smart art");
                }
                else {

                    // The same rule applies to copy, using bit 0x400000.
                    if (mDocType == 1
                            && (EditAPI.getInstance().getBwpOpInfo().nStatusOP & 0x400000) == 0) {

                        ToastManager.INSTANCE.onMessage(mActivity, mActivity.getString(R.string.word_cannot_copy));
                    } else {
                        EditAPI.getInstance().copy();

                        doCopy();
                    }

                }
            }
                break;
            case POPUP_CMDID.DELETE:
                EditAPI.getInstance().deleteObject();
                break;
            case POPUP_CMDID.MORE:
                // The edit panel is hidden and the soft keyboard is closed before the second popup
                // opens. The trailing dismiss closes only this row, because the second popup is
                // its own window.
                mFragment.onActivityEvent(PhBaseDefine.ActivityMsg.eOnHideEditPanel, 0, 0, 0, 0, 0);
                if( mPopupMore != null && mPopupMore.mItemSize > 0 ){
                    Point maoMorePoint = getShowMorePoint( mPopupMore.getWidth(), mPopupMore.getHeight() );
                    View currentView = mActivity.getCurrentFocus();
                    if(currentView != null) {
                        EvUtil.hideIme(mActivity, currentView.getWindowToken());
                    }
                    mPopupMore.showAtLocation( mParentView, Gravity.NO_GRAVITY, maoMorePoint.x, maoMorePoint.y );
                }
                break;
            case POPUP_CMDID.EDITMEMO:
            case POPUP_CMDID.VIEWMEMO:
                // Both memo commands send message 15 to the fragment.
                mFragment.onActivityMsgProc( 15, 0, 0, 0, 0, 0 );
                break;
            case POPUP_CMDID.HYPERLINK:
                if ( CMModelDefine.B.USE_HYPERLINK() )
                    doRunHyperlink();
                break;
            case POPUP_CMDID.SELECTALL:
                // The row closes before select-all and the method returns early, so the show()
                // that doSelectAll may call is not undone by the final dismiss.
                dismiss();
                doSelectAll();
                return;
            default:
                // Any other command, such as paste or insert memo, is handled by the fragment.
                mFragment.onInlineMenuEvent(id);
                break;
        }
        dismiss();
    }

    /**
     * Resets per-build state. mIsShowMoreWindow is set to true here, so the second popup is
     * prepared unless setMainInlineMenuItem clears it.
     */
    public void InitItem()
    {
        mCancelEnable = false;
        mPopupType = POPUPMENU_TYPE_GENERAL;
        mSelectRect.bottom = mSelectRect.top = mSelectRect.right = mSelectRect.left = 0;
        mItemSize = 0;
        if (mLinearLayout != null)
            mLinearLayout.removeAllViews();
        mPdfAnnotType = 0;
        mIsShowMoreWindow = true;
    }

    @Override
    public void show() {
        mTouchUpShowFlag = false;
        if( mParentView == null || mActivity == null || mObjectProc == null )
            return;

        dismissAll();

        if( !isShowEnabled() ){
            return;
        }

        if(mWaitRunnable == null) {
            mWaitRunnable = new Runnable() {
                @Override
                public void run() {
                    // The engine interface can be gone by the time the posted build runs, and then
                    // the build is skipped.
                    if (mFragment.mEvInterface == null)
                        return;

                    showFromWaitRunnable();
                }
            };
            mHandler.post(mWaitRunnable);
        } else {
            mHandler.removeCallbacks(mWaitRunnable);
            mHandler.post(mWaitRunnable);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Builds and shows the row. isShowEnabled is checked again because state may have changed
     * since the post. InitItem has to come before setMainInlineMenuItem, and the second popup has
     * to be prepared before isEnalbeShowItems, which adds MORE only when that popup has items.
     */
    public void showFromWaitRunnable() {
        if( !isShowEnabled() ){
            return;
        }

        InitItem();
        setMainInlineMenuItem();
        morePopupSize = morePopupPreprocess(mPdfAnnotType);

        if(!isEnalbeShowItems()){
            return;
        }

        if(updateSelectRect()){
            doAction();
        }
    }

    public abstract boolean isShowEnabled();

    @Override
	public boolean isShowing()
    {
        boolean result = false;
        if(mPopupMore != null && mPopupMore.isShowing()) {
            result = true;
        }
        if(super.isShowing()) {
            result = true;
        }
        return result;
    }

    @Override
    public void cancelShowFromWaitRunnable() {
        if(mWaitRunnable != null)
            mHandler.removeCallbacks(mWaitRunnable);

        mCancelEnable = true;
    }

    @Override
    public void dismiss() {
        if(mHandler != null) {
            if(mWaitRunnable != null) {
                mHandler.removeCallbacks(mWaitRunnable);
            }
        }

        InitItem();

        super.dismiss();
        mFragment.getUiObserver().onHide(onUiStateListener.UiType.inline);
    }

    @Override
    public void dismissAll(){
        dismissMorePopup();
        dismiss();
    }

    public void dismissMorePopup() {
        if (mPopupMore != null && mPopupMore.isShowing()) {
            mPopupMore.dismiss();
        }
    }

    protected abstract void disableMultiSelectionMode();

    /**
     * Has a side effect: it appends MORE when the second popup has items. MORE is dropped if the
     * row already holds ten commands. Returns whether the row has any button at all.
     */
    public boolean isEnalbeShowItems(){

        if(mPopupMore.mItemSize != 0){
            AddButton(POPUP_CMDID.MORE);
        }

        return mItemSize != 0;
    }

    /**
     * Builds one ImageView per command, sizes the window to the measured row, and shows it. It
     * returns early when the parent rectangle is empty, meaning no visible parent was recorded.
     */
    public void doAction(){
        int wIndex = 0;

        int pWidth = morePopupSize.getWidth();
        int pHeight = morePopupSize.getHeight();

        Context context = mParentView.getContext();
        float dip = Utils.dipToPx(context, 1);

        int mbWidth = mParentRect.width();
        int mbHeight = mParentRect.height();

        if (mbWidth == 0 && mbHeight == 0)
            return;
        View.OnClickListener _listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Excute(v.getId());
            }
        };

        int drawableLeft = R.drawable.inlinepopup_bg_left_selector_common;
        int drawableCenter = R.drawable.inlinepopup_bg_center_selector_common;
        int drawableRight = R.drawable.inlinepopup_bg_right_selector_common;

        // A single button uses the standalone background. With several, the first gets the left
        // piece, the last the right piece, and the rest the centre piece. Three buttons use left,
        // centre and right.
        if (mItemSize == 1)
            drawableLeft = R.drawable.inlinepopup_bg_selector_common;

        for (int i = 0; i < mItemSize; i++)
        {
            int _bID = getResId(mCmdArray[i]);
            ImageView v = new ImageView(context);
            v.setId(mCmdArray[i]);
            v.setImageResource(_bID);
            v.setContentDescription(getString(mCmdArray[i]));
            v.setClickable(true);

            if (i == 0)
                wIndex = drawableLeft;
            else if (i == mItemSize - 1)
                wIndex = drawableRight;
            else
                wIndex = drawableCenter;

            v.setBackgroundResource(wIndex);

            // MORE is 47.33 by 40 dp; every other button is 55 by 40 dp.
            if (mCmdArray[i] == POPUP_CMDID.MORE)
                v.setLayoutParams(new LinearLayout.LayoutParams((int)(47.33f * dip), (int)(40 * dip)));
            else
                v.setLayoutParams(new LinearLayout.LayoutParams((int)(55 * dip), (int)(40 * dip)));

            v.setOnClickListener(_listener);

            mLinearLayout.addView(v);
        }

        // Measuring without limits gives the row's natural size. Example: three regular buttons
        // measure 165 dp wide before the scroll padding is added.
        mLinearLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int mWidth = mLinearLayout.getMeasuredWidth();
        int mHeight = mLinearLayout.getMeasuredHeight();

        int scrollPadding = mScrollView.getPaddingLeft() + mScrollView.getPaddingRight();
        int scrollHeightPadding = mScrollView.getPaddingTop() + mScrollView.getPaddingBottom();

        mWidth += scrollPadding;
        mHeight += scrollHeightPadding;

        setWidth(mWidth);
        setHeight(mHeight);

        // A cancel that arrived during this build keeps the window sized but hidden.
        if (mCancelEnable)
            return;

        if( mItemSize > 0 ) {
            Point menuEditPoint = getShowMenuPoint(mWidth, mHeight);

            showAtLocation( mParentView, Gravity.NO_GRAVITY, menuEditPoint.x, menuEditPoint.y );
        }else{

            // The second popup is made non-focusable except for doc type 7.
            if( mDocType != 7 ) {
                mPopupMore.setFocusable(false);
            }

            Point maoMorePoint = getShowMorePoint( pWidth, pHeight );
            mPopupMore.showAtLocation( mParentView, Gravity.NO_GRAVITY, maoMorePoint.x, maoMorePoint.y );
        }
        mFragment.getUiObserver().onShow(onUiStateListener.UiType.inline);
    }

    /**
     * Maps a command to its icon. Ids not listed fall back to the copy icon.
     */
    private int getResId(int cmdId)
    {
        int id = R.drawable.ico_inline_copy_selector;

        switch (cmdId)
        {
            case COPY:
                id = R.drawable.ico_inline_copy_selector;
                break;

            case CUT:
                id = R.drawable.ico_inline_cut_selector;
                break;

            case PASTE:
                id = R.drawable.ico_inline_paste_selector;
                break;

            case DELETE:
                id = R.drawable.ico_inline_delete_selector;
                break;

            case POPUP_CMDID.MORE:
                id = R.drawable.ico_inline_more_selector;
                break;

            case POPUP_CMDID.INSERTSTICKY:
                id = R.drawable.ico_inline_sticky_selector;
                break;

            case POPUP_CMDID.DELETE_STICKY:
                id = R.drawable.ico_inline_delete_selector;
                break;

            case POPUP_CMDID.SELECTALL:
                id = R.drawable.ico_inline_allselect_selector;
                break;

            case POPUP_CMDID.INSERTMEMO:
                id = R.drawable.ico_inline_memo_selector;
                break;

            case POPUP_CMDID.EDITMEMO:
                id = R.drawable.ico_inline_editmemo_n;
                break;

            case POPUP_CMDID.VIEWMEMO:
                id = R.drawable.ico_inline_memo_view_selector;
                break;

            case POPUP_CMDID.HYPERLINK:
                id = R.drawable.ico_inline_hyperlink_selector;
                break;

            case POPUP_CMDID.ADD_BOOKMARK:
                id = R.drawable.ico_inline_add_bookmark_selector;
                break;

            case POPUP_CMDID.DUPLICATE_SLIDE:
                id = R.drawable.ico_inline_slide_reproduce_n;
                break;
        }
        return id;
    }

    /**
     * Accessibility text for a button. Ids not listed, such as the memo, hyperlink and bookmark
     * commands, get an empty description.
     */
    private String getString(int cmdId)
    {
        String id = "";
        Resources resources = mParentView.getContext().getResources();
        switch (cmdId)
        {
            case COPY:
                id = resources.getString(R.string.cm_btn_copy);
                break;

            case CUT:
                id = resources.getString(R.string.dm_cut);
                break;

            case PASTE:
                id = resources.getString(R.string.string_contextmenu_object_paste);
                break;

            case DELETE:
            case POPUP_CMDID.DELETE_STICKY:
                id = resources.getString(R.string.cm_btn_delete);
                break;

            case POPUP_CMDID.MORE:
                id = resources.getString(R.string.cm_action_bar_menu);
                break;

            case POPUP_CMDID.INSERTSTICKY:
                id = resources.getString(R.string.cm_action_bar_sticky_note);
                break;

            case POPUP_CMDID.SELECTALL:
                id = resources.getString(R.string.dm_select_all);
                break;

            case POPUP_CMDID.DUPLICATE_SLIDE:
                id = resources.getString(R.string.dm_duplicate_slide);
                break;
        }
        return id;
    }

    protected void doCopy() {}

    /**
     * After a cut, the caret position is refreshed when an input handler exists, except for doc
     * type 2.
     */
    protected void doCut(){
        if( mActivity != null && mFragment.getDocInfo().getDocType() != 2 ) {
            if (mFragment.getScreenView().getInputOnKeyProc() != null) {
                mFragment.getScreenView().getInputOnKeyProc().updateCaretPos(true, true);
            }
        }
    }

    protected void doRunHyperlink(){
        HyperLinkAPI.HyperLinkInfo hInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
        if (hInfo == null)
            return;

        if( hInfo.bHLinkUsed ){
            String link = hInfo.szHyperLink;
            if(link.startsWith("HTTP") || link.startsWith("Http"))
            {
                link = link.replaceFirst("H(TTP|ttp)", "http");
            }
            HyperLinkAPI.getInstance().runHyperlink(mActivity, link);
        }
    }

    /**
     * After select-all the row is shown again for the new selection, except for doc type 5.
     */
    protected void doSelectAll() {
        EditAPI.getInstance().selectAll();

        if (mDocType != 5)
        {
            show();
        }
    }

    @Override
    public void refresh() {

        if( mPopupMore != null && mPopupMore.isShowing() ){
            if( updateSelectRect() ){
                int width = mPopupMore.getWidth();
                int height = mPopupMore.getHeight();
                Point maoMorePoint = getShowMorePoint( width, height);
                mPopupMore.update( maoMorePoint.x, maoMorePoint.y, width, height);
            }
        } else if( super.isShowing() ){
            if( updateSelectRect() ){
                int width = getWidth();
                int height = getHeight();
                Point menuEditPoint = getShowMenuPoint( width, height );
                update( menuEditPoint.x, menuEditPoint.y, width, height);
            }
        }
    }

    protected boolean isViewMode(){
        return mFragment.isViewMode();
    }

    @Override
    public void setObjectProc(BaseObjectProc objectProc){
        mObjectProc = objectProc;
    }

    /**
     * Meant as the last call. Afterwards show() returns early because the parent view and activity
     * are null.
     */
    public void finalizePopupMenuWindow() {

        // Runnable 을 Dispose
        if(mWaitRunnable != null)
            mHandler.removeCallbacks(mWaitRunnable);
        mWaitRunnable = null;
        mHandler = null;

        if(mPopupMore != null)
            mPopupMore.finalizePopupMoreWindow();
        mPopupMore = null;

        if(mScrollView != null){
            mScrollView.removeAllViews();
        }
        if( mRootFrame != null){
            mRootFrame.removeAllViews();
        }
        mActivity = null;
        mObjectProc = null;
        mParentView = null;

        mLinearLayout = null;
        mScrollView = null;
        mRootFrame = null;

        mParentRect = null;

        mCmdArray = null;
    }

    @Override
    public boolean isTouchUpShowFlag() {
        return mTouchUpShowFlag;
    }

    @Override
    public void setTouchUpShowFlag(boolean touchUpShowFlag) {
        mTouchUpShowFlag = touchUpShowFlag;
    }

    @Override
    public void setIsMemoAndHyper(boolean isMemoAndHyperlink) {
        mIsMemoAndHyperlink = isMemoAndHyperlink;
    }

    private boolean mTouchUpShowFlag = false;

    /**
     * Width and height pair that defaults to 0 by 0, which is what morePopupPreprocess returns
     * when the second popup is skipped.
     */
    class Size{
        int nWidth;
        int nHeight;

        int getWidth(){
            return nWidth;
        }

        int getHeight(){
            return nHeight;
        }

    }
}
