/*
 * Lets the user set a shape's fill color from a ribbon drop-down built on DdRecentColorDropDown.
 * updateState paints the button's color bar from the "on" and "color" properties and copies the
 * enabled state from mListener. doLayoutDropDown fills the panel with a color palette, a no-fill
 * toggle, and nested drop-downs for more colors, gradient (left out for doc-type 10) and texture;
 * updateDropDownState marks the current color or the no-fill toggle. A palette pick sends "on"
 * true with the color as a long; the toggle sends "on" false.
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
import com.privenex.util.CMLog;

public class DdShapeFill extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RibbonColorPalette        mCpShapeFillColorPalette;
    private RibbonToggleButton        mTbShapeNoFill;

    public DdShapeFill() { super(); }

    public DdShapeFill(RibbonControlStyle controlStyle) { super(controlStyle); }

    public static DdShapeFill createInstance(RibbonControlStyle controlStyle) {
        return new DdShapeFill(controlStyle);
    }

    @Override
    protected int initIconResource() { return R.drawable.ribbon_drop_down_fill_color_layer_list; }

    @Override
    protected int initTextResource() { return R.string.ribbon_shape_fill; }

    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_FILL;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // The style follows mIsRibbonBar: BAR on the ribbon bar, PANEL anywhere else.
        if (mIsRibbonBar)
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initDropDownWidth() { return 360; }

    @Override
    public void updateState() {
        int fillColor;
        int borderColor;
        Bundle properties = mListener.getProperties(mCommand);

        if(properties == null)
            return;

        // An empty bundle or "on" false draws a transparent bar with the stroke color as its
        // border, so the bar still shows an outline; otherwise fill and border share the shape's
        // color.
        if (!properties.isEmpty() && properties.getBoolean("on")) {
            // The color travels as a long; the cast keeps its low 32 bits, so -65536 sent by
            // onItemClick comes back as the same int, and a missing key gives 0.
            fillColor = (int) properties.getLong("color", 0L);
            borderColor = fillColor;
        } else {
            fillColor = mContext.getResources().getColor(android.R.color.transparent);
            borderColor = mContext.getResources().getColor(R.color.common_fill_stroke_color);
        }

        drawColorBar(fillColor, borderColor, R.id.fillColorBarShape);

        // Enable 처리..
        boolean enabled = mListener.getEnabled(mCommand);
        // The enabled state is applied only once the control view exists.
        if(mRibbonControlView != null)
            mRibbonControlView.setEnabled(enabled);
    }

    @Override
    protected void updateDropDownState() {
        Bundle properties = mListener.getProperties(mCommand);
        int fillColor;

        if (properties == null) {
            return;
        }

        // An empty bundle clears both selections and returns before the recent-color row is
        // refreshed.
        if(properties.isEmpty()) {
            mCpShapeFillColorPalette.clearSelectedItem();
            mTbShapeNoFill.getView().setSelected(false);
            return;
        }
        mCpShapeFillColorPalette.notifyRecentColorPalette(getRecentColorList());

        if (properties.getBoolean("on")) {
            fillColor = (int) properties.getLong("color", 0L);
            mCpShapeFillColorPalette.setSelectedColor(fillColor);
        } else {
            // With fill off only the toggle is marked; the palette selection is left as it is.
            mTbShapeNoFill.getView().setSelected(true);
        }
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        Bundle bundle = mListener.getProperties(mCommand);
        int docType;
        // Without properties nothing is added, so the panel stays empty until a later layout.
        if (bundle == null) {
            CMLog.e(DdShapeFill.class.toString(), "[doLayoutDropDown] properties == null");
            return;
        }

        int arrResId = R.array.palette_color;

        int[] color = mContext.getResources().getIntArray(arrResId);
        mCpShapeFillColorPalette= RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpShapeFillColorPalette.setColorSet(color);
        mCpShapeFillColorPalette.setOnItemClickListener(this);
        mCpShapeFillColorPalette.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mCpShapeFillColorPalette);

        panelBox.addSeparator(false);

        mTbShapeNoFill = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbShapeNoFill.setTextResource(R.string.ribbon_no_fill);
        mTbShapeNoFill.setIconResource(R.drawable.p7_rb_ico_colornone);
        mTbShapeNoFill.setOnClickListener(this);
        mTbShapeNoFill.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbShapeNoFill);

        DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        // Each nested drop-down gets this drop-down's tag as its container, plus the same
        // panel-state listener and mListener.
        ddMoreColors.setContainerDialogFragment(initDropDownTag());
        ddMoreColors.setCommand(mCommand);
        ddMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
        ddMoreColors.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
        panelBox.addRibbonControl(ddMoreColors);

        {
        	
        	// A missing "doc-type" defaults to 1, so the gradient entry is shown unless the type
        	// is exactly 10.
        	docType = bundle.getInt("doc-type", 1);
        	
        	// The gradient fill is not offered for document type 10
			if( docType != 10 )
			{
				DdShapeGradient ddShapeGradient = DdShapeGradient.createInstance(RibbonControlStyle.PANEL);
				ddShapeGradient.setContainerDialogFragment(initDropDownTag());
				ddShapeGradient.setPanelStateChangeListener(mPanelStateChangeListener);
				ddShapeGradient.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
				panelBox.addRibbonControl(ddShapeGradient);
			}
            

            // The texture entry is added for every document type.
            DdShapeTexture ddShapeTexture	= DdShapeTexture.createInstance(RibbonControlStyle.PANEL);
            ddShapeTexture.setContainerDialogFragment(initDropDownTag());
            ddShapeTexture.setPanelStateChangeListener(mPanelStateChangeListener);
            ddShapeTexture.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
            panelBox.addRibbonControl(ddShapeTexture);
        }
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

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        // Only the no-fill toggle's view triggers the command; any other view is ignored, and here
        // the drop-down is dismissed after the command is sent.
        if (v == mTbShapeNoFill.getView()) {
            bundle.putBoolean("on", false);
            mListener.onCommand(mCommand, bundle);
            dismissDropDown(initDropDownTag());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissDropDown(initDropDownTag());
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", true);
        // Each palette adapter item must be an Integer; its int value is widened to long, which
        // updateState and updateDropDownState cast back to int.
        bundle.putLong("color", ((Integer) parent.getAdapter().getItem(position)).intValue());
        mListener.onCommand(mCommand, bundle);
    }
}
