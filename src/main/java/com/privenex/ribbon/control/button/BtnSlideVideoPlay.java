/*
 * Ribbon button that toggles slide video playback and swaps its own icon and label between play
 * and pause. The icon and text view ids are chosen in initRibbonControlStyle, according to whether
 * the button sits in a ribbon bar or a panel. updateState reads the command's "on" property,
 * updates those views and then calls the base update. A click sends the opposite of the view's
 * selected state as the new "on" value. updateState depends on mIconId and mTextId, so it only
 * finds the right views after initRibbonControlStyle has run.
 */
package com.privenex.ribbon.control.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

import java.util.Objects;

public class BtnSlideVideoPlay extends RibbonButton implements View.OnClickListener {

    /**
     * These view ids are set only in initRibbonControlStyle and stay 0 until that method runs.
     */
    private int mIconId;
    private int mTextId;

    public static BtnSlideVideoPlay createInstance(RibbonControlStyle style){
        return new BtnSlideVideoPlay(style);
    }

    public BtnSlideVideoPlay() { super(); }
    public BtnSlideVideoPlay(RibbonControlStyle style) { super(style); }

    /**
     * Builds a state-dependent icon from one resource. The normal image is used by default, and a
     * faded copy is used when the button is disabled, and also when it is pressed in bar mode.
     */
    private void setIconSelector(int id, AppCompatImageView iconView) {
        Drawable normalDrawable = mContext.getResources().getDrawable(id);
        // The copy is made from the drawable's constant state and mutated, so that changing its
        // alpha does not fade the normal drawable. requireNonNull throws if the drawable exposes
        // no constant state.
        Drawable pressedDrawable = Objects.requireNonNull(normalDrawable.getConstantState()).newDrawable().mutate();
        // An alpha of 77 out of 255 renders the copy at about 30 percent opacity.
        pressedDrawable.setAlpha(77);

        StateListDrawable states = new StateListDrawable();
        if (mIsRibbonBar) {
            // The pressed-state fade is added only in a ribbon bar. In a panel, pressing leaves
            // the icon at full opacity.
            states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }

        // The negated attribute matches the not-enabled state, so a disabled button shows the
        // faded icon in both bar and panel mode.
        states.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
        // The empty state set matches every state. It is added last because a StateListDrawable
        // uses the first entry that matches.
        states.addState(new int[0], normalDrawable);

        iconView.setImageDrawable(states);
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_animation_play;
    }

    @Override
    protected int initTextResource() {
        return R.string.dm_play_video;
    }

    @Override
    protected String initCommand() {
        mIsUiCommand = true;
        return CommandIds.SLIDE_VIDEO_PLAY;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Besides choosing the style, this branch records which view ids updateState will look up,
        // because the bar layout and the panel layout use different ids.
        if (mIsRibbonBar) {
            mIconId = R.id.ribbonButtonIcon;
            mTextId = R.id.ribbonButtonText;

            return RibbonControlStyle.BAR;
        } else {
            mIconId = R.id.ribbonPanelButtonIcon;
            mTextId = R.id.ribbonPanelButtonText;

            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        return this;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The new "on" value is the inverse of the clicked view's selected state. For example, a
        // selected view sends false and an unselected view sends true.
        bundle.putBoolean("on", !view.isSelected());
        mListener.onCommand(mCommand, bundle);
    }

    @Override
    public void updateState() {
        Bundle bundle = mListener.getProperties(mCommand);
        // With no properties, the method returns before touching the views, and the base
        // updateState is also skipped.
        if (bundle == null) {
            return;
        }
        // A missing "on" key counts as false and shows the play icon and label. True shows the
        // pause icon and the pause label.
        boolean canPlayVideo = bundle.getBoolean("on", false);
        int textId;
        if( canPlayVideo )  {
            AppCompatImageView iconView = ((AppCompatImageView)getView().findViewById(mIconId));
            setIconSelector(R.drawable.ribbon_big_ico_animation_pause, iconView);

            textId = R.string.ribbon_slide_video_pause;
            ((AppCompatTextView)getView().findViewById(mTextId)).setText(textId);
        } else {
            AppCompatImageView iconView = ((AppCompatImageView)getView().findViewById(mIconId));
            setIconSelector(R.drawable.ribbon_big_ico_animation_play, iconView);

            textId = R.string.dm_play_video;
            ((AppCompatTextView)getView().findViewById(mTextId)).setText(textId);
        }
        // The base update runs after the icon and text have been set.
        super.updateState();
    }
}
