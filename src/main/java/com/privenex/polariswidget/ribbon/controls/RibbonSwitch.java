/*
 * Builds a ribbon on/off control whose look depends on the RibbonControlStyle given at
 * construction: a check-box layout for BAR and QAT, a labelled switch for PANEL, and a lone icon
 * for PANEL_SMALL_ICON. createRibbonControl inflates the view and wires clicks to the
 * CommandListener. For PANEL it also wires switch changes. Each of these sends the command in
 * mCommand with a boolean "on" argument. State flows the other way through updateState, which
 * reads the listener's enabled flag and "on" property and applies them through setChecked.
 * Listeners set before createRibbonControl are the ones the built view uses.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class RibbonSwitch extends RibbonControl {

    /**
     * Click handler for the root view, taken from setOnClickListener or initOnClickListener. It is
     * read only while createRibbonControl runs, so it must be set before that call to take effect.
     */
    private View.OnClickListener mOnClickListener = null;

    /**
     * Found only for the PANEL style and null for the others. When it is null, isChecked,
     * setChecked and updateState fall back to the root view's selected state alone.
     */
    private SwitchCompat mSwitchView = null;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangedListener = null;

    public static RibbonSwitch createInstance(RibbonControlStyle ribbonControlStyle) {

        return new RibbonSwitch(ribbonControlStyle);
    }

    public RibbonSwitch() {

        super();
    }

    public RibbonSwitch(RibbonControlStyle ribbonControlStyle) {

        super();

        mRibbonControlStyle = ribbonControlStyle;
    }

    /**
     * Changes the label only for PANEL, looking the text view up again in the built view; other
     * styles ignore the call. It expects createRibbonControl to have run, since it reads
     * mRibbonControlView.
     */
    public final void changeTextResource(int textResId)
    {
        switch (mRibbonControlStyle)
        {
            case PANEL:

                AppCompatTextView panelSwitchViewText = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);
                if (panelSwitchViewText != null)
                    panelSwitchViewText.setText(textResId);
                break;

            default:

                break;
        }
    }

    /**
     * Inflates the layout for the style, then runs the shared steps: click wiring, icon, label and
     * switch listener. BAR and QAT use the same check-box layout and both ask for an icon
     * selector; PANEL does not, and it also finds the switch. Any style not listed returns null
     * before a listener is attached.
     */
    @Override
    public final View createRibbonControl(Context context, ViewGroup rootView, CommandListener listener)
    {
        super.createRibbonControl(context, rootView, listener);

        AppCompatImageView imageView = null;
        AppCompatTextView textView = null;

        boolean setIconSelector = false;

        switch (mRibbonControlStyle)
        {
            case BAR:

                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_check_box, rootView, false);

                imageView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxIcon);
                textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                setIconSelector = true;

                break;

            case QAT:

                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_check_box, rootView, false);

                imageView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxIcon);
                textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                setIconSelector = true;

                break;

            case PANEL:

                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_switch, rootView, false);

                AppCompatTextView text = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);

                imageView = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_icon);
                textView = text;
                mSwitchView = mRibbonControlView.findViewById(R.id.ribbon_panel_switch);
                setIconSelector = false;

                break;

            case PANEL_SMALL_ICON:

                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_switch_small_icon, rootView, false);

                // the inflated root is the icon itself
                imageView = (AppCompatImageView) mRibbonControlView;
                setIconSelector = true;

                break;

            default:
                return null;
        }

        // The subclass hook is asked only when no listener was set, and its result is kept in the
        // field, so a later build reuses it.
        if (mOnClickListener == null)
            mOnClickListener = initOnClickListener();

        // The default click sends the state the control should move to, the inverse of its current
        // selection: an unselected view sends on=true. The view's selection is not changed here;
        // it follows when updateState applies the listener's "on" property.
        if (mOnClickListener == null) {
            mRibbonControlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    args.putBoolean("on", !view.isSelected());

                    mListener.onCommand(mCommand, args);
                }
            });
        } else {
            mRibbonControlView.setOnClickListener(mOnClickListener);
        }

        // An icon id of -1 hides the icon. For PANEL_SMALL_ICON the root view is the icon, so
        // there this hides the whole control.
        if (imageView != null) {
            if (mIconResourceId != -1) {
                setIconSelector(imageView, mIconResourceId, setIconSelector);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        // A text resource id takes priority over the literal mText, and visibility follows
        // mShowLabel. PANEL_SMALL_ICON has no text view and skips this block.
        if (textView != null) {
            if (mTextResourceId != -1) {
                textView.setText(mTextResourceId);
            } else {
                textView.setText(mText);
            }

            if (mShowLabel) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        if (mSwitchView != null) {
            if (mOnCheckedChangedListener == null)
                mOnCheckedChangedListener = initOnCheckedChangedListener();

            if (mOnCheckedChangedListener == null) {
                mSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only user presses send a command. setChecked, which updateState calls,
                        // also fires this listener; without the check, the listener's own state
                        // would be sent straight back to it.
                        if (buttonView.isPressed()) {
                            Bundle args = new Bundle();
                            args.putBoolean("on", isChecked);

                            mListener.onCommand(mCommand, args);
                        }
                    }
                });
            } else {
                mSwitchView.setOnCheckedChangeListener(mOnCheckedChangedListener);
            }
        }

        return mRibbonControlView;
    }

    public final SwitchCompat getSwitchCompat()
    {
        return mSwitchView;
    }

    /**
     * With a switch, both the root's selection and the switch must be on. setChecked sets both
     * together.
     */
    public final boolean isChecked() {
        if (mSwitchView != null) {
            return mRibbonControlView.isSelected() && mSwitchView.isChecked();
        } else {
            return mRibbonControlView.isSelected();
        }
    }

    /**
     * Reapplies the label from its resource id after a locale change. A literal mText is left as
     * it is, and PANEL_SMALL_ICON, which has no label, returns early.
     */
    @Override
    protected void onLocaleChanged()
    {
        AppCompatTextView textView = null;

        switch (mRibbonControlStyle)
        {
            case BAR:

                textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                break;

            case QAT:

                textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                break;

            case PANEL:

                textView = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);
                break;

            default:

                return;
        }

        if (mTextResourceId != -1) {
            textView.setText(mTextResourceId);
        }
    }

    /**
     * Marks the root view selected and, for PANEL, sets the switch to match.
     */
    public final void setChecked(boolean checked) {
        mRibbonControlView.setSelected(checked);

        if (mSwitchView != null) {
            mSwitchView.setChecked(checked);
        }
    }

    public final void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangedListener = listener;
    }

    public final void setOnClickListener(View.OnClickListener listener)
    {
        mOnClickListener = listener;
    }

    /**
     * Passes the text to the superclass and, if the view is already built, writes it into the
     * label for BAR, QAT and PANEL. PANEL_SMALL_ICON has no label, so nothing on screen changes.
     */
    @Override
    public final void setText(String text)
    {
        super.setText(text);

        if (mRibbonControlView != null)
        {
            AppCompatTextView textView = null;

            switch (mRibbonControlStyle) {
                case BAR:

                    textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                    break;

                case QAT:

                    textView = mRibbonControlView.findViewById(R.id.ribbonCheckBoxText);
                    break;

                case PANEL:

                    textView = mRibbonControlView.findViewById(R.id.ribbon_panel_switch_text);
                    break;
            }

            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Pulls state from the CommandListener and does nothing without one. The enabled flag goes to
     * both the root and the switch. The "on" property is read and applied only when enabled, so a
     * disabled control keeps its last checked state.
     */
    @Override
    public void updateState() {

        if (mListener == null)
            return;

        super.onConfigurationChanged(mContext.getResources().getConfiguration());

        boolean enabled = mListener.getEnabled(mCommand);

        if(mRibbonControlView != null) {
            mRibbonControlView.setEnabled(enabled);
        }

        if(mSwitchView != null) {

            mSwitchView.setEnabled(enabled);
        }

        if(enabled) {

            setChecked(mListener.getProperties(mCommand).getBoolean("on"));
        }
    }

    /**
     * Subclass hooks that return a listener to use instead of the default one; returning null
     * keeps the default.
     */
    protected View.OnClickListener initOnClickListener() { return null; }
    protected CompoundButton.OnCheckedChangeListener initOnCheckedChangedListener() { return null; }
}
