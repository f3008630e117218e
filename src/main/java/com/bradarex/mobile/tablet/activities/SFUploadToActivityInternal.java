/*
 * Upload-to variant with no account requirement and createProgressHandler set to true.
 */
package com.bradarex.mobile.tablet.activities;

public class SFUploadToActivityInternal extends SFGenericUploadToActivity {
	@Override
	protected boolean createProgressHandler() {
		return true;
	}
	
	@Override
    protected boolean isAccountRequired(){
    	return false;
    }
}
