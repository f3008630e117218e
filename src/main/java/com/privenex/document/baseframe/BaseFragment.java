/*
 * Fragment counterpart of the activity base: it ends the host with a cancelled result on SD-card
 * unmount, targets dialogs at itself so results come back here, and manages one progress indicator
 * at a time. The unmount receiver is registered in onActivityCreated, released in onStop, and
 * registered again in onStart. A SAVE progress stays visible for at least one second, OPEN
 * progress start and end are reported to the SDK progress callback when that feature is on, and
 * hiding is posted through a Handler.
 */
package com.privenex.document.baseframe;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.privenex.common.dialog.DialogFactory;
import com.privenex.common.dialog.DialogFactory.DialogSpec;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.common.event.AccessoryFragment;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.event.SdCardReceiver;
import com.privenex.common.progress.PhBaseProgress;
import com.privenex.common.progress.ProgressFactory;
import com.privenex.common.progress.ProgressFactory.ProgressType;
import com.privenex.common.progress.ViewProgressType;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IProgressCallback;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public abstract class BaseFragment extends AccessoryFragment implements
		SdCardListener {

	protected PhBaseDialog mDialog;
	protected PhBaseProgress mProgress;
	private SdCardReceiver mSdReceiver;
	private long mOpenDialogTime = 0;


	public int getOrientation() {
		return mOrientation;
	}

	protected IntentFilter getSdcardIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addDataScheme("file");

		return intentFilter;
	}

	@Override
	public void onSdCardAction(String action) {
		Intent intent = new Intent();
		intent.putExtra("SdCardUnMounted", true);
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// SD Card 해제 Event 수신후 화면 종료를 위한 EventHandler등록
		mSdReceiver = new SdCardReceiver();
		mSdReceiver.setListener(this);
		registerReceiver(mSdReceiver, getSdcardIntentFilter());
		// The receiver is unregistered in onStop and registered again in onStart after a restart.
		super.onActivityCreated(savedInstanceState);

		CMLog.v("***", "BaseActivity start:" + System.currentTimeMillis());
		Utils.setScreenMode(getWindow(), mOrientation);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mSdReceiver == null) {
			mSdReceiver = new SdCardReceiver();
			mSdReceiver.setListener(this);
			registerReceiver(mSdReceiver, getSdcardIntentFilter());
		}
	}

	@Override
	public void onStop() {
		super.onStop();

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
	public void onDestroy() {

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
		mDialog = null;
		mProgress = null;
		super.onDestroy();
	}

	public boolean isCreatedDialog(DialogSpec spec) {
		// True only when the fragment manager holds a fragment under spec.toString(); a detached
		// fragment with no manager always reports false.
		return (getFragmentManager() != null ? (PhBaseDialog) getFragmentManager()
				.findFragmentByTag(spec.toString()) : null) != null;
	}

	public void onDialog(DialogSpec specify, Object... args) {
		mDialog = DialogFactory.create(specify, args);
		// Request code 0 makes this fragment the dialog's result target.
		mDialog.setTargetFragment(this, 0);
		mDialog.show(getFragmentManager(), specify.getName());
	}

	public void onDialogWithIntent(DialogSpec specify, Intent intent, int requestCode, Object... args) {

		// Skips the call entirely when a dialog with the same tag already exists; the intent must
		// be non-null because its extras become the dialog's arguments.
		if (!isCreatedDialog(specify)) {	// 다이얼로그를 다중으로 생성하면 안되므로 체크하자.

		mDialog = DialogFactory.create(specify, args);
			mDialog.setTargetFragment(this, requestCode);
		mDialog.setArguments(intent.getExtras());
		mDialog.show(getFragmentManager(), specify.getName());
		// Runs the show transaction at once so an immediate repeat call finds the dialog in
		// isCreatedDialog instead of creating a second one.
		getFragmentManager().executePendingTransactions();
	}
	}


	public void onDialogWithIntentNoRequstCode(DialogSpec specify, Intent intent, Object... args) {
		// Unlike onDialogWithIntent, nothing checks for an existing dialog and the request code is
		// fixed at 0.
		mDialog = DialogFactory.create(specify, args);
		mDialog.setTargetFragment(this, 0);
		mDialog.setArguments(intent.getExtras());
		mDialog.show(getFragmentManager(), specify.getName());
	}



	@Override
	protected void onOrientationChanged(int orientation)
	{
		Utils.setScreenMode(getWindow(), orientation);
		super.onOrientationChanged(orientation);

	}

	public void onProgress(ProgressType specify, Object... args) {

		if (FeatureConfig.hasProgressCallback()) {
			// The SDK callback fires on every OPEN call, even when a progress is already showing
			// and no new one is created.
			if (specify.equals(ViewProgressType.OPEN)) {
				InterfaceManager.getInstance().getSdkInterface().mIProgressCallback
					.onProgressCallback(IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, true);
			}
		}
		// Progress Dialog가 생성되어 있지 않을때만 Create 한다.
		if (mProgress == null) {

			mProgress = ProgressFactory.create(specify, args);
			mProgress.show(getFragmentManager(), specify.getName());

			// Save시 progress 노출 시간 기록
			if (specify == ViewProgressType.SAVE) {
				mOpenDialogTime = System.currentTimeMillis();
			}
		}
	}

	public void onStopProgress(final ProgressType specify) {
		if (FeatureConfig.hasProgressCallback()) {
			if (specify.equals(ViewProgressType.OPEN)) {
				InterfaceManager.getInstance().getSdkInterface().mIProgressCallback
					.onProgressCallback(IProgressCallback.CALLBACK_PROGRESS_TYPE.OPEN, false);
			}
		}
		long delayTime = 0;
		// Progress 노출 후, 설정 시간(1초) 동안 사용자에게 보여지도록,
		// Save progress는 종료시 남은 시간 계산하여 delayTime 반영
		long Save_Progress_Minimum_Delay = 1000;
		// Example: shown at 10,000 ms and stopped at 10,300 gives 10,000 + 1,000 − 10,300 = 700 ms
		// of delay; stopped at 11,200 gives 0. Resetting mOpenDialogTime stops a later stop
		// without a new SAVE show from being delayed.
		if (specify == ViewProgressType.SAVE && mOpenDialogTime != 0) {
			delayTime = System.currentTimeMillis();
			if (delayTime < mOpenDialogTime + Save_Progress_Minimum_Delay) {
				delayTime = (mOpenDialogTime + Save_Progress_Minimum_Delay) - delayTime;
			} else {
				delayTime = 0;
			}

			mOpenDialogTime = 0;
		}
		// When FeatureConfig.enabled is set, the minimum display time is dropped and the progress
		// hides at once.
		if (FeatureConfig.enabled) {
			delayTime = 0;
		}

		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one; even with zero delay, hiding runs after the current message finishes.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideProgress(specify);
			}
		}, delayTime);
	}

	/**
	 * Progress를 종료 시킨다.
	 */
	private void hideProgress(ProgressType specify) {
		PhBaseProgress progress = null;
		// The delayed hide can run after the fragment has detached, so a missing fragment manager
		// is tolerated and mProgress is still cleared.
		if (getFragmentManager() != null) {
			progress = (PhBaseProgress) getFragmentManager().findFragmentByTag(specify.toString());
		}
		if (progress != null) {
			progress.dismissAllowingStateLoss();
		}

		mProgress = null;
	}

}
