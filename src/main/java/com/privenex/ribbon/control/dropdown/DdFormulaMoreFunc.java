/*
 * Builds the top-level "more functions" drop-down, whose entries are themselves seven category
 * drop-downs: math, statistics, database, information, engineering, compatibility and web. The
 * constructors create the sub-menus once. Each layout pass walks them alongside the parallel icon
 * and name arrays and hands each one this drop-down's tag as its container, the shared command and
 * both listeners before adding it to the box. The category menus then load their own function
 * lists and send the command themselves.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdFormulaMoreFunc extends RibbonDropDown implements View.OnClickListener
{
    /**
     * Category sub-menus, created per instance and reused on every layout; index i pairs with
     * mCategoryIcons[i] and mCategoryNames[i].
     */
    private RibbonDropDown[] mSubMenus = null;
    
    /**
     * One icon per category in mSubMenus order; must hold at least as many entries as mSubMenus,
     * which is seven here.
     */
    private int[] mCategoryIcons = { R.drawable.ribbon_big_ico_function_math,
            R.drawable.ribbon_big_ico_function_stats, 
            R.drawable.ribbon_big_ico_function_database, 
            R.drawable.ribbon_big_ico_function_function_info01,
            R.drawable.ribbon_big_ico_function_engineering, 
            R.drawable.ribbon_big_ico_function_function_compatibility, 
            R.drawable.ribbon_big_ico_function_web };
    /**
     * One label per category in the same order, also seven entries.
     */
    private int[] mCategoryNames = { R.string.ribbon_formula_more_category_math,
            R.string.ribbon_formula_more_category_statistics,
            R.string.ribbon_formula_more_category_database,
            R.string.ribbon_information,
            R.string.sheet_function_engineering,
            R.string.sheet_function_compatibility,
            R.string.ribbon_formula_more_category_web };
    
    public DdFormulaMoreFunc()
    {
        // Every sub-menu uses PANEL style, whatever this control's own style is.
        mSubMenus = new RibbonDropDown[] { DdFormulaMoreMathFunc.createInstance(RibbonControlStyle.PANEL), 
                DdFormulaMoreStatisticsFunc.createInstance(RibbonControlStyle.PANEL),
                DdFormulaMoreDatabaseFunc.createInstance(RibbonControlStyle.PANEL),
                DdFormulaMoreInformationFunc.createInstance(RibbonControlStyle.PANEL),
                
                DdFormulaMoreEngineeringFunc.createInstance(RibbonControlStyle.PANEL),
                DdFormulaMoreCompatibilityFunc.createInstance(RibbonControlStyle.PANEL),
                
                DdFormulaMoreWebFunc.createInstance(RibbonControlStyle.PANEL) };
    }
    
    public DdFormulaMoreFunc(RibbonControlStyle type)
    {
        super(type);
        mSubMenus = new RibbonDropDown[] { DdFormulaMoreMathFunc.createInstance(RibbonControlStyle.PANEL), 
                DdFormulaMoreStatisticsFunc.createInstance(RibbonControlStyle.PANEL),
                DdFormulaMoreDatabaseFunc.createInstance(RibbonControlStyle.PANEL),
                DdFormulaMoreInformationFunc.createInstance(RibbonControlStyle.PANEL),
                
                DdFormulaMoreEngineeringFunc.createInstance(RibbonControlStyle.PANEL),
                DdFormulaMoreCompatibilityFunc.createInstance(RibbonControlStyle.PANEL),
                
                DdFormulaMoreWebFunc.createInstance(RibbonControlStyle.PANEL) };
    }
    
    public static DdFormulaMoreFunc createInstance(RibbonControlStyle type)
    {
        return new DdFormulaMoreFunc(type);
    }
    
    private void makeButton(RibbonPanelBox target, RibbonDropDown menu, int nIconResId, int nTextResId)
    {
        // Gives the sub-menu this drop-down's tag as its container dialog; the category menus
        // dismiss by mContainerDialogTag after a pick.
        menu.setContainerDialogFragment(initDropDownTag());
        menu.setIconResource(nIconResId);
        menu.setTextResource(nTextResId);
        // Several category menus do not override initCommand, so the command they send is the one
        // set here.
        menu.setCommand(mCommand);
        menu.setPanelStateChangeListener(mPanelStateChangeListener);
        // Passing mListener lets the sub-menu call onCommand itself when a function is picked.
        menu.createRibbonControl(mContext, (ViewGroup)target.getBoxView(), mListener);
        // The view is tagged with this drop-down's tag, not a function key.
        menu.getView().setTag(initDropDownTag());
        target.addRibbonControl(menu);
    }
    
    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_function_etc;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_formula_more;
    }
    
    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        if( mIsRibbonBar )
            return RibbonControlStyle.BAR;
        else
            return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initDropDownWidth()
    {
        return 360;
    }
    
    @Override
    protected String initCommand()
    {
        return CommandIds.FUNCTION;
    }
    
    @Override
    protected void onRibbonControlClick(View v)
    {
        createDropDown(v);
    }
    
    @Override
    protected void onPanelControlClick(View v)
    {
        createDropDown(v);
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox target)
    {
        // Bounded by mSubMenus.length; the icon and name arrays are indexed with the same i.
        for(int i=0;i<mSubMenus.length;i++)
        {
            makeButton(target, mSubMenus[i], mCategoryIcons[i], mCategoryNames[i]);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Sends the view tag unchanged as "type"; for the category views built in makeButton that
        // tag is initDropDownTag().
        String type = (String)v.getTag();
        Bundle param = new Bundle();
        param.putString("type", type);
        mListener.onCommand(mCommand, param);
        // Closes this drop-down by its own tag after the command is sent.
        dismissDropDown(initDropDownTag());
    }
}
