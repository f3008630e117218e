/*
 * Ribbon drop-down for a cell's fill colour, building on DdRecentColorDropDown and its
 * recent-colour list. The panel holds a colour palette, a separator, a no-fill toggle and a nested
 * More Colors drop-down bound to the same command. A palette click sends on=true with the colour,
 * while no-fill sends on=false with no colour. updateDropDownState mirrors the stored state as a
 * palette or no-fill selection. updateState paints the ribbon's colour bar from the same bundle
 * and refreshes its enabled state. Both readers treat an empty bundle as nothing selected.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdCellFillColor extends DdRecentColorDropDown implements AdapterView.OnItemClickListener, View.OnClickListener {
    private RibbonColorPalette  mCpFillColorPalette;
    private RibbonToggleButton  mTbNoFill;

    public DdCellFillColor() {
    }
    public DdCellFillColor(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }


    public static DdCellFillColor createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdCellFillColor(ribbonControlStyle);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {
        // Palette colours come from the palette_color array resource; onItemClick reads the chosen
        // int back from the palette's adapter.
        int[] colors = mContext.getResources().getIntArray(R.array.palette_color);

        mCpFillColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpFillColorPalette.setColorSet(colors);
        mCpFillColorPalette.setOnItemClickListener(this);
        mCpFillColorPalette.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mCpFillColorPalette);

        // separator
        ribbonPanelBox.addSeparator(false);

        // no fill
        mTbNoFill = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNoFill.setTextResource(R.string.ribbon_no_fill);
        mTbNoFill.setIconResource(R.drawable.p7_rb_ico_colornone);
        mTbNoFill.setOnClickListener(this);
        mTbNoFill.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbNoFill);

        // The More Colors entry is a separate drop-down that receives this control's command,
        // drop-down tag, panel listener and command listener.
        DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        ddMoreColors.setContainerDialogFragment(initDropDownTag());
        ddMoreColors.setCommand(mCommand);
        ddMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
        ddMoreColors.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), mListener);
        ribbonPanelBox.addRibbonControl(ddMoreColors);
    }

    @Override
    protected String initCommand() {
        return CommandIds.CELL_FILL_COLOR;
    }
    @Override
    protected int initDropDownWidth() {
        return 360;
    }
    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_drop_down_fill_color_layer_list;
    }
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Drawn in the bar style when the control sits in the ribbon bar, and in the panel style
        // otherwise.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }
    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_fillcolor;
    }
    /**
     * All three click paths, panel, ribbon and QAT, open the drop-down the same way, through
     * createDropDown.
     */
    @Override
    protected void onPanelControlClick(View itemView) {
        createDropDown(itemView);
    }
    @Override
    protected void onRibbonControlClick(View itemView) {
        createDropDown(itemView);
    }
    @Override
    protected void onQATControlClick(View itemView) {
        createDropDown(itemView);
    }
    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);
        if(bundle == null) return;

        // An empty bundle clears both the palette and the no-fill selection, so nothing appears
        // chosen.
        if(bundle.isEmpty()) {
            mCpFillColorPalette.clearSelectedItem();
            mTbNoFill.getView().setSelected(false);
            return;
        }

        // The recent-colour row is refreshed from the list kept by DdRecentColorDropDown before
        // any colour is selected.
        mCpFillColorPalette.notifyRecentColorPalette(getRecentColorList());

        if(bundle.getBoolean("on")) {
            // The colour is stored as a long and narrowed back to an int; for example, opaque red
            // 0xFFFF0000 is the int -65536, is stored as the long -65536, and casts back to the
            // same int.
            long color = bundle.getLong("color", 0);
            mCpFillColorPalette.setSelectedColor((int) color);
        } else {
            mTbNoFill.getView().setSelected(true);
        }
    }
    @Override
    public void updateState() {
        Bundle bundle = mListener.getProperties(mCommand);
        if(bundle == null) return;

        // Both start at 0, and every branch below overwrites them.
        int colorBarColor = 0;
        int colorRectColor = 0;

        if(bundle.isEmpty() == false) {
            boolean on = bundle.getBoolean("on");
            if(on) {
                long color = bundle.getLong("color", 0);
                colorBarColor = (int) color;
                colorRectColor = (int) color;
            } else {
                // With fill off, the bar is transparent and its rectangle takes the common fill
                // stroke colour; the empty-bundle branch below does the same.
                colorBarColor = mContext.getResources().getColor(android.R.color.transparent);
                colorRectColor =mContext.getResources().getColor(R.color.common_fill_stroke_color);
            }
        } else {
            colorBarColor = mContext.getResources().getColor(android.R.color.transparent);
            colorRectColor =mContext.getResources().getColor(R.color.common_fill_stroke_color);
        }

        // Draws both colours into the view with the id fillColorBarShape.
        drawColorBar(colorBarColor, colorRectColor, R.id.fillColorBarShape);

        // The enabled state is updated only once the ribbon view exists.
        if(mRibbonControlView != null) {
            mRibbonControlView.setEnabled(mListener.getEnabled(mCommand));
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {
        // Here the drop-down closes before the command is sent.
        dismissDropDown(initDropDownTag());

        Bundle bundle = new Bundle();
        bundle.putBoolean("on", true);
        // The adapter item is an Integer, which the cast unboxes to the colour int.
        int color = (int) parent.getAdapter().getItem(position);
        // Widened to long to match the getLong reads in updateState and updateDropDownState.
        bundle.putLong("color", color);

        mListener.onCommand(mCommand, bundle);
    }
    @Override
    public void onClick(View v) {
        Bundle bundle;

        // Only the no-fill button is handled; a click on any other view sends nothing.
        if(v == mTbNoFill.getView()) {
            bundle = new Bundle();
            // on=false by itself means no fill, so no colour key is included.
            bundle.putBoolean("on", false);

            mListener.onCommand(mCommand, bundle);
            // Here the command is sent before the drop-down closes, the reverse of the order in
            // onItemClick.
            dismissDropDown(initDropDownTag());
        }
    }
}
