/*
 * Popup window that hosts an edit panel layout below the status and action bars. The static mPopup
 * holds the instance from the latest factory call, and a showing predecessor is dismissed first.
 * Callers construct it, call initializeShow with a layout id to fill the content, then call show.
 * show computes the height with getMaxHeight and anchors to the top-right, or top-left for
 * right-to-left locales. Bar heights come from the fragment when one is given, otherwise from the
 * activity window and the value passed to setActionbarHeight.
 */
package com.privenex.polarisoffice6.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.base.CMLog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

public class EditPanelPopupWindow extends PopupWindow {
    private Activity mActivity = null;
    private DocumentFragment mfragment = null;
    private int mActionbarHeight = 0;

    /**
     * Window returned by the latest createEditPanelPopupWindow call; finalizeThis dismisses and
     * clears it.
     */
    public static EditPanelPopupWindow mPopup;

    public static EditPanelPopupWindow createEditPanelPopupWindow(Activity activity, DocumentFragment fragment) {
        // Only a showing popup is dismissed; one that is not showing is simply replaced.
        // Exceptions from dismiss are ignored, and mPopup is reassigned below either way.
        if (mPopup != null && mPopup.isShowing()) {
            try {
                mPopup.dismiss();
                mPopup = null;
            } catch (Exception e) {

            }
        }
        mPopup = new EditPanelPopupWindow(activity, fragment);
        return mPopup;
    }

    public EditPanelPopupWindow(Activity activity, DocumentFragment fragment) {
        super();
        mActivity = activity;
        mfragment = fragment;

        // The activity is required because every resource, inflate and show call goes through it;
        // the fragment may be null.
        if (mActivity == null) {
            throw new NullPointerException("EditPanelPopupWindow create failed, activity is NULL");
        }

        onCreate();
    }

    public void setActionbarHeight(int height) {
        mActionbarHeight = height;
    }

    private void onCreate() {
        final int width = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_popup_width);
        final int height = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_popup_height);
        setWindowLayoutMode(0, 0);
        setWidth(width);
        setHeight(height);
        // Sets a non-null background drawable that holds no bitmap, so it draws nothing.
        setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the window dismisses it and consumes the event; all other
                // touches pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the smaller of the panel dimension and the screen height left below the bars. For
     * example, a 1920 screen with bars of 168 and 72 leaves 1680. A dimension of 1200 then gives
     * 1200, while a dimension of 1800 gives 1680.
     */
    private int getMaxHeight() {

        int panelMaxHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_popup_height);

        int y = 0;
        int statusbarH = 0;

        if (mfragment == null) {
            y = mActionbarHeight;
            statusbarH = Utils.getStatusBarHeight(mActivity.getWindow());
        } else {
            y = mfragment.getActionbarHeight();
            statusbarH = Utils.getStatusBarHeight(mfragment.getWindow());
        }

        int ypos = y + statusbarH;

        Point size = new Point();
        ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);

        int newHeight = size.y - ypos;

        if (panelMaxHeight > newHeight) {
            return newHeight;
        } else {
            return panelMaxHeight;
        }
    }

    private int mLayoutID = 0;

    public void initializeShow(int _lay) {
        mLayoutID = _lay;
        onCreateView();
    }

    public void onCreateView() {

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootview = inflater.inflate(R.layout.panel_edit_base, null);
        LinearLayout mainLayout = (LinearLayout) rootview.findViewById(R.id.panel_main_base_layout);

        // Passing mainLayout as the root attaches the inflated panel inside the base layout.
        inflater.inflate(mLayoutID, mainLayout);

        setContentView(rootview);
    }

    /**
     * Dismisses whatever mPopup refers to, which need not be this instance. Afterwards mActivity
     * is null, so show and getMaxHeight can no longer be used on this object.
     */
    public void finalizeThis() {

        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }

        mActivity = null;
        mfragment = null;
    }

    public void onOrientationChanged(int i) {
        // The argument is unused; the popup is re-shown only when the available height differs
        // from its current height.
        if (getHeight() != getMaxHeight()) {
            dismiss();
            show();
        }
    }

    public void show() {
        int y = 0;
        int statusbarH = 0;

        if (mfragment == null) {
            y = mActionbarHeight;
            statusbarH = Utils.getStatusBarHeight(mActivity.getWindow());
        } else {
            y = mfragment.getActionbarHeight();
            statusbarH = Utils.getStatusBarHeight(mfragment.getWindow());
        }

        int ypos = y + statusbarH;

        // Height is recomputed on every show, so it follows the current screen size.
        setHeight(getMaxHeight());

        try {

            // 현재 locale이 아랍지역일때 좌측으로 펼쳐지도록 조절한다.
            int gravity = Gravity.TOP | Gravity.RIGHT;
            // In a right-to-left locale the popup opens from the left edge instead.
            if (mActivity != null && Utils.isRtolLocaleType(mActivity.getResources().getConfiguration().locale)) {
                gravity = Gravity.TOP | Gravity.LEFT;
            }

            // The y offset ypos places the top of the popup directly below the status and action
            // bars.
            showAtLocation(mActivity.getWindow().getDecorView(), gravity, 0, ypos);

        } catch (WindowManager.BadTokenException e) {
            CMLog.i("[panel]", "BadTokenException.....");
        }

    }
}
