package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * IME와 관련한 함수들을 모아 놓은 클래스<br>
 * 키보드를 내리고 올릴때마다 딜레이를 짧게(50ms), 길게(300ms)로 나누어서 사용한다.<br>
 * 추가요청시 {@link com.privenex.util.ImmManager}를 이용<br>
 */
abstract public class PhImmUtil
{
	/**
	 * One handler is shared by all calls and created on first use. It binds to the looper of
	 * whichever thread calls first.
	 */
	private static Handler mDelayHandler;

	/**
	 * 짧은 딜레이시간 반환<br>
	 * @return
	 */
	private static int getShortDelayTime()
	{
		return 50;
	}
	
	/**
	 * 긴 딜레이시간 반환<br>
	 * @return
	 */
	private static int getLongDelayTime()
	{
		return 300;
	}

	/**
	 * 딜레이 핸들러 반환<br>
	 * @return
	 */
	private static Handler getDelayHandler()
	{
		if(mDelayHandler == null)
		{
			mDelayHandler = new Handler();
		}
		return mDelayHandler;
	}

	/**
	 * 예약되어있는 메시지를 모두 비운다.
	 */
	public static void clearHandlerMessage()
	{
		// Drops every pending show from both showIme overloads, including ones posted for other
		// screens.
		getDelayHandler().removeCallbacksAndMessages(null);
	}

	/**
	 * 일회성으로 키보드를 띄운다.<br>
	 * 단 {@link PhImmUtil#hideIme}를 요청하여 키보드가 숨겨지도록 해야한다.
	 * @param activity
	 */
	public static void showIme(Activity activity)
	{
		Runnable delayHandleTask = new Runnable()
		{
			@Override
			public void run()
			{
				final View view = activity.getCurrentFocus();
				
				if (view == null)
					return;
				
				InputMethodManager mInputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
				mInputMethodManager.showSoftInput(view, 0);
			}
		};

		// Focus is read when the task runs, 300 ms later. Nothing is shown if no view has focus
		// then.
		getDelayHandler().postDelayed(delayHandleTask, getLongDelayTime());
	}

	/**
	 * 지정한 View에 키보드를 띄운다.<br>
	 * @param view
	 */
	public static void showIme(final View view)
	{
		final Context context = view.getContext();
		final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE );
		
		Runnable delayHandleTask = new Runnable()
		{
			@Override
			public void run()
			{
				// If the view cannot take input yet, the call retries once on the activity's
				// focused view. The view's context must be an Activity.
				if(inputMethodManager.showSoftInput(view, 0) == true)
				{
					return;
				}
				
				View retryView = ((Activity)context).getCurrentFocus();
				
				if( retryView != null )
				{
					inputMethodManager.showSoftInput( retryView, 0 );
				}
			}
		};

		getDelayHandler().postDelayed(delayHandleTask, getShortDelayTime());
	}

	/**
	 * 현재 포커스된 View의 키보드를 내린다.
	 */
	public static void hideIme(Activity activity)
	{
		View view = activity.getCurrentFocus();
		if(view!= null && view.getWindowToken() != null)
		{
			InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * IME를 숨긴다.<br>
	 * @param activity
	 */
	public static void hideIme(final Activity activity, final IBinder windowToken)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
		// The activity only supplies the service. The token may belong to any window.
		inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
	}
	
	public static void hideIme(Fragment fragment, final IBinder windowToken) {
		// The fragment must be attached, or getActivity() yields null.
		hideIme(fragment.getActivity(), windowToken);
	}
}
