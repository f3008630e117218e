/*
 * Groups several ribbon controls into one inflated LinearLayout row and passes state updates
 * through to them. createRibbonControl must run first, because it creates both the child list and
 * the container view that the add methods append to. The caller builds each child, including its
 * view, before handing it in.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import java.util.ArrayList;
import java.util.List;

public class RibbonCompoundControls extends RibbonControl {

    private List<RibbonControl> mListRibbonControls;

    public RibbonCompoundControls() {
    }
    public RibbonCompoundControls(RibbonControlStyle style) {
        this.mRibbonControlStyle = style;
    }

    public static RibbonCompoundControls createInstance(RibbonControlStyle style) {
        return new RibbonCompoundControls(style);
    }


    /**
     * Each call starts a fresh child list and skips the base implementation, so the group itself
     * gets no listener, command or default resources.
     */
    @Override
    public View createRibbonControl(Context context, ViewGroup parent, CommandListener listener) {
        mContext = context;
        mListRibbonControls = new ArrayList<>();
        mRibbonControlView = LayoutInflater.from(context).inflate(R.layout.ribbon_compound_controls, parent, false);
        return mRibbonControlView;
    }

    /**
     * The child's view must already carry LinearLayout layout params, or the cast fails. Every
     * weighted child gets weight 1, so leftover row space is split evenly; with three weighted
     * children, each gets a third.
     */
    public void addRibbonControl(RibbonControl control) {
        mListRibbonControls.add(control);

        View view = control.getView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        ((ViewGroup) mRibbonControlView).addView(view);
    }

    /**
     * Keeps whatever layout params the child view already has, so this child takes only its own
     * measured size.
     */
    public void addRibbonControlNoWeight(RibbonControl control) {
        mListRibbonControls.add(control);

        View view = control.getView();
        ((ViewGroup) mRibbonControlView).addView(view);
    }


    /**
     * Refreshes only the children; the group's own view is never enabled or disabled here.
     */
    @Override
    public void updateState() {
        for(RibbonControl control : mListRibbonControls) {
            control.updateState();
        }
    }

    /**
     * Clears only the selected flag on toggle-button views; other children keep their state until
     * the next updateState.
     */
    public void initToggleButtonControlState() {
        for(RibbonControl control : mListRibbonControls) {
            if(control instanceof RibbonToggleButton) {
                control.getView().setSelected(false);
            }
        }
    }

    public void setGravity() {
        if(mRibbonControlView != null) {
            ((LinearLayout) mRibbonControlView).setGravity(Gravity.CENTER);
        }
    }
}
