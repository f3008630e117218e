/*
 * Builds a highlight-colour drop-down: a palette of sixteen fixed colours and a no-colour toggle,
 * opened from ribbon, panel or quick-access clicks. A palette pick sends FONT_HIGHLIGHT with "on"
 * true and the colour as a long, while the no-colour toggle sends "on" false; both then close the
 * drop-down. updateDropDownState mirrors the current properties in the palette and toggle, and
 * updateSelected paints the ribbon colour bar from a bundle with the same keys.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdFontHighlight extends RibbonDropDown implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RibbonToggleButton mTbFontHighlightNoColor;
    private RibbonColorPalette mCpFontHighlight;

    /**
     * Sixteen opaque colours handed to the palette in doLayoutDropDown; the palette's adapter
     * items are read back as Integer in onItemClick.
     */
    private final int[] mColorSet = {
            Color.parseColor("#FFFF00"),
            Color.parseColor("#00FF00"),
            Color.parseColor("#00FFFF"),
            Color.parseColor("#FF00FF"),
            Color.parseColor("#0000FF"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#C0C0C0"),
            Color.parseColor("#505050"),
            Color.parseColor("#808000"),
            Color.parseColor("#008000"),
            Color.parseColor("#008080"),
            Color.parseColor("#800080"),
            Color.parseColor("#000080"),
            Color.parseColor("#800000"),
            Color.parseColor("#808080"),
            Color.parseColor("#000000")
    };

    public static DdFontHighlight createInstance(RibbonControlStyle style) {
        return new DdFontHighlight(style);
    }

    public DdFontHighlight() { super(); }
    public DdFontHighlight(RibbonControlStyle style) { super(style); }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        }
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_font_highlight;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_drop_down_font_highlight_color_layer_list;
    }

    @Override
    protected String initCommand() {
        return CommandIds.FONT_HIGHLIGHT;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        // The palette gets no command listener of its own; its item clicks come back to
        // onItemClick.
        mCpFontHighlight = RibbonColorPalette.createInstance(RibbonControlStyle.NONE);
        mCpFontHighlight.setColorSet(mColorSet);
        mCpFontHighlight.setOnItemClickListener(this);
        mCpFontHighlight.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mCpFontHighlight);

        ribbonPanelBox.addSeparator(false);

        mTbFontHighlightNoColor = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFontHighlightNoColor.setTextResource(R.string.ribbon_no_color);
        mTbFontHighlightNoColor.setIconResource(R.drawable.p7_rb_ico_colornone);
        mTbFontHighlightNoColor.setOnClickListener(this);
        mTbFontHighlightNoColor.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbFontHighlightNoColor);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onQATControlClick(View v) {
        createDropDown(v);
    }

    /**
     * Only the no-colour toggle is handled; any other view is ignored and the drop-down stays
     * open. The palette selection is cleared first so it no longer shows a colour.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v == mTbFontHighlightNoColor.getView()) {
            mCpFontHighlight.clearSelectedItem();

            bundle.putBoolean("on", false);
            mListener.onCommand(mCommand, bundle);

            dismissDropDown(initDropDownTag());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", true);
        // The int colour is widened to long: #FFFF00 parses to 0xFFFFFF00, stored as -256L, and
        // the int casts in updateDropDownState and updateSelected turn it back into 0xFFFFFF00.
        bundle.putLong("color", (Integer) parent.getAdapter().getItem(position));
        mListener.onCommand(mCommand, bundle);

        dismissDropDown(initDropDownTag());
    }

    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null) return;

        // When on, the palette selects the stored colour, with 0 if the key is missing; when off,
        // the palette is cleared and the no-colour toggle is selected instead. Null properties
        // change nothing.
        boolean isOn = bundle.getBoolean("on");
        if (isOn) {
            long color = bundle.getLong("color", 0L);
            mCpFontHighlight.setSelectedColor((int) color);
        } else {
            mCpFontHighlight.clearSelectedItem();
            mTbFontHighlightNoColor.getView().setSelected(true);
        }
    }

    @Override
    protected void updateSelected(Bundle bundle) {

        if (bundle == null) return;

        // On, the bar is filled and outlined with the highlight colour; off, it gets a transparent
        // fill with the common stroke colour, so the off state is drawn as an outline only.
        long drawColor;
        long strokeColor;

        boolean isOn = bundle.getBoolean("on");
        if (isOn) {
            drawColor = bundle.getLong("color", 0L);
            strokeColor = drawColor;
        } else {
            drawColor = mContext.getResources().getColor(android.R.color.transparent);
            strokeColor = mContext.getResources().getColor(R.color.common_fill_stroke_color);
        }
        drawColorBar((int)drawColor, (int)strokeColor, R.id.fontHighlightColorBarShape);
    }
}
