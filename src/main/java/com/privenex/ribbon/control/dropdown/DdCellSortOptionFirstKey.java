/*
 * Lists candidate first sort keys and reports the one tapped to its FirstKeyListener. A panel
 * click sends the "none", column and row labels together with the current direction to
 * mListener.getProperties, takes "sheet-sort-range" as the option list, and then pushes the
 * drop-down. updateDropDownState rebuilds one button per option inside the box kept by
 * doLayoutDropDown. A tap passes that button's string to the listener and pops back to the
 * container dialog, and the parent keeps the direction current through onSortDirectionChanged.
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

import java.util.ArrayList;

import app.ribbon.SortDirectionListener;
import app.ribbon.FirstKeyListener;

public class DdCellSortOptionFirstKey extends RibbonDropDown implements View.OnClickListener,
                                                                        SortDirectionListener
{
    /**
     * Saved by doLayoutDropDown; updateDropDownState adds its buttons here, so layout must already
     * have happened.
     */
    private RibbonPanelBox mRibbonPanelBox;
    /**
     * Replaced entirely by the host's "sheet-sort-range" list on each panel click.
     */
    private ArrayList<String> mSortRage = new ArrayList<>();
    private ArrayList<String> mUiString = new ArrayList<>();
    /**
     * Starts at "top-to-bottom", the same default the parent uses, until onSortDirectionChanged
     * replaces it.
     */
    private String mSortByRows = "top-to-bottom";    
    private FirstKeyListener mKeySelectListener;


    public DdCellSortOptionFirstKey()
    {

    }

    public DdCellSortOptionFirstKey(RibbonControlStyle style)
    {
        super(style);
    }

    public static DdCellSortOptionFirstKey createInstance(RibbonControlStyle style)
    {
        return new DdCellSortOptionFirstKey(style);
    }

    @Override
    protected void updateDropDownState()
    {
        // The box is emptied first so rebuilding does not duplicate buttons from an earlier
        // opening.
        clearDropDown();

        for (String range : mSortRage)
        {
            RibbonButton button = RibbonButton.createInstance(RibbonControlStyle.PANEL);
            button.setText(range);
            button.setOnClickListener(this);
            button.createRibbonControl(mContext, (ViewGroup) mRibbonPanelBox.getBoxView(), mListener);
            button.getView().setTag(range);
            mRibbonPanelBox.addRibbonControl(button);
        }

    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox box)
    {
        mRibbonPanelBox = box;
    }

    @Override
    public void onClick(View view)
    {
        // The tag is the option string set in updateDropDownState; the listener must already be
        // set through setKeySelectListener, which the parent does right after creating this
        // control.
        String range = (String) view.getTag();
        mKeySelectListener.onFirstKeySelected(range);

        popBackStackDropDown(mContainerDialogTag);
    }

    @Override
    protected String initCommand()
    {
        return CommandIds.SHEET_SORT_FIRST_KEY;
    }

    @Override
    protected int initDropDownWidth()
    {
        return 280;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_sheet_sort_key_none;
    }

    @Override
    protected int initIconResource()
    {
        return -1;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    /**
     * The option list is fetched before pushDropDown, so each panel opening uses the current
     * direction and labels; a ribbon-bar click pushes without refetching.
     */
    @Override
    protected void onPanelControlClick(View view)
    {
        mUiString.clear();
        mUiString.add(mContext.getResources().getString(R.string.ribbon_sheet_sort_key_none));
        mUiString.add(mContext.getResources().getString(R.string.ribbon_column));
        mUiString.add(mContext.getResources().getString(R.string.ribbon_row));

        Bundle param = new Bundle();
        param.putStringArrayList("sheet-sort-string", mUiString);
        param.putString("sheet-sort-direction", mSortByRows);
        mSortRage.clear();

        Bundle property = mListener.getProperties(mCommand, param);

        mSortRage = property.getStringArrayList("sheet-sort-range");

        pushDropDown(view);
    }

    @Override
    protected void onRibbonControlClick(View view)
    {
        pushDropDown(view);
    }

    @Override
    public void onSortDirectionChanged(String direction)
    {
        // Called by the parent on each direction click, before it clears the chosen keys.
        mSortByRows = direction;
    }

    void setKeySelectListener(FirstKeyListener listener)
    {
        mKeySelectListener = listener;
    }

    @Override
    public void updateState()
    {
        super.updateState();
    }

    @Override
    protected void updateSelected(Bundle param)
    {
        super.updateSelected(param);
    }
}
