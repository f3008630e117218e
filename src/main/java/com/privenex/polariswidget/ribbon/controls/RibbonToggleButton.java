/*
 * Builds a ribbon toggle button in one of many layouts chosen by the RibbonControlStyle. These
 * range from bare icons, where the root view is the image, to panel rows with an icon, a label and
 * start or end done markers. createRibbonControl inflates the layout, fills in icon and text, and
 * wires a click that asks the CommandListener to run mCommand with the inverse of the current
 * selection. The icon drawable, click listener and done-marker side are only stored by their
 * setters and read during createRibbonControl, so they must be set first. setText, setTypeface and
 * createPenWidthPresetDrawable act on the view once it is built.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class RibbonToggleButton extends RibbonControl {

    /**
     * Click handler for the root view, taken from setOnClickListener or initOnClickListener and
     * read only inside createRibbonControl.
     */
    private View.OnClickListener mOnClickListener = null;
    /**
     * Chooses which of the PANEL layout's two done markers is shown; see
     * onDoneControlVisibilitySetting.
     */
    private boolean mStartDoneButton = false;
    /**
     * Fallback icon for PANEL and PANEL_ENCODE, used only when no icon resource id is set.
     */
    private Drawable mImageViewDrawable = null;

    public static RibbonToggleButton createInstance(RibbonControlStyle ribbonControlStyle) {

        return new RibbonToggleButton(ribbonControlStyle);
    }

    public RibbonToggleButton() {

        super();
    }

    public RibbonToggleButton(RibbonControlStyle ribbonControlStyle) {

        super();

        mRibbonControlStyle = ribbonControlStyle;
    }

    // Without a label, the icon is stretched over the place of the text
    private void changeRibbonControlIconPanel(View imageView, View textView)
    {
        // Records in the shared mShowLabel flag that this control now has no label.
        mShowLabel = false;

        // The text view gets zero width, which is match-constraint in ConstraintLayout, and loses
        // its vertical weight, so it takes no space but keeps its constraints.
        ConstraintLayout.LayoutParams textViewLayoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        textViewLayoutParams.width = 0;
        textViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        textViewLayoutParams.verticalWeight = 0.0f;

        textView.setLayoutParams(textViewLayoutParams);

        // The view that the text's end was tied to is now tied to the image's end instead, and the
        // image takes over that constraint. The zero-width image then fills the space between its
        // own start and that view, where icon and text used to sit.
        View imageBackView = mRibbonControlView.findViewById(textViewLayoutParams.endToStart);

        ConstraintLayout.LayoutParams imageBackLayoutParams = (ConstraintLayout.LayoutParams) imageBackView.getLayoutParams();
        imageBackLayoutParams.startToEnd = imageView.getId();

        imageBackView.setLayoutParams(imageBackLayoutParams);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.endToStart = textViewLayoutParams.endToStart;
        layoutParams.verticalChainStyle = 1;

        imageView.setLayoutParams(layoutParams);

        AppCompatImageView appCompatImageView = (AppCompatImageView) imageView;
        // FIT_START keeps the stretched icon's aspect ratio and pins it to the start edge instead
        // of centring it.
        appCompatImageView.setScaleType(ImageView.ScaleType.FIT_START);
    }

    /**
     * Turns a control whose root is an image into a pen-width preset. One copy of the layer
     * drawable has its oval in the unselected colour and one in the theme's colorAccent; both are
     * sized to width by height dp and swapped by the selected state. This runs only after
     * createRibbonControl and only when the root is an AppCompatImageView, as for BAR, QAT,
     * PANEL_SMALL_ICON, PANEL_LARGE_ICON and PANEL_MIDDLE_ICON; otherwise nothing happens.
     */
    public final void createPenWidthPresetDrawable(int layerDrawableId, int ovalShapeDrawableId, int width, int height)
    {
        if (mRibbonControlView instanceof AppCompatImageView)
        {
            Resources resources = mContext.getResources();

            TypedValue typedValue = new TypedValue();

            // Converts dp to pixels and truncates with the int cast. For example, 5 dp at a
            // density of 2.5 gives 12.5, which becomes 12 px.
            int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext.getResources().getDisplayMetrics());
            int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, mContext.getResources().getDisplayMetrics());

            Resources.Theme theme = mContext.getTheme();
            // The accent colour is resolved through the current theme, and the resource id placed
            // in the TypedValue is then looked up as a colour.
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true);

            int selectedColor = resources.getColor(typedValue.resourceId);

            // mutate gives this drawable its own state, so recolouring the oval does not change
            // other users of the same resource.
            Drawable drawable = mContext.getResources().getDrawable(layerDrawableId).mutate();

            if (drawable instanceof LayerDrawable)
            {
                int ovalUnselectedColor = resources.getColor(R.color.ribbon_preset_oval_color);

                LayerDrawable layerDrawable = (LayerDrawable) drawable;

                // The layer with ovalShapeDrawableId must be a GradientDrawable for this cast to
                // succeed.
                GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(ovalShapeDrawableId);
                gradientDrawable.setColor(ovalUnselectedColor);
                gradientDrawable.setSize(pixelWidth, pixelHeight);
            }

            // A second, independent copy is built from the first one's constant state and mutated,
            // so it can take the accent colour while the first keeps the unselected one.
            Drawable selectedDrawable = drawable.getConstantState().newDrawable().mutate();

            if (selectedDrawable instanceof LayerDrawable)
            {
                LayerDrawable layerDrawable = (LayerDrawable) selectedDrawable;

                GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(ovalShapeDrawableId);
                gradientDrawable.setColor(selectedColor);
                gradientDrawable.setSize(pixelWidth, pixelHeight);
            }

            // Order matters here. The selected entry is added before the empty state set, which
            // matches every state and would otherwise always be chosen.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] {android.R.attr.state_selected}, selectedDrawable);

            stateListDrawable.addState(new int[] {}, drawable);

            ((AppCompatImageView) mRibbonControlView).setBackgroundDrawable(null);
            ((AppCompatImageView) mRibbonControlView).setImageDrawable(stateListDrawable);
        }
    }

    /**
     * Inflates the style's layout and sets icon and text. Styles whose root is the image cast the
     * root directly and skip the icon when its id is -1; the richer styles look up their parts by
     * id. Any style not listed returns null before a click listener is attached.
     */
    @Override
    public final View createRibbonControl(Context context, ViewGroup rootView, CommandListener listener) {

        super.createRibbonControl(context, rootView, listener);

        AppCompatImageView imageView = null;
        AppCompatTextView textView = null;

        switch (mRibbonControlStyle) {
            case BAR:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_toggle_button, rootView, false);
                if (mIconResourceId != -1) {
                    setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
                }
                break;

            case QAT:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_toggle_button, rootView, false);
                if (mIconResourceId != -1) {
                    setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
                }
                break;

            case PANEL:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button, rootView, false);
                imageView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonIcon);
                // The icon id comes first, then the drawable from setIconDrawable; if neither is
                // set, the icon is hidden. PANEL_ENCODE follows the same order.
                if (mIconResourceId != -1) {
                    setIconSelector(imageView, mIconResourceId, false);
                } else if (mImageViewDrawable != null) {
                    setIconSelector(imageView, mImageViewDrawable, false);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
                // The text id comes first. With no id and an empty or null mText, the label's
                // space is given to the icon; mText is shown only otherwise.
                if (mTextResourceId != -1) {
                    textView.setText(mTextResourceId);
                } else if (TextUtils.isEmpty(mText)) {
                    changeRibbonControlIconPanel(imageView, textView);
                } else {
                    textView.setText(mText);
                }
                if (mTypeface != null) {
                    textView.setTypeface(mTypeface);
                }
                // Shows exactly one of the start and end done markers, chosen by mStartDoneButton.
                onDoneControlVisibilitySetting(mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonStartDone), mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonEndDone));
                break;

            case PANEL_SMALL_ICON:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_small_icon, rootView, false);
                if (mIconResourceId != -1) {
                    setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
                }
                break;

            case PANEL_LARGE_ICON:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_large_icon, rootView, false);
                if (mIconResourceId != -1) {
                    setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
                }
                break;

            case PANEL_MIDDLE_ICON:

                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_middle_icon, rootView, false);

                if (mIconResourceId != -1) {
                    setIconSelector((AppCompatImageView) mRibbonControlView, mIconResourceId, true);
                }
                break;

            case PANEL_LARGE_ICON_TEXT:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_large_text_icon, rootView, false);
                imageView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_image);
                if (mIconResourceId != -1) {
                    setIconSelector(imageView, mIconResourceId, true);
                }
                textView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
                if (mTextResourceId != -1) {
                    textView.setText(mTextResourceId);
                } else {
                    textView.setText(mText);
                }
                if (mTypeface != null) {
                    textView.setTypeface(mTypeface);
                }
                break;

            // This style sets only an icon, hiding it when no id is given; no text is set here.
            case PANEL_FONT_FACE:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_font_face, rootView, false);
                imageView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonIcon);
                if (mIconResourceId != -1) {
                    setIconSelector(imageView, mIconResourceId, true);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                break;

            // Follows the same icon and text steps as PANEL_LARGE_ICON_TEXT, without the typeface.
            case PANEL_BORDER_PRESET:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_border_preset_item, rootView, false);
                imageView = mRibbonControlView.findViewById(R.id.ribbon_panel_border_preset_item_icon_image);
                if (mIconResourceId != -1) {
                    setIconSelector(imageView, mIconResourceId, true);
                }
                textView = mRibbonControlView.findViewById(R.id.ribbon_panel_border_preset_item_text);
                if (mTextResourceId != -1) {
                    textView.setText(mTextResourceId);
                } else {
                    textView.setText(mText);
                }
                break;

            // Uses the same icon and label rules as PANEL, without the typeface or done markers.
            case PANEL_ENCODE:
                mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_toggle_button_encode, rootView, false);
                imageView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonIcon);
                if (mIconResourceId != -1) {
                    setIconSelector(imageView, mIconResourceId, false);
                } else if (mImageViewDrawable != null) {
                    setIconSelector(imageView, mImageViewDrawable, false);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
                if (mTextResourceId != -1) {
                    textView.setText(mTextResourceId);
                } else if (TextUtils.isEmpty(mText)) {
                    changeRibbonControlIconPanel(imageView, textView);
                } else {
                    textView.setText(mText);
                }
                break;

            default:
                return null;
        }


        // The subclass hook is asked only when no listener was set, and its result is kept for
        // later builds.
        if(mOnClickListener == null)
            mOnClickListener = initOnClickListener();

        // The default click first dismisses any open drop-down and notifies the ribbon click
        // listener, then sends the command. The "on" value is the inverse of the current
        // selection, so a selected button sends false. The selection itself is not toggled here.
        if( mOnClickListener == null) {
            mRibbonControlView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mDropDownDismissListener != null)
                        mDropDownDismissListener.onDismissRibbonDropDown();

                    if(mRibbonControlClickListener != null)
                        mRibbonControlClickListener.onRibbonControlClick();

                    Bundle args = new Bundle();
                    args.putBoolean("on", !v.isSelected());

                    mListener.onCommand(mCommand, args);
                }
            });
        } else {
            mRibbonControlView.setOnClickListener(mOnClickListener);
        }

        return mRibbonControlView;
    }

    /**
     * Shows the start marker when startDoneButton(true) was called before the build, and the end
     * marker otherwise. Both views must be non-null.
     */
    protected void onDoneControlVisibilitySetting(View startDoneButton, View endDoneButton) {
        if (mStartDoneButton) {
            startDoneButton.setVisibility(View.VISIBLE);
            endDoneButton.setVisibility(View.GONE);
        } else {
            startDoneButton.setVisibility(View.GONE);
            endDoneButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the label from its resource id for PANEL, PANEL_LARGE_ICON_TEXT and PANEL_ENCODE.
     * Literal text is left as it is. Every other style returns early, including
     * PANEL_BORDER_PRESET, which keeps its current label.
     */
    @Override
    protected void onLocaleChanged()
    {
        AppCompatTextView textView = null;

        switch (mRibbonControlStyle)
        {
            case PANEL:

                textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
                break;

            case PANEL_LARGE_ICON_TEXT:

                textView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
                break;

            case PANEL_ENCODE:

                textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
                break;

            default:

                return;
        }

        if (mTextResourceId != -1) {
            textView.setText(mTextResourceId);
        }
    }

    /**
     * Only stored here; PANEL and PANEL_ENCODE use it at the next createRibbonControl when no icon
     * resource id is set.
     */
    public final void setIconDrawable(Drawable drawable) {
        mImageViewDrawable = drawable;
    }

    /**
     * Takes effect only for views built after this call.
     */
    public final void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Updates the shown label only for PANEL and PANEL_LARGE_ICON_TEXT. For PANEL_ENCODE and
     * PANEL_BORDER_PRESET, which also have labels, the shown text is not changed here.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        if (mRibbonControlView != null) {
            AppCompatTextView textView = null;
            switch (mRibbonControlStyle) {
                case PANEL:
                    textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
                    break;
                case PANEL_LARGE_ICON_TEXT:
                    textView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
                    break;
            }
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Follows the same style rule as setText: the shown label changes only for PANEL and
     * PANEL_LARGE_ICON_TEXT, the two styles that also apply mTypeface during createRibbonControl.
     */
    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);

        if (mRibbonControlView != null) {
            AppCompatTextView textView = null;
            switch (mRibbonControlStyle) {
                case PANEL:
                    textView = mRibbonControlView.findViewById(R.id.ribbonPanelToggleButtonText);
                    break;
                case PANEL_LARGE_ICON_TEXT:
                    textView = mRibbonControlView.findViewById(R.id.ribbon_panel_toggle_button_large_text_icon_text);
                    break;
            }
            if (textView != null) {
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Subclass hook for a replacement click listener; returning null keeps the default.
     */
    protected View.OnClickListener initOnClickListener() { return null; }

    /**
     * Sets which done marker is shown; the value is read only when a PANEL view is built.
     */
    public final void startDoneButton(boolean startDone) {
        mStartDoneButton = startDone;
    }
}
