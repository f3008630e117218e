/*
 * Builds a dropdown of header/footer page-option switches and sends each change the user makes as
 * a boolean under the option command. doLayoutDropDown creates four switches, and
 * updateDropDownState loads three of them from the document properties and hides the fourth. User
 * input arrives by two routes: onClick for a tap on a switch row, and onCheckedChanged for a
 * change on the switch itself. Both routes send a bundle holding a single key, the option name,
 * with the new value. The switches must exist before updateDropDownState or either listener runs,
 * because all three dereference the fields without checks.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class DdWordHeaderFooterOption extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private boolean 	mIsHeader = true;

    RibbonSwitch mSwWordHeaderFooterDifferentFirstPage;
    RibbonSwitch mSwWordHeaderFooterDifferentOddAndEvenPage;
    RibbonSwitch mSwWordHeaderFooterLinkPreviousSection;
    RibbonSwitch mSwWordHeaderFooterShowDocumentText;

    //---------------------------------------------------------------------------------- Constructor

    public DdWordHeaderFooterOption()
    {
        super();
    }

    public DdWordHeaderFooterOption(RibbonControlStyle style)
    {
        super(style);
    }
    //-----------------------------------------------------------------------------------------------------------
    //public Interface field
    public static DdWordHeaderFooterOption createInstance(RibbonControlStyle style)
    {
        return new DdWordHeaderFooterOption(style);
    }
    //--------------------------------------------------------------------------------------- Inherit Abstract Method
    @Override
    protected int initTextResource()			{return R.string.ribbon_word_header_footer_option;}

    @Override
    protected int initIconResource()			{return R.drawable.ribbon_big_ico_header_option;}

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // The inherited mIsRibbonBar flag picks the bar style in the ribbon bar and the panel
        // style elsewhere.
        if(mIsRibbonBar)
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    protected String initCommand()				{return CommandIds.WORD_HEADER_FOOTER_OPTION;}

    @Override
    protected int initDropDownWidth()			{return 336;}
    //---------------------------------------------------------------------------------------------------- DropDown
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox)
    {

        // Each visible switch gets two listeners: onClick compares against the switch's row view,
        // and onCheckedChanged compares against its SwitchCompat.
        mSwWordHeaderFooterDifferentFirstPage = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);

        mSwWordHeaderFooterDifferentFirstPage.setOnClickListener(this);
        mSwWordHeaderFooterDifferentFirstPage.setOnCheckedChangedListener(this);
        mSwWordHeaderFooterDifferentFirstPage.setTextResource(R.string.ribbon_word_header_footer_option_different_first_page);

        mSwWordHeaderFooterDifferentFirstPage.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSwWordHeaderFooterDifferentFirstPage);



        mSwWordHeaderFooterDifferentOddAndEvenPage = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);

        mSwWordHeaderFooterDifferentOddAndEvenPage.setOnClickListener(this);
        mSwWordHeaderFooterDifferentOddAndEvenPage.setOnCheckedChangedListener(this);
        mSwWordHeaderFooterDifferentOddAndEvenPage.setTextResource(R.string.ribbon_word_header_footer_option_different_odd_and_even_page);

        mSwWordHeaderFooterDifferentOddAndEvenPage.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSwWordHeaderFooterDifferentOddAndEvenPage);

        // This switch gets no label and no checked-change listener, and onClick has no branch for
        // it, so interacting with it sends nothing; updateDropDownState hides it.
        mSwWordHeaderFooterLinkPreviousSection = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);

        mSwWordHeaderFooterLinkPreviousSection.setOnClickListener(this);
        mSwWordHeaderFooterLinkPreviousSection.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSwWordHeaderFooterLinkPreviousSection);

        mSwWordHeaderFooterShowDocumentText = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);

        mSwWordHeaderFooterShowDocumentText.setOnClickListener(this);
        mSwWordHeaderFooterShowDocumentText.setOnCheckedChangedListener(this);
        mSwWordHeaderFooterShowDocumentText.setTextResource(R.string.ribbon_word_header_footer_option_show_document_text);

        mSwWordHeaderFooterShowDocumentText.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSwWordHeaderFooterShowDocumentText);
    }

    @Override
    protected void updateDropDownState()
    {
        // Syncs the switches with the document's current settings; when there are no properties,
        // every switch keeps its previous state.
        Bundle properties = mListener.getProperties(mCommand);
        if(properties == null)
            return;

        // A missing key reads as false, so any option the document does not report shows as off.
        // These setChecked calls come from code rather than a touch, so onCheckedChanged ignores
        // them and no command is echoed back.
        mSwWordHeaderFooterDifferentFirstPage.setChecked(properties.getBoolean("diff-first-page", false));
        mSwWordHeaderFooterDifferentOddAndEvenPage.setChecked(properties.getBoolean("diff-odd-even-page", false));
        mSwWordHeaderFooterShowDocumentText.setChecked(properties.getBoolean("show-document-text"));
        // Link Previous Section switch is kept hidden
        mSwWordHeaderFooterLinkPreviousSection.getView().setVisibility(View.GONE);
    }
    //---------------------------------------------------------------------------------------------------
    // OnClick Listener
    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        String 	type;
        boolean onOff;

        // The new value is the opposite of the row's selected flag, which onCheckedChanged keeps
        // equal to the switch. The value sent is read back with isChecked after setChecked.
        // Example: a row whose selected flag is false becomes checked and sends
        // {diff-first-page=true}.
        if(v == mSwWordHeaderFooterDifferentFirstPage.getView())
        {
            mSwWordHeaderFooterDifferentFirstPage.setChecked(!mSwWordHeaderFooterDifferentFirstPage.getView().isSelected());
            onOff = mSwWordHeaderFooterDifferentFirstPage.isChecked();
            type = "diff-first-page";
        }
        else
        if(v == mSwWordHeaderFooterDifferentOddAndEvenPage.getView())
        {
            mSwWordHeaderFooterDifferentOddAndEvenPage.setChecked(!mSwWordHeaderFooterDifferentOddAndEvenPage.getView().isSelected());
            onOff = mSwWordHeaderFooterDifferentOddAndEvenPage.isChecked();
            type = "diff-odd-even-page";
        }
        else
        if(v == mSwWordHeaderFooterShowDocumentText.getView())
        {
            mSwWordHeaderFooterShowDocumentText.setChecked(!mSwWordHeaderFooterShowDocumentText.getView().isSelected());
            onOff = mSwWordHeaderFooterShowDocumentText.isChecked();
            type = "show-document-text";
        }
        else
            return;

        // Only one key goes in the bundle, so the receiver learns which option changed from the
        // key name alone.
        bundle.putBoolean(type, onOff);
        mListener.onCommand(mCommand, bundle);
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
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Only changes made while the switch is pressed are handled. Changes set by code while it
        // is not pressed, such as those in updateDropDownState, return here and send no command.
        if(	buttonView.isPressed() == false)
            return;

        Bundle bundle = new Bundle();
        String 		type;

        if( buttonView == mSwWordHeaderFooterDifferentFirstPage.getSwitchCompat())
        {
            // Copying the checked value into the row's selected flag keeps the next onClick, which
            // toggles from isSelected, in step with the switch.
            mSwWordHeaderFooterDifferentFirstPage.getView().setSelected(isChecked);
            type = "diff-first-page";
            bundle.putBoolean(type, isChecked);
        }
        else
        if( buttonView == mSwWordHeaderFooterDifferentOddAndEvenPage.getSwitchCompat())
        {
            mSwWordHeaderFooterDifferentOddAndEvenPage.getView().setSelected(isChecked);
            type = "diff-odd-even-page";
            bundle.putBoolean(type, isChecked);
        }
        else
        if( buttonView == mSwWordHeaderFooterShowDocumentText.getSwitchCompat())
        {
            mSwWordHeaderFooterShowDocumentText.getView().setSelected(isChecked);
            type = "show-document-text";
            bundle.putBoolean(type, isChecked);
        }

        // The command carries whichever single option key was set in the branch above.
        mListener.onCommand(mCommand, bundle);

    }
}
