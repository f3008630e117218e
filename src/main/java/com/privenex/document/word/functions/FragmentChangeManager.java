/*
 * Switches which registered Fragment is shown in one container of an Activity, keyed by tag.
 * addFragment records a tag with a fragment class and arguments, reusing a fragment the
 * FragmentManager already holds under that tag but detaching it. onFragmentChanged detaches the
 * fragment shown last and attaches the newly selected one, creating and adding it on first use.
 * mLastTab records what is showing, for getCurrentFragment and onFragmentDetacth. Pending
 * transactions are executed at once, so the change is in place when the call returns.
 */
package com.privenex.document.word.functions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.util.HashMap;

public class FragmentChangeManager {
   
    /**
     * Per-tag record; fragment is filled when first found or created and then kept, so later
     * switches reattach the same instance.
     */
    static final class FragmentInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;
        
        FragmentInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clss = _class;
            args = _args;
        }
    }
 
    private final Activity mActivity;
    private final HashMap<String, FragmentInfo> mFragments = new HashMap<String, FragmentChangeManager.FragmentInfo>();
    private final int mContainerId;
    FragmentInfo mLastTab;
    
    public FragmentChangeManager(Activity activity, int containerId) {
        mActivity = activity;
        mContainerId = containerId;
    }
 
    public void addFragment(String _tag, Class<?> _class, Bundle _args) {
    	FragmentInfo info = new FragmentInfo(_tag, _class, _args);
        // Check to see if we already have a fragment for this tag.
        // If so, detach it.
        
        info.fragment = mActivity.getFragmentManager().findFragmentByTag(info.tag);
        // A fragment already present under this tag becomes the tag's instance but is detached, so
        // it stays hidden until onFragmentChanged selects it.
        if (info.fragment != null && !info.fragment.isDetached()) {
            FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
            ft.detach(info.fragment);
            
            ft.commit();
        }
 
        // Adding the same tag again replaces the earlier record.
        mFragments.put(_tag, info);
    }
    
    public Fragment getCurrentFragment(){
    	if(mLastTab == null){
    		return null;
    	}else{
    		return mLastTab.fragment;    		
    	}
    }
 
    public void onFragmentChanged(String tabId) {
      
    	// An unknown tabId gives null, which detaches the current fragment and leaves the
    	// container empty.
    	FragmentInfo newTab = mFragments.get(tabId);
      
        // Selecting the tab already shown does nothing.
        if (mLastTab != newTab) {
            FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
 
            if (mLastTab != null) {
            	
                if (mLastTab.fragment != null)
                    ft.detach(mLastTab.fragment);
            }
            
            if (newTab != null) {
            	
                if (newTab.fragment == null) {
                	
                    // Built from the class name and args only on first selection; later selections
                    // attach this same instance.
                    newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                }else {
                	ft.attach(newTab.fragment);
                }
            }
            
            mLastTab = newTab;
            ft.commit();
            // Runs the committed transaction now rather than later, so the fragment is attached
            // before this method returns.
            mActivity.getFragmentManager().executePendingTransactions();
        }
        
    }
    
    public void onFragmentDetacth(){
    	FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
    	
    	// With nothing shown, the transaction is begun but never committed.
    	if (mLastTab != null) {
          
    		if(mLastTab.fragment != null)
    			ft.detach(mLastTab.fragment);
    		
    		mLastTab = null;
    		ft.commit();
    		mActivity.getFragmentManager().executePendingTransactions();
    	}
    }
}
