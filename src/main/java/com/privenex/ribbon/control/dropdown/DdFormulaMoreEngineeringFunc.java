/*
 * Offers the engineering spreadsheet functions as titled, subtitled buttons and dispatches the
 * choice. A panel click loads title and subtitle resource ids from two parallel arrays into
 * insertion-ordered maps keyed by function name. It creates the recent-function store and then
 * pushes the drop-down, whose layout makes one button per key. A click resolves the tagged key to
 * its strings, saves them if new, sends the key as the "type" parameter of mCommand and dismisses
 * the containing dialog.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeMap;

import app.dalvivan.RecentFunctionStore;

public class DdFormulaMoreEngineeringFunc extends RibbonDropDown implements View.OnClickListener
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
     * 39 keys, matched by position to the items of both engineering arrays.
     */
    private String[] mFunNames;
    /**
     * Set on the panel path; onClick dereferences it.
     */
    private RecentFunctionStore mRecentFunctionManager = null;
    
    public DdFormulaMoreEngineeringFunc()
    {
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "BESSELI", "BESSELJ",  "BESSELK", "BESSELY", "BIN2DEC", "BIN2HEX", "BIN2OCT", "COMPLEX", "CONVERT", "DEC2BIN", "DEC2HEX", "DEC2OCT", "DELTA",
                "ERF", "ERFC", "GESTEP", "HEX2BIN", "HEX2DEC", "HEX2OCT", "IMABS", "IMAGINARY", "IMARGUMENT", "IMCONJUGATE", "IMCOS", "IMDIV", "IMEXP", "IMLN", "IMLOG10", "IMLOG2", "IMPOWER",
                "IMPRODUCT", "IMREAL", "IMSIN", "IMSQRT", "IMSUB", "IMSUM", "OCT2BIN", "OCT2DEC", "OCT2HEX" };
    }
    
    public DdFormulaMoreEngineeringFunc(RibbonControlStyle type)
    {
        super(type);
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "BESSELI", "BESSELJ",  "BESSELK", "BESSELY", "BIN2DEC", "BIN2HEX", "BIN2OCT", "COMPLEX", "CONVERT", "DEC2BIN", "DEC2HEX", "DEC2OCT", "DELTA",
                "ERF", "ERFC", "GESTEP", "HEX2BIN", "HEX2DEC", "HEX2OCT", "IMABS", "IMAGINARY", "IMARGUMENT", "IMCONJUGATE", "IMCOS", "IMDIV", "IMEXP", "IMLN", "IMLOG10", "IMLOG2", "IMPOWER",
                "IMPRODUCT", "IMREAL", "IMSIN", "IMSQRT", "IMSUB", "IMSUM", "OCT2BIN", "OCT2DEC", "OCT2HEX" };
    }
    
    public static DdFormulaMoreEngineeringFunc createInstance(RibbonControlStyle type)
    {
        return new DdFormulaMoreEngineeringFunc(type);
    }
    
    /**
     * Builds one subtitle button and stores the key as its view tag so onClick knows which
     * function was chosen.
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
    protected int initDropDownWidth()
    {
        return 360;
    }

    @Override
    protected void onPanelControlClick(View v)
    {
        // Repeated on every panel click; puts overwrite the same keys, so reopening keeps one
        // button per function, and the store is replaced.
        mRecentFunctionManager = new RecentFunctionStore(mContext);
        
        int nResId = R.array.sheet_function_engineering;
        TypedArray ta = mContext.getResources().obtainTypedArray(nResId);
        
        nResId = R.array.sheet_function_engineering_sub;
        TypedArray ta1 = mContext.getResources().obtainTypedArray(nResId);
        
        // The loop length comes from the title array and must not exceed the 39 names; the sub
        // array is read at the same indices.
        int nSize = ta.length();
        for(int i=0;i<nSize;i++)
        {
            mMap.put(mFunNames[i], ta.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], ta1.getResourceId(i, 0));
        }
        ta.recycle();
        ta1.recycle();
        // Pushed only after loading, because layout iterates mMap.
        pushDropDown(v);
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox target)
    {
        // forEach needs API 24; older devices iterate keySet in the same insertion order.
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
        // The tag is the key set in makeButton; a tag that is not a key gives a null id, and
        // unboxing it for getString throws.
        String type = (String)v.getTag();
        String title = res.getString(mMap.get(type));
        String definition = res.getString(mSubMap.get(type));
        
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("title", title);
        param.put("definition", definition);
        
        // Saves the title and definition only when containsFunction finds no existing match.
        if(!mRecentFunctionManager.containsFunction(param))
            mRecentFunctionManager.saveRecentFunction(title, definition);
        
        Bundle cmdParam = new Bundle();
        cmdParam.putString("type", type);
        // mCommand comes from the parent through setCommand, since this class does not override
        // initCommand.
        mListener.onCommand(mCommand, cmdParam);
        // Dismisses the containing dialog by the tag the parent supplied, not this control's own
        // tag.
        dismissDropDown(mContainerDialogTag);
    }
}
