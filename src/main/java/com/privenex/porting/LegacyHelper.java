/*
 * Holds static legacy-setting stubs: each method returns a fixed default or does nothing, and
 * isValidType rejects only index 5.
 */
package com.privenex.porting;

import android.content.Context;

public class LegacyHelper {
	protected static boolean isValidType(int index) {
        if(index == 5)
        	return false;
        
        return true;
	}
    
    protected static void applyLegacy(int index, Object newValue) {
    }
    
    protected static int getLegacyValue(int index, Context mContext) {
        return 0;
    }

    protected static String getLegacyName(int index) {
    	return null;
    }	

    protected static void setLegacy(int index, Context mContext) {
    }	    
}
