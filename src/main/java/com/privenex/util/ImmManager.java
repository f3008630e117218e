/*
 * Shows and hides the soft keyboard for whichever view has focus, taken from the dialog when one
 * was given and otherwise from the activity. Instance methods share one Handler and one Runnable,
 * so a show delayed by showDelayedIme can later be cancelled by removeKeyboardCallback or onPause.
 * The static pair works from an activity alone and keeps no state, so its delayed show cannot be
 * cancelled through this class. onPause cancels any pending show before hiding the keyboard.
 */
package com.privenex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Activity에서 지정한 화면의 IME를 컨트롤 해주는 기능을 가진 클래스
 *
 */
public class ImmManager {
	private static final int DELAY_TIME = 300;
	private int mInputFlag;
	private InputMethodManager mInputMethodManager;
	private Activity mActivity;
	private AlertDialog mDiaglog;
	private Handler mDelayHandler;
	/**
	 * One shared instance is kept because removeCallbacks only drops posts of this same Runnable
	 * object.
	 */
	private Runnable mDelayHandleTask;

	public ImmManager( Activity activity ) {
		mActivity = activity;
		init();
	}

	public ImmManager(Activity activity, AlertDialog dialog) {
		mActivity = activity;
		mDiaglog = dialog;
		init();
	}

	private void init() {
		// A Handler built without a Looper binds to the calling thread's looper, so the
		// constructor must run on a thread that has one, normally the UI thread.
		mDelayHandler = new Handler();
		mDelayHandleTask = new Runnable() {

			@Override
			public void run() {
				showForcedIme();
			}
		};;
		
		mInputMethodManager = (InputMethodManager)mActivity.getSystemService( Context.INPUT_METHOD_SERVICE );
		// Default flag for showForcedIme(); the int overload lets a caller pass a different flag
		// per call.
		mInputFlag = InputMethodManager.SHOW_IMPLICIT;
	}

	public void showForcedIme() {
		View v;
		
		// A dialog given to the constructor takes priority, since its focused view lives in the
		// dialog's window, not the activity's.
		if( mDiaglog == null )
		{
			v = mActivity.getCurrentFocus();
		}
		else
			v = mDiaglog.getCurrentFocus();
		
		if (v != null){
			mInputMethodManager.showSoftInput(v, mInputFlag);
		}
	}
	
	public void showForcedIme( int nFlag ) {
		
		View v;
		
		if( mDiaglog == null )
		{
			v = mActivity.getCurrentFocus();
		}
		else
			v = mDiaglog.getCurrentFocus();
		
		if (v != null)
			mInputMethodManager.showSoftInput(v, nFlag);
	}
	
	// 무조건 IME를 내린다.
	public void hideForcedIme() {

		View v;
		
		if( mDiaglog == null )
		{
			v = mActivity.getCurrentFocus();
		}
		else
			v = mDiaglog.getCurrentFocus();

		// hideSoftInputFromWindow needs the focused view's window token, which is null while the
		// view is not attached to a window.
		if( v != null && v.getWindowToken() != null ) {
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
			
	}
	
	/**
	 * 일회성으로 키보드를 띄운다.<br>
	 * 단 {@link com.privenex.util.ImmManager#hideDisposableIme}를 요청하여 키보드가 숨겨지도록 해야한다.
	 * @param activity
	 */
	public static void showDisposableIme( Activity activity ) {
		Runnable delayHandleTask = new Runnable() {
			@Override
			public void run() {
				final View view = activity.getCurrentFocus();

				if (view == null)
					return;

				InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
				mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		};

		// A fresh Handler is created here and not kept, so this delayed show runs after 300 ms
		// unless the focus is gone by then.
		new Handler().postDelayed(delayHandleTask, DELAY_TIME);
	}

	/**
	 * 일회성으로 띄운 키보드를 내린다.
	 */
	public static void hideDisposableIme( Activity activity ) {
		View view = activity.getCurrentFocus();
		if(view != null && view.getWindowToken() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void removeKeyboardCallback() {
		mDelayHandler.removeCallbacks(mDelayHandleTask);
	}

	@SuppressWarnings("unused")
	public void showDelayedIme() {
		mDelayHandler.postDelayed(mDelayHandleTask, DELAY_TIME);
	}
	
	public void onResume() {
		
	}

	public void onPause() {

		if( mDelayHandler.hasMessages(0) ) {
			mDelayHandler.removeCallbacks(mDelayHandleTask);
		}

		// Runs whether or not a delayed show was pending.
		hideForcedIme();
	}
}
