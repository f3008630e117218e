/*
 * Tracks the screen orientation and locale across configuration changes and calls a hook for each
 * one that actually changed. Subclasses override onScreenChanged for layout work and use
 * setTextResource to register TextViews with the language manager, which the locale hook notifies.
 */
package com.privenex.document.word.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privenex.document.word.functions.LanguageChangeManager;
import com.privenex.document.word.functions.LanguageChangeManager.ATTRIBUTE_TYPE;
import com.privenex.document.word.functions.LanguageChangeManager.LanguageItem;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

public class BaseFragment extends PLFragment implements ATTRIBUTE_TYPE{

    protected LanguageChangeManager mLanguageManager;
    /* current orientation, protected descendant fragment */
    protected int mOrientation;
    private int mLocaleType;
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        
        /* orientation changed? */
        if( mOrientation != newConfig.orientation ) {
            // Stored before the hook runs, so a subclass reading mOrientation inside
            // onScreenChanged sees the new value.
            mOrientation = newConfig.orientation;
            onScreenChanged(mOrientation);
        }

        /* language will be changed? */
        int newLang = Utils.getLocaleType(newConfig.locale);
        if( mLocaleType != newLang ) {
            mLocaleType = newLang;
            onLocaleChanged(newLang);
        }
        
        super.onConfigurationChanged(newConfig);
    }
    
    protected void onLocaleChanged(int lang) {
        
        // The manager is created only in onCreate, so a configuration change arriving before then
        // finds it null and is skipped.
        if(mLanguageManager != null) {            
            mLanguageManager.onLocaleChanged();
        }
    }
    
    protected void onScreenChanged(int orientation){
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both baselines are read from the current resources, so the first onConfigurationChanged
        // compares against the state the fragment started in.
        mLocaleType = Utils.getCurrentLocaleType(getResources());
        mOrientation = getResources().getConfiguration().orientation;        
        super.onCreate(savedInstanceState);
        mLanguageManager = new LanguageChangeManager();        
    }
    
    /**
     * Pairs viewId[i] with stringId[i], so stringId must be at least as long as viewId, and every
     * id must name a TextView under root. It only registers items with attribute type 1 and sets
     * no text itself.
     */
    protected void setTextResource(View root, int[] viewId, int[] stringId) {
        
        LanguageItem item;
        
        for(int i = 0 ; i < viewId.length; ++i) {
            TextView textview = (TextView)root.findViewById(viewId[i]);
            item = new LanguageItem(1, textview, stringId[i]);
            mLanguageManager.add(item);
        }        
    }
}
