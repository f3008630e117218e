/*
 * Adds a recovery path to the gallery image insert for when no image-pick intent is enabled.
 * onStart hands off to the parent when a picker is available. Otherwise, if both the popup
 * receiver package and the gallery package are installed, it launches the receiver's disable-app
 * activity for the gallery package and sets mIsSecGallery. onResult uses that flag to recognise
 * the popup's result, then restarts the parent insert with mIsReplace if the picker is now
 * enabled.
 */
package com.privenex.document.function.insert;

import android.content.Intent;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

@Deprecated
public class SecInsertGallery extends PhInsertGallery
{	
	private boolean mIsSecGallery; // true once the Samsung gallery enable popup has been launched
	
    /**
     * These getters return two distinct strings: getSecEnablePackage matches
     * getSecPopupUiReceiverPackage, and getSecGalleryPackage matches getSecImagePickerPackage.
     */
    private String getSecEnablePackage()
    {
       return "com.sec.android.app.popupuireceiver";
    }
    
    private String getSecAppPackageName()
    {
       return "app_package_name";
    }
    
    private String getSecGalleryPackage()
    {
       return "com.sec.android.gallery3d";
    }
    
    private String getSecPopupUiReceiverPackage()
    {
       return "com.sec.android.app.popupuireceiver";
    }
    
    private String getSecPopupUiReceiverDisablePackage()
    {
       return "com.sec.android.app.popupuireceiver.DisableApp";
    }
    
    private String getSecImagePickerPackage()
    {
       return "com.sec.android.gallery3d";
    }
    
	public SecInsertGallery(DocumentFragment fragment)
	{
		super(fragment);
	}
	
	@Override
	public void onResult(Intent data)
	{
		if ( !mIsSecGallery )
			super.onResult(data);
		else
		{
			// Clearing the flag first means the next result, from the real picker, goes to the
			// parent.
			mIsSecGallery = false;
			// If the picker is still disabled after the popup, nothing else happens: no toast and
			// no insert.
			if ( Utils.isEnabledImagePickIntent(mBaseActivity.getPackageManager()) )
				super.onStart(0, mIsReplace);
		}
			
	}
	
	@Override
	public boolean onStart(Object...object )
	{
		if(Utils.isEnabledImagePickIntent(mBaseActivity.getPackageManager()))
		{
			return super.onStart(object);
		}
		else
		{
			int nEnabledCount = 0; 
			if ( Utils.doesPackageExist(mBaseActivity, getSecEnablePackage()) )
				nEnabledCount++;
			
			if ( Utils.doesPackageExist(mBaseActivity, getSecImagePickerPackage()))
					nEnabledCount++;
			
			// Both packages must be present because the intent targets one and names the other.
			// For example, with only the gallery installed the count is 1 and the toast is shown.
			if ( nEnabledCount ==  2 )
			{
				mIsSecGallery = true;
				
				Intent intent = new Intent();
			    intent.setClassName(getSecPopupUiReceiverPackage(), getSecPopupUiReceiverDisablePackage());
			    intent.putExtra(getSecAppPackageName(), getSecGalleryPackage());
			    
			    mBaseFragment.startActivityForResult(intent, 63);
				
			}
			else
			{
				ToastManager.INSTANCE.onMessage(mBaseActivity, R.string.toastpopup_cannot_picture_import);

			}
		}
		
		// True is returned on every path, including the toast path, so callers cannot tell whether
		// picking actually started.
		return true;
	}
}
