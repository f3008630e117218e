/*
 * Shows compatibility-category spreadsheet functions as titled, subtitled buttons and dispatches
 * the one chosen. A panel click loads title and subtitle resource ids from two parallel arrays
 * into insertion-ordered maps keyed by function name. It also creates the recent-function store
 * and then pushes the drop-down, whose layout adds one button per key. A click turns the key into
 * its strings, saves them to the store when absent, sends the key as the "type" parameter of
 * mCommand and dismisses the containing dialog.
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

public class DdFormulaMoreCompatibilityFunc extends RibbonDropDown implements View.OnClickListener
{
    /**
     * Function key to title resource id, kept in mFunNames order.
     */
    private LinkedHashMap<String, Integer> mMap = null;
    /**
     * Function key to subtitle resource id, with the same keys as mMap.
     */
    private LinkedHashMap<String, Integer> mSubMap = null;
    /**
     * 38 keys, matched by position to the items of both compatibility arrays.
     */
    private String[] mFunNames = null;
    /**
     * Set on each panel click; onClick dereferences it, so it depends on that path having run.
     */
    private RecentFunctionStore mRecentFunctionManager = null;
    
    public DdFormulaMoreCompatibilityFunc()
    {
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "BETADIST", "BETAINV",  "BINOMDIST", "CHIDIST", "CHIINV", "CHITEST", "CONFIDENCE", "COVAR", "CRITBINOM",
                "EXPONDIST", "FDIST", "FINV", "FTEST", "GAMMADIST", "GAMMAINV", "HYPGEOMDIST", "LOGINV", "LOGNORMDIST", "MODE",
                "NEGBINOMDIST", "NORMDIST", "NORMINV", "NORMSDIST", "NORMSINV", "PERCENTILE", "PERCENTRANK", "POISSON",
                "QUARTILE", "RANK", "STDEV", "STDEVP", "TDIST", "TINV", "TTEST" , "VAR", "VARP", "WEIBULL", "ZTEST" };
    }
    
    public DdFormulaMoreCompatibilityFunc(RibbonControlStyle type)
    {
        super(type);
        mMap = new LinkedHashMap<String, Integer>();
        mSubMap = new LinkedHashMap<String, Integer>();
        mFunNames = new String[] { "BETADIST", "BETAINV",  "BINOMDIST", "CHIDIST", "CHIINV", "CHITEST", "CONFIDENCE", "COVAR", "CRITBINOM",
                "EXPONDIST", "FDIST", "FINV", "FTEST", "GAMMADIST", "GAMMAINV", "HYPGEOMDIST", "LOGINV", "LOGNORMDIST", "MODE",
                "NEGBINOMDIST", "NORMDIST", "NORMINV", "NORMSDIST", "NORMSINV", "PERCENTILE", "PERCENTRANK", "POISSON",
                "QUARTILE", "RANK", "STDEV", "STDEVP", "TDIST", "TINV", "TTEST" , "VAR", "VARP", "WEIBULL", "ZTEST" };
    }

    public static DdFormulaMoreCompatibilityFunc createInstance(RibbonControlStyle type)
    {
        return new DdFormulaMoreCompatibilityFunc(type);
    }

    /**
     * Makes one subtitle button for the key and tags its view with that key for onClick to read
     * back.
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
    protected void onPanelControlClick(View v)
    {
        // This setup runs on every panel click. Repeated put calls overwrite the same keys, so
        // reopening does not duplicate buttons; the store is replaced each time.
        mRecentFunctionManager = new RecentFunctionStore(mContext);
        
        int nResId = R.array.sheet_function_compatibility;
        TypedArray ta = mContext.getResources().obtainTypedArray(nResId);
        
        nResId = R.array.sheet_function_compatibility_sub;
        TypedArray ta1 = mContext.getResources().obtainTypedArray(nResId);
        
        // The loop length comes from the title array and must not exceed the 38 names; the sub
        // array is read at the same indices.
        int nSize = ta.length();
        for(int i=0;i<nSize;i++)
        {
            mMap.put(mFunNames[i], ta.getResourceId(i, 0));
            mSubMap.put(mFunNames[i], ta1.getResourceId(i, 0));
        }
        ta.recycle();
        ta1.recycle();
        // Pushed only after the maps are filled, because layout builds the buttons from mMap.
        pushDropDown(v);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox target)
    {
        // forEach needs API 24; the keySet loop gives the same insertion order on older devices.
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
    protected int initDropDownWidth()
    {
        return 360;
    }

    @Override
    public void onClick(View v)
    {
        Resources res = mContext.getResources();
        // The tag is the key from makeButton; a non-key would give a null id and fail when it is
        // unboxed for getString.
        String type = (String)v.getTag();
        String title = res.getString(mMap.get(type));
        String definition = res.getString(mSubMap.get(type));
        
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("title", title);
        param.put("definition", definition);
        
        // Stores the title and definition pair only when the store reports no match.
        if(!mRecentFunctionManager.containsFunction(param))
            mRecentFunctionManager.saveRecentFunction(title, definition);
        
        Bundle cmdParam = new Bundle();
        cmdParam.putString("type", type);
        // mCommand is not set in this class; when DdFormulaMoreFunc hosts this menu, it assigns
        // the command through setCommand before the control is created.
        mListener.onCommand(mCommand, cmdParam);

        // Dismisses by mContainerDialogTag rather than its own tag; DdFormulaMoreFunc hands its
        // own tag to each sub-menu through setContainerDialogFragment.
        dismissDropDown(mContainerDialogTag);
    }
}
