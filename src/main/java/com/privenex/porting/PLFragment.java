/*
 * Registers with AppActivityManager while alive, secures the host window, hands options menu
 * building to an optional ActionBarManager and reacts to orientation and locale changes.
 * onActivityCreated records the baseline orientation and locale type; onConfigurationChanged
 * compares against them, switches the window screen mode on rotation and calls
 * onOrientationChanged or onLocaleChanged when a value differs.
 */
package com.privenex.porting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.privenex.util.Utils;

import actionbar.ActionBarManager;
import app.doctype.ThemeUtil;

public class PLFragment extends CustomFragment {
	protected ThemeUtil.DocumentType mStyleType = ThemeUtil.DocumentType.eCOMMON;
	
	private ActionBarManager mActionBar;
	protected int mLocaleType;
	protected int mOrientation;

	public ActionBarManager getMainActionBar() {
        return mActionBar;
	}
	
	protected void setMainActionBar(ActionBarManager actionbar) {
		mActionBar = actionbar;
	}

	protected void onLocaleChanged(int locale) {
		if(getMainActionBar() != null) {
			getMainActionBar().setTitleRes(locale);
		}
	}
	
	/**
	 * Needs an attached activity, because getActivity() returns null before attach and after
	 * detach.
	 */
	public Window getWindow() {
		return getActivity().getWindow();
	}	
	
	/**
	 * Empty here; AppActivityManager calls it when finishing all fragments, so any effect comes
	 * from overrides.
	 */
	public void finish() {
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		mLocaleType = Utils.getCurrentLocaleType(getResources());
		mOrientation = getResources().getConfiguration().orientation;
		
		super.onActivityCreated(savedInstanceState);
	}	
	
	protected void onOrientationChanged(int orientation) {
		if(getMainActionBar() != null) {
			getMainActionBar().setHeight(orientation);
        }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(mOrientation != newConfig.orientation) {
			// Switched before the stored orientation is updated and before the hook runs.
			Utils.setScreenMode(getWindow(), newConfig.orientation);
			mOrientation = newConfig.orientation;
			onOrientationChanged(mOrientation);
		}
		
		int locale = Utils.getLocaleType(newConfig.locale);
		if(mLocaleType != locale) {
			mLocaleType = locale;
			onLocaleChanged(mLocaleType);
		}
		
		super.onConfigurationChanged(newConfig);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(!FeatureConfig.useNativeScreenCapture()) {
			// Sets FLAG_SECURE on the host activity's window, which all its fragments share.
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		// For one configured company, a fragment being recreated from saved state ends the whole
		// process instead of restoring.
		if(FeatureConfig.company == FeatureConfig.Company.AIRWATCH_OFFICE && savedInstanceState != null) {
			Process.killProcess(Process.myPid());
		}
		super.onCreate(savedInstanceState);		
		// Registered after super.onCreate; onDestroy removes it again.
		AppActivityManager.getInstance().addFragment(this);
	}	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(getMainActionBar() != null) {
			getMainActionBar().inflateMenu(menu, inflater);
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}	
	
	@Override
	public void onDestroy() {
		AppActivityManager.getInstance().removeFragment(this);
		super.onDestroy();
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if(getMainActionBar() != null) {
			getMainActionBar().setupMenu(menu);
		}
		
		super.onPrepareOptionsMenu(menu);
	}	
	
	@Override
	public void onResume() {
		// Reported before the base onResume runs.
		FeatureConfig.notifyUserInteraction();
		super.onResume();
	}	
}
