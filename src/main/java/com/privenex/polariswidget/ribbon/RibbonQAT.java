/*
 * Holds a quick-access row. createQAT inflates a horizontal LinearLayout and an empty control
 * list, and controls and separators are then appended to the row in call order. The same list
 * serves state refreshes and click-by-name lookups.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;

import java.util.ArrayList;
import java.util.List;

public class RibbonQAT {
    private Context mContext;
    private String mId;
    private String mName;
    private LinearLayout mRibbonQATView;
    private List<RibbonControl> mControls;

    /**
     * createQAT must run first, because the list and the row are created there; the control's view
     * is appended at the end of the row.
     */
    public void addRibbonControl(RibbonControl ribbonControl) {
        mControls.add(ribbonControl);

        mRibbonQATView.addView(ribbonControl.getView());
    }

    public void addSeparator() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_tab_separator, mRibbonQATView, false);
        mRibbonQATView.addView(view);
    }

    public void createQAT(Context context, ViewGroup parent) {
        mContext = context;
        mControls = new ArrayList<>();

        // Inflated with no root, so the row starts unattached and has no parent layout params;
        // getQATView hands it out for placement.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_qat , null);

        mRibbonQATView = (LinearLayout) view;
    }

    public String getId() {
        return mId;
    }

    public View getQATView() {
        return mRibbonQATView;
    }

    /**
     * Clicks the first control whose class simple name equals controlName, ignoring case, and
     * returns that view's x within its parent. With no match it returns 0, which looks the same as
     * a control sitting at x 0.
     */
    public int performControlClick(String controlName) {
        int x = 0;
        for(RibbonControl ribbonControl : mControls) {
            if(ribbonControl.getClass().getSimpleName().equalsIgnoreCase(controlName)) {
                View view = ribbonControl.getView();
                view.performClick();
                x = (int) view.getX();
                break;
            }
        }
        return x;
    }

    public void setId(String id) {
        mId = id;
    }

    public void updateControls() {
        for(RibbonControl ribbonControl : mControls) {
            ribbonControl.updateState();
        }
    }
}
