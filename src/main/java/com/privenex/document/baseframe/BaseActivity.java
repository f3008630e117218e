/*
 * Closes the activity with a cancelled result when an SD-card unmount broadcast arrives, fires
 * orientation and locale hooks only on real configuration changes, and shows dialogs and a single
 * progress indicator through factories. The unmount receiver is created in onCreate, released in
 * onStop, created again in onRestart, and released in onDestroy if still held. mProgress doubles
 * as the "a progress is showing" flag shared by onProgress and onStopProgress.
 */
package com.privenex.document.baseframe;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.DialogFactory.DialogSpec;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.event.AccessoryActivity;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.event.SdCardReceiver;
import com.privenex.common.progress.PhBaseProgress;
import com.privenex.common.progress.ProgressFactory;
import com.privenex.common.progress.ProgressFactory.ProgressType;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public abstract class BaseActivity extends AccessoryActivity implements
		SdCardListener {

	protected PhBaseDialog mDialog;
	protected PhBaseProgress mProgress;
	private SdCardReceiver mSdReceiver;
	private int mOrientation;
	private int mLocaleType;


	/**
	 * Matches only media-unmount broadcasts with file: data URIs; every registration in this class
	 * goes through this method, so an override changes all of them.
	 */
	protected IntentFilter getSdcardIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addDataScheme("file");

		return intentFilter;
	}

	/**
	 * Ignores which action arrived and always ends the activity with RESULT_CANCELED plus a
	 * SdCardUnMounted extra set to true, which the caller can read to tell an unmount from an
	 * ordinary cancel.
	 */
	@Override
	public void onSdCardAction(String action) {
		Intent intent = new Intent();
		intent.putExtra("SdCardUnMounted", true);
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		// Compares with the cached value so the hook fires only on a real change; the cache is
		// updated before the hook runs, so a hook calling getOrientation sees the new value.
		if( mOrientation != newConfig.orientation )
		{
			Utils.setScreenMode(getWindow(), newConfig.orientation);
			mOrientation = newConfig.orientation;
			onOrientationChanged(mOrientation);
		}

		int locale = Utils.getLocaleType( newConfig.locale );

		if( mLocaleType != locale ){
			mLocaleType = locale;
			onLocaleChanged(locale);
		}

		// The superclass is called only after both local hooks have run.
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// SD Card 해제 Event 수신후 화면 종료를 위한 EventHandler등록
		mSdReceiver = new SdCardReceiver();
		mSdReceiver.setListener(this);
		registerReceiver(mSdReceiver, getSdcardIntentFilter());
		// Registered before super.onCreate, unregistered in onStop and registered again in onRestart,
		// so a stopped and restarted activity still receives unmount events.
		super.onCreate(savedInstanceState);
		
		CMLog.v( "***", "BaseActivity start:" +System.currentTimeMillis() );
		// Seeds the cached orientation and locale type that onConfigurationChanged compares
		// against; without this the first comparison would be against 0.
		mOrientation = getResources().getConfiguration().orientation;
		Utils.setScreenMode(getWindow(), mOrientation);
		mLocaleType = Utils.getLocaleType( getResources().getConfiguration().locale );
	}
	

	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The field is non-null only when onStop did not clear it, in which case the receiver is
		// still registered and a second registration is skipped.
		if (mSdReceiver == null) {
			mSdReceiver = new SdCardReceiver();
			mSdReceiver.setListener(this);
			registerReceiver(mSdReceiver, getSdcardIntentFilter());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; both exceptions are only logged so the lifecycle call still completes.
		try {
			if (mSdReceiver != null) {
				unregisterReceiver(mSdReceiver);
				mSdReceiver = null;
			}
		} catch (IllegalArgumentException e) {
			CMLog.trace(e.getStackTrace());
		} catch (NullPointerException e) {
			CMLog.trace(e.getStackTrace());
		}
	}

	@Override
	protected void onDestroy() {

		try {
			// Usually already null because onStop ran first; this covers a destroy that arrives
			// while the receiver is still held.
			if (mSdReceiver != null) {
				unregisterReceiver(mSdReceiver);
				mSdReceiver = null;
			}
		} catch (IllegalArgumentException e) {
			CMLog.trace(e.getStackTrace());
		} catch (NullPointerException e) {
			CMLog.trace(e.getStackTrace());
		}
		mDialog = null;
		mProgress = null;
		super.onDestroy();
	}

	protected int getOrientation(){
		return mOrientation;
	}

	@Override
	protected void onOrientationChanged(int orientation){
		Utils.setScreenMode(getWindow(), orientation);
	}

	@Override
	protected void onLocaleChanged(int locale){}


	public void onDialog(DialogSpec specify, Object... args) {
		// Each call replaces mDialog with a new instance tagged by the spec's name; a previously
		// shown dialog is not dismissed here.
		mDialog = DialogFactory.create(specify, args);
		mDialog.show(getSupportFragmentManager(), specify.getName());
	}

	public void onProgress(ProgressType specify, Object... args) {
		// Progress Dialog가 생성되어 있지 않을때만 Create 한다.
		if (mProgress == null) {
			mProgress = ProgressFactory.create(specify, args);
			mProgress.show(getSupportFragmentManager(), specify.getName());
		}
	}

	public void onStopProgress(ProgressType specify){
		PhBaseProgress docProgress = (PhBaseProgress) getSupportFragmentManager().findFragmentByTag(
				specify.toString());
		if (docProgress != null) {
			// Dismissing with state loss allowed avoids an exception when the activity's state has
			// already been saved.
			docProgress.dismissAllowingStateLoss();
		}

		// Cleared whether or not a fragment was found, so the next onProgress can always create
		// one.
		mProgress = null;
	}

}
