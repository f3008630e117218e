/*
 * Builds the ribbon's header dropdown; it is laid out like DdWordFooter but sends the header
 * command and marks its template previews as headers. The base class reads the init methods for
 * the label, icon, style, command id and width, and it calls doLayoutDropDown to fill the box. The
 * click hooks only open the dropdown. onClick matches the tapped view against the button fields
 * set during layout, sends the header command with a "type" string, and, for any choice other than
 * Delete, also sends header/footer mode on.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.util.CMLog;

public class DdWordHeader extends RibbonDropDown implements View.OnClickListener {

    private RibbonButton mBtnWordHeaderTemplateOneItem;
    private RibbonButton mBtnWordHeaderTemplateThreeItem;
    private RibbonButton mBtnWordHeaderEdit;
    private RibbonButton mBtnWordHeaderDelete;

    //---------------------------------------------------------------------------------- Constructor

    public DdWordHeader()
    {
        super();
    }

    public DdWordHeader(RibbonControlStyle style)
    {
        super(style);
    }

    //-----------------------------------------------------------------------------------------------------------
    //public Interface field
    public static DdWordHeader createInstance(RibbonControlStyle style)
    {
        return new DdWordHeader(style);
    }
    //--------------------------------------------------------------------------------------- Inherit Abstract Method
    @Override
    protected int initTextResource()			{return R.string.ribbon_word_header;}

    @Override
    protected int initIconResource()			{return R.drawable.ribbon_big_ico_header;}

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // The style follows the inherited mIsRibbonBar flag: the bar style inside the ribbon bar,
        // the panel style otherwise.
        if(mIsRibbonBar)
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    protected String initCommand()				{return CommandIds.WORD_HEADER;}

    @Override
    protected int initDropDownWidth()			{return 360;}
    //---------------------------------------------------------------------------------------------------- DropDown
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox)
    {
        // With no properties the method returns before adding any control, and the dropdown opens
        // with nothing in it.
        Bundle properties = mListener.getProperties(mCommand);
        if(properties == null)
        {
            CMLog.e(DdWordHeader.class.toString(), "[doLayoutDropDown] properties == null");
            return;
        }

        // Templates are not offered for document type 10
        int 	pageType	= properties.getInt("doc-type", 1);
        if ( pageType != 10 ) {
            panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_empty));

            // Header, Footer - Templates
            mBtnWordHeaderTemplateOneItem = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_ONE_ITEM_LEFT);

            // true makes the template preview render as a header; the footer dropdown passes false
            // here.
            mBtnWordHeaderTemplateOneItem.setIsHeader(true);
            mBtnWordHeaderTemplateOneItem.setTextResource(R.string.ribbon_enter_text);
            mBtnWordHeaderTemplateOneItem.setOnClickListener(this);

            // Each button is inflated against the box view before the box registers it; every
            // control below keeps that order.
            mBtnWordHeaderTemplateOneItem.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
            panelBox.addRibbonControl(mBtnWordHeaderTemplateOneItem);

            panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_empty_3_columns));

            mBtnWordHeaderTemplateThreeItem = RibbonButton.createInstance(RibbonControlStyle.PANEL_HEADER_FOOTER_THREE_ITEM);

            mBtnWordHeaderTemplateThreeItem.setIsHeader(true);
            mBtnWordHeaderTemplateThreeItem.setTextResource(R.string.ribbon_enter_text);
            mBtnWordHeaderTemplateThreeItem.setOnClickListener(this);

            mBtnWordHeaderTemplateThreeItem.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
            panelBox.addRibbonControl(mBtnWordHeaderTemplateThreeItem);

            // This separator comes only with the templates, to keep them apart from Edit and
            // Delete.
            panelBox.addSeparator(false);
        }

        // Header, Footer - Edit
        mBtnWordHeaderEdit = RibbonButton.createInstance(RibbonControlStyle.PANEL);

        mBtnWordHeaderEdit.setTextResource(R.string.ribbon_word_header_edit);
        mBtnWordHeaderEdit.setIconResource(R.drawable.ribbon_big_ico_edit);
        mBtnWordHeaderEdit.setOnClickListener(this);

        mBtnWordHeaderEdit.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mBtnWordHeaderEdit);

        // Header, Footer - Delete
        mBtnWordHeaderDelete = RibbonButton.createInstance(RibbonControlStyle.PANEL);

        mBtnWordHeaderDelete.setTextResource(R.string.ribbon_word_header_delete);
        mBtnWordHeaderDelete.setIconResource(R.drawable.ribbon_big_ico_delete);
        mBtnWordHeaderDelete.setOnClickListener(this);

        mBtnWordHeaderDelete.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mBtnWordHeaderDelete);

    }
    //---------------------------------------------------------------------------------------------------
    // OnClick Listener
    @Override
    public void onClick(View v)
    {
        // Closing happens first and unconditionally, so even a click that matches no button
        // dismisses the dropdown.
        dismissDropDown(initDropDownTag());

        Bundle bundle = new Bundle();
        // Set for the templates and Edit, so the ribbon panel hides once their command has been
        // sent.
        boolean 	hidePanel = false;
        // Delete is the only choice that clears this, so removing the header does not turn
        // header/footer mode on.
        boolean 	on = true;
        String 		type;

        // The template buttons are null after a doc-type 10 layout, which is why only they are
        // null-checked.
        if( mBtnWordHeaderTemplateOneItem != null && (mBtnWordHeaderTemplateOneItem.getView() == v) )
        {
            hidePanel 	= true;
            type 		= "column-one";
            bundle.putString("type", type);
        }
        else
        if( mBtnWordHeaderTemplateThreeItem != null && (mBtnWordHeaderTemplateThreeItem.getView() == v) )
        {
            hidePanel 	= true;
            type 		= "column-three";
            bundle.putString("type", type);
        }
        else
        if( mBtnWordHeaderEdit.getView() == v )	{
            hidePanel 	= true;
            type 		= "edit";
            bundle.putString("type", type);
        }
        else
        if( mBtnWordHeaderDelete.getView() == v )	{
            on 			= false;
            type 		= "remove";
            bundle.putString("type", type);
        }
        else
            return;

        // The header command is sent before the panel hides or the mode changes. Example: a
        // three-column template tap sends {type=column-three}, hides the panel, then sends
        // HEADER_FOOTER_MODE with on=true.
        mListener.onCommand(mCommand, bundle);

        if(hidePanel)
        {
            // When no panel listener is attached, the panel simply stays visible.
            if(mPanelStateChangeListener != null)
                mPanelStateChangeListener.hideRibbonPanel();
        }

        if(on)
        {// 모드 버튼 상태 변경
            // The mode is only ever sent as on from this class.
            Bundle modeBundle = new Bundle();
            modeBundle.putBoolean("on", true);
            mListener.onCommand(CommandIds.HEADER_FOOTER_MODE, modeBundle);
        }
    }
    //---------------------------------------------------------------------------------------------------
    @Override
    protected void onPanelControlClick(View view)
    {createDropDown(view);}
    //---------------------------------------------------------------------------------------------------
    @Override
    protected void onRibbonControlClick(View view)
    {createDropDown(view);}
    //---------------------------------------------------------------------------------------------------
}
