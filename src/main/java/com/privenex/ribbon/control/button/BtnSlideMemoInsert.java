/*
 * Ribbon button that inserts a slide memo. On click it hides the ribbon panel if a listener is
 * attached, then sends SLIDE_MEMO_INSERT with the memo author in the bundle. The author name comes
 * from FeatureConfig, read with the button's context.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSlideMemoInsert extends RibbonButton implements View.OnClickListener {

    public static BtnSlideMemoInsert createInstance(RibbonControlStyle style){
        return new BtnSlideMemoInsert(style);
    }

    public BtnSlideMemoInsert() { super(); }
    public BtnSlideMemoInsert(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_memo_new;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_memo_insert;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SLIDE_MEMO_INSERT;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        // The button handles its own clicks through the onClick override below.
        return this;
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden before the command is sent, so the panel is already closing when the
        // insert happens. The null check keeps a listener-less button working.
        if( mPanelStateChangeListener != null )
            mPanelStateChangeListener.hideRibbonPanel();

        Bundle bundle = new Bundle();
        // The author is read from FeatureConfig at click time rather than cached, so each insert
        // uses the author value current at that moment.
        bundle.putString("memo-author", FeatureConfig.getMemoAuthor( mContext ));
        mListener.onCommand(mCommand, bundle);
    }
}
