/*
 * Secures the activity window, reports lifecycle events to an SDK listener, registers with
 * AppActivityManager and tracks orientation and locale type. The values captured in onCreate are
 * the baseline that onConfigurationChanged compares against, calling onOrientationChanged or
 * onLocaleChanged only when a value differs; both hooks update mChangeActionBar when one is set.
 */
package com.privenex.porting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import actionbar.BaseActionBar;

import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

public class LocaleAwareActivity extends BaseActivity {
	protected int mLocaleType;
	protected int mOrientation;
	protected BaseActionBar mChangeActionBar;
	
	protected void onOrientationChanged(int orientation) {
		if(mChangeActionBar != null) {
			mChangeActionBar.setHeight(orientation);
        }
	}
	
	protected void onLocaleChanged(int locale) {
		if(mChangeActionBar != null) {
			mChangeActionBar.setTitleRes(locale);
		}
	}
	
	@Override
	protected void onDestroy() {
		AppActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!FeatureConfig.useNativeScreenCapture()) {
			// FLAG_SECURE keeps the window out of screenshots and non-secure displays whenever
			// native screen capture is off.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		
		// The SDK callback fires only when FeatureConfig is enabled and a listener is set.
		if(FeatureConfig.enabled) {
			if(InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null) {
				InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onCreate(this);
			}		
		}
		
		// onDestroy removes this again; while an activity of the same class is listed, this one is
		// not added.
		AppActivityManager.getInstance().addActivity(this);
		
		mOrientation = getResources().getConfiguration().orientation;
		mLocaleType = Utils.getCurrentLocaleType(getResources());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(FeatureConfig.enabled) {
			if(InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null) {
				InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onPause(this);
			}		
		}
		
		// Leaving fragmentActivities on pause and rejoining on resume keeps that list to resumed
		// activities for getStackSize.
		AppActivityManager.getInstance().removeFragmentActivity(this);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(FeatureConfig.enabled) {
			if(InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null) {
				InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onResume(this);
			}		
		}
		
		AppActivityManager.getInstance().addFragmentActivity(this);		
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(mOrientation != newConfig.orientation) {
			mOrientation = newConfig.orientation;
			onOrientationChanged(mOrientation);
		}
		
		int locale = Utils.getLocaleType(newConfig.locale);
		if(mLocaleType != locale) {
			mLocaleType = locale;
			onLocaleChanged(mLocaleType);
		}
		
		// super runs after the hooks, so they already see the new values before the base class
		// handles the change.
		super.onConfigurationChanged(newConfig);
	}		
}
