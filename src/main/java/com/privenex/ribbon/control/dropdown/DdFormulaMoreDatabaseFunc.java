/*
 * Lists the database spreadsheet functions as titled, subtitled buttons and sends the chosen one
 * as a command. A panel click loads title and subtitle resource ids from two parallel arrays into
 * insertion-ordered maps keyed by function name, creates the recent-function store and pushes the
 * drop-down. Layout then adds one button per key. A click resolves the key to its strings, saves
 * them if new, sends the key as "type" and dismisses the containing dialog.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeMap;

import app.dalvivan.RecentFunctionStore;

public class DdFormulaMoreDatabaseFunc extends RibbonDropDown implements View.OnClickListener
{
    /**
     * Function key to title resource id, in mFunNames order.
     */
    private LinkedHashMap<String, Integer> mMap;
    /**
     * Function key to subtitle resource id, with the same keys as mMap.
     */
    private LinkedHashMap<String, Integer> mSubMap;
    /**
     * 12 keys, matched by position to the items of both database arrays.
     */
    private String[] mFunNames;
    /**
     * Set in onPanelControlClick; onClick needs it to be set.
     */
    private RecentFunctionStore mRecentFunctionManager = null;
    
    public DdFormulaMoreDatabaseFunc()
    {
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "DAVERAGE", "DCOUNT",  "DCOUNTA", "DGET", "DMAX", "DMIN", "DPRODUCT", "DSTDEV", "DSTDEVP", "DSUM", "DVAR", "DVARP" };
    }
    
    public DdFormulaMoreDatabaseFunc(RibbonControlStyle type)
    {
        super(type);
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "DAVERAGE", "DCOUNT",  "DCOUNTA", "DGET", "DMAX", "DMIN", "DPRODUCT", "DSTDEV", "DSTDEVP", "DSUM", "DVAR", "DVARP" };
    }
    
    public static DdFormulaMoreDatabaseFunc createInstance(RibbonControlStyle type)
    {
        return new DdFormulaMoreDatabaseFunc(type);
    }
    
    /**
     * One subtitle button per key; the key becomes the view tag that onClick reads back.
     */
    private void makeButton(RibbonPanelBox target, String key)
    {
        RibbonButton btn = RibbonButton.createInstance(RibbonControlStyle.PANEL_SUBTITLE);
        btn.setTextResource(mMap.get(key));
        btn.setSubtitleResource(mSubMap.get(key));
        btn.setOnClickListener(this);
        btn.createRibbonControl(mContext, (ViewGroup)target.getBoxView(), null);
        btn.getView().setTag(key);
        target.addRibbonControl(btn);
    }
    
    @Override
    protected int initIconResource()
    {
        // Returns -1 instead of a drawable id; DdFormulaMoreFunc sets this menu's icon and text
        // itself through setIconResource and setTextResource.
        return -1;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_formula_more_category_database;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Always bar style, whether or not it sits on the ribbon bar.
        return RibbonControlStyle.BAR;
    }

    @Override
    protected int initDropDownWidth()
    {
        return 360;
    }
    
    @Override
    protected String initCommand()
    {
        // Returns only the command id; the maps are loaded in onPanelControlClick instead.
        return CommandIds.FUNCTION;
    }

    @Override
    protected void onRibbonControlClick(View v)
    {
        // Opens directly without loading the maps or the store; only the panel path fills them.
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v)
    {
        // Runs on every panel click: puts overwrite the same 12 keys, so buttons are not
        // duplicated, and the store is replaced.
        mRecentFunctionManager = new RecentFunctionStore(mContext);
        
        int nResId = R.array.sheet_function_database;
        TypedArray ta = mContext.getResources().obtainTypedArray(nResId);
        
        nResId = R.array.sheet_function_database_sub;
        TypedArray ta1 = mContext.getResources().obtainTypedArray(nResId);
        
        // The title array's length bounds the loop and must not exceed the 12 names; the sub array
        // is read at the same indices.
        int nSize = ta.length();
        for(int i=0;i<nSize;i++)
        {
            mMap.put(mFunNames[i], ta.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], ta1.getResourceId(i, 0));
        }
        ta.recycle();
        ta1.recycle();
        // Pushed after the maps are filled, since layout reads mMap.
        pushDropDown(v);
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox target)
    {
        // forEach needs API 24; the keySet loop keeps the same insertion order below that.
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ) {
            mMap.forEach(( k, v ) -> makeButton(target, k));
        } else {
            Set set = mMap.keySet();
            for( Object key : set ) {
                makeButton(target, key.toString());
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        Resources res = mContext.getResources();
        // The tag is the function key; a non-key tag gives a null id, and unboxing it for
        // getString throws.
        String type = (String)v.getTag();
        String title = res.getString(mMap.get(type));
        String definition = res.getString(mSubMap.get(type));
        
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("title", title);
        param.put("definition", definition);
        
        // Adds the pair to the recent list only when the store has no match for it.
        if(!mRecentFunctionManager.containsFunction(param))
            mRecentFunctionManager.saveRecentFunction(title, definition);
        
        Bundle cmdParam = new Bundle();
        cmdParam.putString("type", type);
        mListener.onCommand(mCommand, cmdParam);
        // Closes through the container tag handed down by the parent menu, not this control's own
        // tag.
        dismissDropDown(mContainerDialogTag);
    }
}
