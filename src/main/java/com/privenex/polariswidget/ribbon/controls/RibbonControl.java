/*
 * Base for ribbon controls. Subclasses supply a default icon, text, command and style through the
 * init hooks, and createRibbonControl uses each hook only for a value no setter has filled.
 * updateState first reacts to any locale or orientation change. It then asks the CommandListener,
 * keyed by the command string, whether the view is enabled and selected. Helper methods build
 * state-dependent drawables with a dimmed icon copy and turn dp margins into pixels on the
 * finished view.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonControlClickListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import java.util.Locale;

public abstract class RibbonControl {

    /**
     * -1 marks a resource as unset, so createRibbonControl falls back to the init hook; setText
     * also resets the text id to it.
     */
    protected int mIconResourceId = -1;
    protected int mTextResourceId = -1;

    protected View mRibbonControlView;
    protected ViewGroup mContainerView;
    protected Context mContext;
    protected String mCommand;
    protected Typeface mTypeface;
    protected String mText;
    protected CommandListener mListener;
    protected boolean mIsRibbonBar = true;
    protected RibbonControlClickListener mRibbonControlClickListener;
    protected PanelStateChangeListener mPanelStateChangeListener;
    protected RibbonControlStyle mRibbonControlStyle = RibbonControlStyle.NONE;
    protected boolean mShowLabel = true;
    protected DropDownDismissListener mDropDownDismissListener = null;
    protected DropDownPopBackStackListener mDropDownPopBackStackListener = null;

    /**
     * Margins are held in dp, with -1 meaning no override; only applyCustomMargin reads them.
     */
    private int mTopMargin = -1;
    private int mBottomMargin = -1;

    protected Locale mLocale = Locale.getDefault();
    /**
     * Starts undefined, so the first check that sees a known orientation fires
     * onOrientationChanged once.
     */
    protected int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    protected int initIconResource() {
        return -1;
    }

    protected int initTextResource() {
        return -1;
    }

    protected String initCommand() {
        return "";
    }

    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.NONE;
    }

    /**
     * Values given through setters before this call win, since the hooks only fill values still at
     * their sentinel. Returns the stored view, which is null unless the subclass assigned it
     * before calling this.
     */
    public View createRibbonControl(Context context, ViewGroup parent, CommandListener listener) {
        mContext = context;
        mContainerView = parent;
        mListener = listener;
        if (mIconResourceId == -1) {
            mIconResourceId = initIconResource();
        }
        if (mTextResourceId == -1) {
            mTextResourceId = initTextResource();
        }
        if (mCommand==null || mCommand.isEmpty()) {
            mCommand = initCommand();
        }
        if (mRibbonControlStyle == RibbonControlStyle.NONE) {
            mRibbonControlStyle = initRibbonControlStyle();
        }
        return mRibbonControlView;
    }

    public final View getView() {
        return mRibbonControlView;
    }

    /**
     * Selection comes straight from the listener for this control's command.
     */
    protected void updateSelected(Bundle properties) {
        boolean selected = mListener.getSelected(mCommand);
        mRibbonControlView.setSelected(selected);
    }

    /**
     * Does nothing until createRibbonControl has stored a listener; that same call supplies the
     * mContext used here.
     */
    public void updateState() {
        if(mListener != null) {
            Configuration configuration = mContext.getResources().getConfiguration();
            onConfigurationChanged(configuration);

            boolean enable = mListener.getEnabled(mCommand);
            // A control with an empty command has no backing command, so it is always shown
            // enabled, whatever the listener returned.
            if (mCommand.isEmpty()) {
                enable = true;
            }
            if(mRibbonControlView != null) {
                mRibbonControlView.setEnabled(enable);
            }
            // Selection is refreshed only for enabled controls, so a disabled control keeps its
            // last selected flag.
            if (enable) {
                Bundle properties = mListener.getProperties(mCommand);
                updateSelected(properties);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Language tags are compared ignoring case, so "en-US" against "en-us" counts as equal and
        // does not fire onLocaleChanged.
        if (mLocale.toLanguageTag().equalsIgnoreCase(newConfig.locale.toLanguageTag()) == false) {
            mLocale = newConfig.locale;
            onLocaleChanged();
        }

        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
            onOrientationChanged();
        }
    }

    protected void onLocaleChanged() {
    }

    protected void onOrientationChanged() {
    }

    public final void setCommand(String command) {
        mCommand = command;
    }

    public final void setIconResource(int resourceId) {
        this.mIconResourceId = resourceId;
    }

    /**
     * The text id and the literal text exclude each other; setting one clears the other.
     */
    public final void setTextResource(int resourceId) {
        this.mTextResourceId = resourceId;
        this.mText = null;
    }

    public void setText(String text) {
        this.mText = text;
        mTextResourceId = -1;
    }

    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
    }

    public final void setIsRibbonBar(Boolean isRibbonBar) {
        this.mIsRibbonBar = isRibbonBar;
    }

    public final void setRibbonControlClickListener(RibbonControlClickListener listener) {
        this.mRibbonControlClickListener = listener;
    }

    public final void setPanelStateChangeListener(PanelStateChangeListener listener) {
        this.mPanelStateChangeListener = listener;
    }

    public final void setRibbonControlStyle(RibbonControlStyle ribbonControlStyle) {
        this.mRibbonControlStyle = ribbonControlStyle;
    }

    public final void setShowLabel(boolean show) {
        this.mShowLabel = show;
    }

    public final void setDropDownDismissListener(DropDownDismissListener listener) {
        this.mDropDownDismissListener = listener;
    }

    public final void setDropDownPopBackStackListener(DropDownPopBackStackListener listener) {
        this.mDropDownPopBackStackListener = listener;
    }

    /**
     * StateListDrawable uses the first entry whose states match, so pressed and disabled come
     * before the empty catch-all set. Alpha 77 of 255 gives the dimmed copy about 30% opacity.
     * mutate keeps that alpha off the original icon, which shares its constant state.
     */
    protected final void setIconSelector(AppCompatImageView view, int iconResId, boolean isSupportPressedState) {
        StateListDrawable selector = new StateListDrawable();
        Drawable icon = mContext.getResources().getDrawable(iconResId);
        Drawable dimmedIcon = icon.getConstantState().newDrawable().mutate();
        dimmedIcon.setAlpha(77);
        if (isSupportPressedState) {
            selector.addState(new int[]{android.R.attr.state_pressed}, dimmedIcon);
        }
        selector.addState(new int[]{-android.R.attr.state_enabled}, dimmedIcon);
        selector.addState(new int[]{}, icon);
        view.setImageDrawable(selector);
    }
    /**
     * Same selector as the resource-id variant, built from a drawable the caller already holds.
     */
    protected final void setIconSelector(AppCompatImageView view, Drawable icon, boolean isSupportPressedState) {
        StateListDrawable selector = new StateListDrawable();
        Drawable dimmedIcon = icon.getConstantState().newDrawable().mutate();
        dimmedIcon.setAlpha(77);
        if (isSupportPressedState) {
            selector.addState(new int[]{android.R.attr.state_pressed}, dimmedIcon);
        }
        selector.addState(new int[]{-android.R.attr.state_enabled}, dimmedIcon);
        selector.addState(new int[]{}, icon);
        view.setImageDrawable(selector);
    }

    protected final void setRibbonControlSelected(boolean selected) {
        if (mRibbonControlView != null) {
            mRibbonControlView.setSelected(selected);
        }
    }

    /**
     * Puts the control's icon into the text view's background, so mIconResourceId must point to a
     * real drawable by this time. Because of the entry order, a disabled view shows the dimmed
     * icon even when selected. A selected one shows the icon over a rectangle with 2px corners in
     * the theme's selected color.
     */
    protected final void setTextViewBackgroundSelector(AppCompatTextView view, boolean isSupportPressedState) {
        StateListDrawable selector = new StateListDrawable();

        Drawable transparentBackground = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = mContext.getTheme();
        // Passing true follows attribute references, so data ends up holding the resolved color
        // value.
        theme.resolveAttribute(R.attr.ribbonControlSelectedColor, typedValue, true);
        int selectedColor = typedValue.data;

        GradientDrawable selectedBackground = new GradientDrawable();
        selectedBackground.setShape(GradientDrawable.RECTANGLE);
        selectedBackground.setCornerRadius(2f);
        selectedBackground.setColor(selectedColor);

        Drawable icon = mContext.getResources().getDrawable(mIconResourceId);
        Drawable dimmedIcon = icon.getConstantState().newDrawable().mutate();
        dimmedIcon.setAlpha(77);

        Drawable[] defaultLayers = new Drawable[] {transparentBackground, icon};
        Drawable[] iconDimmedLayers = new Drawable[] {transparentBackground, dimmedIcon};
        Drawable[] selectedLayers = new Drawable[] {selectedBackground, icon};

        if (isSupportPressedState) {
            selector.addState(new int[]{android.R.attr.state_pressed}, new LayerDrawable(iconDimmedLayers));
        }
        selector.addState(new int[]{-android.R.attr.state_enabled}, new LayerDrawable(iconDimmedLayers));
        selector.addState(new int[]{android.R.attr.state_selected}, new LayerDrawable(selectedLayers));
        selector.addState(new int[]{}, new LayerDrawable(defaultLayers));

        view.setBackgroundDrawable(selector);
    }

    public final void setTopMargin(int dp) {
        mTopMargin = dp;
    }

    public final void setBottomMargin(int dp) {
        mBottomMargin = dp;
    }

    /**
     * Returns true only when a view exists and at least one margin was set, and the view's layout
     * params must already be MarginLayoutParams. dp becomes pixels with truncation: at density
     * 1.5, 6dp gives 9px and 5dp gives 7px.
     */
    public final boolean applyCustomMargin() {
        if (mRibbonControlView == null) {
            return false;
        }

        if (mTopMargin == -1 && mBottomMargin == -1) {
            return false;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRibbonControlView.getLayoutParams();
        if (mTopMargin != -1) {
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTopMargin, mContext.getResources().getDisplayMetrics());
        }

        if (mBottomMargin != -1) {
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mBottomMargin, mContext.getResources().getDisplayMetrics());
        }

        // Setting the params again makes the view lay out with the new margins.
        mRibbonControlView.setLayoutParams(layoutParams);

        return true;
    }
}
