/*
 * Shows a drop-down with a three-by-three grid of toggle buttons for table cell alignment and
 * reports the chosen position as a command. doLayoutDropDown builds three compound-control rows of
 * three toggles each and registers this object as their click listener. onClick maps the clicked
 * view to a position string such as "middle-center", closes the drop-down and passes that string
 * under the key "type" to mListener.onCommand. updateDropDownState reads the same key from
 * mListener.getProperties and marks the matching toggle selected, so both methods share one set of
 * nine strings. The toggle fields are null until doLayoutDropDown runs, and both methods
 * dereference them.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

/**
 * 표셀 정렬
 */
public class DdTableCellAlign extends RibbonDropDown implements View.OnClickListener {

    /**
     * Top row of the grid; each toggle field is both the button added to the layout and the
     * reference that onClick compares the clicked view against.
     */
    private RibbonToggleButton mTbTableCellAlignTopLeft;
    private RibbonToggleButton mTbTableCellAlignTopCenter;
    private RibbonToggleButton mTbTableCellAlignTopRight;

    /**
     * Middle row, laid out as the second compound control.
     */
    private RibbonToggleButton mTbTableCellAlignMiddleLeft;
    private RibbonToggleButton mTbTableCellAlignMiddleCenter;
    private RibbonToggleButton mTbTableCellAlignMiddleRight;

    /**
     * Bottom row, laid out as the third compound control.
     */
    private RibbonToggleButton mTbTableCellAlignBottomLeft;
    private RibbonToggleButton mTbTableCellAlignBottomCenter;
    private RibbonToggleButton mTbTableCellAlignBottomRight;

    public DdTableCellAlign() {
        super();
    }

    public DdTableCellAlign( RibbonControlStyle _eStyle ) {
        super( _eStyle );
    }

    /**
     * Factory used in place of the constructor; the style is passed straight to the base class.
     */
    public static DdTableCellAlign createInstance( RibbonControlStyle _eStyle ) {
        return new DdTableCellAlign( _eStyle );
    }

    /**
     * Builds the grid as three RibbonCompoundControls, one per row. Each row is added to the box
     * only after its three toggles are in it, so the rows appear top, middle, bottom in that
     * order.
     */
    @Override
    protected void doLayoutDropDown(  RibbonPanelBox _CurrentBox ) {
        //----------------------------------------------
        // 상단 컨트롤
        //----------------------------------------------
        RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
        // The compound control must be created before its toggles, because each toggle is created
        // inside compoundControls.getView().
        compoundControls.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );

        // Icons 01 to 09 follow the grid left to right, top to bottom. The third argument to
        // createRibbonControl is null; clicks reach this class through setOnClickListener(this)
        // instead.
        mTbTableCellAlignTopLeft = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignTopLeft.setIconResource( R.drawable.ribbon_big_ico_textalignment_01 );
        mTbTableCellAlignTopLeft.setOnClickListener( this );
        mTbTableCellAlignTopLeft.createRibbonControl( mContext, (ViewGroup)compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignTopLeft );

        mTbTableCellAlignTopCenter = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignTopCenter.setIconResource( R.drawable.ribbon_big_ico_textalignment_02 );
        mTbTableCellAlignTopCenter.setOnClickListener( this );
        mTbTableCellAlignTopCenter.createRibbonControl( mContext, (ViewGroup) compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignTopCenter );

        mTbTableCellAlignTopRight = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignTopRight.setIconResource( R.drawable.ribbon_big_ico_textalignment_03 );
        mTbTableCellAlignTopRight.setOnClickListener( this );
        mTbTableCellAlignTopRight.createRibbonControl( mContext, (ViewGroup)compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignTopRight );
        // The finished row goes into the box, and the local variable is then reused for the next
        // row.
        _CurrentBox.addRibbonControl( compoundControls );

