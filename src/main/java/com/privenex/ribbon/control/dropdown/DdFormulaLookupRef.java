/*
 * Builds a ribbon drop-down of lookup and reference spreadsheet functions, one button per
 * function, each with a title and a subtitle taken from two parallel resource arrays. initCommand
 * fills two insertion-ordered maps keyed by function name and creates the recent-function store.
 * doLayoutDropDown then makes one button per key in that order. onClick turns the clicked key back
 * into its strings, records them in the store if they are not there yet, sends the key as the
 * "type" parameter of the command and closes the drop-down.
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

public class DdFormulaLookupRef extends RibbonDropDown implements View.OnClickListener
{
    /**
     * Maps each function key to its title string resource id; insertion order follows mFunNames,
     * which fixes the order the buttons are laid out in.
     */
    private LinkedHashMap<String, Integer> mMap;
    /**
     * Same keys as mMap, each mapped to the subtitle (definition) string resource id from the
     * parallel sub array.
     */
    private LinkedHashMap<String, Integer> mSubMap;
    /**
     * Position i names item i of both resource arrays, so this list must stay in the same order as
     * those arrays. INDEX_1 and INDEX_2 are separate keys and give two separate buttons.
     */
    private String[] mFunNames;
    /**
     * Created in initCommand; onClick dereferences it, so clicks rely on initCommand having run
     * first.
     */
    private RecentFunctionStore mRecentFunctionManager = null;
    
    public DdFormulaLookupRef()
    {
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "ADDRESS", "AREAS",  "CHOOSE", "COLUMN", "COLUMNS", "HLOOKUP", "HYPERLINK", "INDEX_1", "INDEX_2",
                "INDIRECT", "LOOKUP", "MATCH", "OFFSET", "ROW", "ROWS", "TRANSPOSE", "VLOOKUP" };
    }
    
    public DdFormulaLookupRef(RibbonControlStyle type)
    {
        super(type);
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "ADDRESS", "AREAS",  "CHOOSE", "COLUMN", "COLUMNS", "HLOOKUP", "HYPERLINK", "INDEX_1", "INDEX_2",
                "INDIRECT", "LOOKUP", "MATCH", "OFFSET", "ROW", "ROWS", "TRANSPOSE", "VLOOKUP" };
    }
    
    public static DdFormulaLookupRef createInstance(RibbonControlStyle type)
    {
        return new DdFormulaLookupRef(type);
    }
    
    @Override
    protected String initCommand()
    {
        // Besides returning the command id, this override loads both maps and the recent-function
        // store.
        mRecentFunctionManager = new RecentFunctionStore(mContext);
        
        int nResId = R.array.sheet_function_lookup;
        TypedArray ta = mContext.getResources().obtainTypedArray(nResId);
        
        nResId = R.array.sheet_function_lookup_sub;
        TypedArray ta1 = mContext.getResources().obtainTypedArray(nResId);
        
        // The title array's length drives the loop, so it must not exceed the 17 names, and the
        // sub array is read at the same indices. An item that is not a resource reference yields
        // id 0.
        int nSize = ta.length();
        for(int i=0;i<nSize;i++)
        {
            mMap.put(mFunNames[i], ta.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], ta1.getResourceId(i, 0));
        }
        // Recycled once the ids are copied into the maps; neither TypedArray may be read after
        // this.
        ta.recycle();
        ta1.recycle();
        
        return CommandIds.FUNCTION;
    }
    
    /**
     * Builds one subtitle-style button for a key, titled from mMap and subtitled from mSubMap. The
     * key is stored as the view tag, which is how onClick learns which function was picked; this
     * drop-down itself is the click listener.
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
        return R.drawable.ribbon_big_ico_function_lookup;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.dm_function_lookup;
    }
    
    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        // Bar style when hosted on the ribbon bar, panel style otherwise.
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
        // Map.forEach needs API 24 (N), so older devices walk keySet instead. Both follow
        // LinkedHashMap insertion order, so the buttons come out in the same order either way.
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
        // The tag is the function key set in makeButton; a tag that is not a key makes mMap.get
        // return null, and unboxing that null for getString throws.
        String type = (String)v.getTag();
        String title = res.getString(mMap.get(type));
        String definition = res.getString(mSubMap.get(type));
        
        // Two-entry map built only for the duplicate check against the recent-function store.
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("title", title);
        param.put("definition", definition);
        
        // Saving only when containsFunction finds no match keeps the same title and definition
        // from being added twice.
        if(!mRecentFunctionManager.containsFunction(param))
            mRecentFunctionManager.saveRecentFunction(title, definition);
        
        Bundle cmdParam = new Bundle();
        // The listener gets the key, such as INDEX_1, not the localized title, so the two INDEX
        // variants stay distinguishable.
        cmdParam.putString("type", type);
        mListener.onCommand(mCommand, cmdParam);
        // Closes this drop-down by its own tag.
        dismissDropDown(initDropDownTag());
    }
}