        compoundControls = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
        compoundControls.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );

        mTbTableCellAlignMiddleLeft = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignMiddleLeft.setIconResource( R.drawable.ribbon_big_ico_textalignment_04 );
        mTbTableCellAlignMiddleLeft.setOnClickListener( this );
        mTbTableCellAlignMiddleLeft.createRibbonControl( mContext, (ViewGroup)compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignMiddleLeft );

        mTbTableCellAlignMiddleCenter = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignMiddleCenter.setIconResource( R.drawable.ribbon_big_ico_textalignment_05 );
        mTbTableCellAlignMiddleCenter.setOnClickListener( this );
        mTbTableCellAlignMiddleCenter.createRibbonControl( mContext, (ViewGroup) compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignMiddleCenter );

        mTbTableCellAlignMiddleRight = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignMiddleRight.setIconResource( R.drawable.ribbon_big_ico_textalignment_06 );
        mTbTableCellAlignMiddleRight.setOnClickListener( this );
        mTbTableCellAlignMiddleRight.createRibbonControl( mContext, (ViewGroup)compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignMiddleRight );
        _CurrentBox.addRibbonControl( compoundControls );

        compoundControls = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
        compoundControls.createRibbonControl( mContext, (ViewGroup)_CurrentBox.getBoxView(), null );

        mTbTableCellAlignBottomLeft = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignBottomLeft.setIconResource( R.drawable.ribbon_big_ico_textalignment_07 );
        mTbTableCellAlignBottomLeft.setOnClickListener( this );
        mTbTableCellAlignBottomLeft.createRibbonControl( mContext, (ViewGroup)compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignBottomLeft );

        mTbTableCellAlignBottomCenter = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignBottomCenter.setIconResource( R.drawable.ribbon_big_ico_textalignment_08 );
        mTbTableCellAlignBottomCenter.setOnClickListener( this );
        mTbTableCellAlignBottomCenter.createRibbonControl( mContext, (ViewGroup)compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignBottomCenter );

        mTbTableCellAlignBottomRight = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
        mTbTableCellAlignBottomRight.setIconResource( R.drawable.ribbon_big_ico_textalignment_09 );
        mTbTableCellAlignBottomRight.setOnClickListener( this );
        mTbTableCellAlignBottomRight.createRibbonControl( mContext, (ViewGroup)compoundControls.getView(), null );
        compoundControls.addRibbonControl( mTbTableCellAlignBottomRight );
        _CurrentBox.addRibbonControl( compoundControls );
        //----------------------------------------------
    }

    @Override
    protected String initCommand() {
        return CommandIds.TABLE_CELL_ALIGN;
    }

    /**
     * Width value handed to the base class for the drop-down; the unit is decided there.
     */
    @Override
    protected int initDropDownWidth() {
        return 192;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_aligntext;
    }

    /**
     * A true mIsRibbonBar gives BAR; every other case gives PANEL.
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if ( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_table_cell_alignment;
    }

    /**
     * Reflects the current cell alignment in the grid. For example, properties holding type
     * "bottom-right" make the switch pick mTbTableCellAlignBottomRight, and its view is marked
     * selected.
     */
    @Override
    protected void updateDropDownState() {
        Bundle controlInfo = mListener.getProperties( mCommand );
        // With no properties for this command, no toggle is marked.
        if ( controlInfo == null )
            return;

        // A missing "type" key yields the default, which matches no case and so reaches the
        // default return below.
        String type = controlInfo.getString( "type", "" );

        RibbonControl control = null;

        switch( type ) {
            case "top-left":
                control = mTbTableCellAlignTopLeft;
                break;
            case "top-center":
                control = mTbTableCellAlignTopCenter;
                break;
            case "top-right":
                control = mTbTableCellAlignTopRight;
                break;
            case "middle-left":
                control = mTbTableCellAlignMiddleLeft;
                break;
            case "middle-center":
                control = mTbTableCellAlignMiddleCenter;
                break;
            case "middle-right":
                control = mTbTableCellAlignMiddleRight;
                break;
            case "bottom-left":
                control = mTbTableCellAlignBottomLeft;
                break;
            case "bottom-center":
                control = mTbTableCellAlignBottomCenter;
                break;
            case "bottom-right":
                control = mTbTableCellAlignBottomRight;
                break;
            // Any string outside the nine positions leaves every toggle unchanged, and getView is
            // never called on a null control.
            default:
                return;
        }

        // Only the matching toggle is changed; this method never sets any toggle to unselected.
        control.getView().setSelected( true );
    }

    /**
     * Panel and ribbon clicks on the main control both pass the clicked view to createDropDown.
     */
    @Override
    protected void onPanelControlClick( View _view ) {
        createDropDown( _view );
    }

    @Override
    protected void onRibbonControlClick( View _view ) {
        createDropDown( _view );
    }

    /**
     * Handles clicks on the nine toggles registered in doLayoutDropDown.
     */
    @Override
    public void onClick( View v ) {
        // The drop-down is dismissed before the view is checked, so even a click that matches no
        // toggle closes it.
        dismissDropDown( initDropDownTag() );

        Bundle  dataSet = new Bundle();
        String  type = null;

        // Views are compared by reference with each toggle's getView(), so only views from this
        // layout produce a type. For example, the centre toggle yields "middle-center", and the
        // checks stop at the first match.
        if( v == mTbTableCellAlignTopLeft.getView() )
            type = "top-left";
        else if( v == mTbTableCellAlignTopCenter.getView() )
            type = "top-center";
        else if( v == mTbTableCellAlignTopRight.getView() )
            type = "top-right";
        else if( v == mTbTableCellAlignMiddleLeft.getView() )
            type = "middle-left";
        else if( v == mTbTableCellAlignMiddleCenter.getView() )
            type = "middle-center";
        else if( v == mTbTableCellAlignMiddleRight.getView() )
            type = "middle-right";
        else if( v == mTbTableCellAlignBottomLeft.getView() )
            type = "bottom-left";
        else if( v == mTbTableCellAlignBottomCenter.getView() )
            type = "bottom-center";
        else if( v == mTbTableCellAlignBottomRight.getView() )
            type = "bottom-right";
        else
            return;

        // The key and values must match what updateDropDownState reads, so that an alignment sent
        // here can later be shown as selected.
        dataSet.putString( "type", type );

        // Sends the command id held in mCommand together with the one-entry bundle.
        mListener.onCommand( mCommand, dataSet );
    }
}
