package com.privenex.porting;

import android.os.Bundle;
import android.view.WindowManager;

import com.privenex.sdk.InterfaceManager;

/**
 * ClassName : PLActivity (pubilc)
 * 기능설명 : PocketLan Activity Base Class
 * --------------------------------------------
 */
public class PLActivity extends CustomActivity
{
	/**
	 * Activity Live Cycle Event Listener
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		// 화면 캡쳐 가능 여부는 USE_ScreenCapture()로 결정한다.
		if( !B2BConfig.USE_ScreenCapture() ) {
			// FLAG_SECURE keeps the window out of screenshots and screen recording.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
		
		// APILib에서 액티비티 생성될때마다 외부에서 호출되는 함수 처리
		if(B2BConfig.isLibraryMode && InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null)
    		InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onCreate(this);
		
		// Registers on create. A second live instance of the same class is not listed again.
		ActFragManager.getInstance().setCurrentActivity( this );
	}
	

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// APILib에서 액티비티 다시 활성화될때마다 외부에서 호출되는 함수 처리
		if(B2BConfig.isLibraryMode && InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null)
    		InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onResume(this);
		
		// The office list holds only activities that are currently resumed.
		ActFragManager.getInstance().resumeActivity( this );
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// APILib에서 액티비티 non-focused 상태로 변경될때마다 외부에서 호출되는 함수 처리
		if(B2BConfig.isLibraryMode && InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null)
    		InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onPause(this);
		
		ActFragManager.getInstance().pauseActivity( this );
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregisters before super.onDestroy() runs.
		ActFragManager.getInstance().removeCurrentActivity( this );
		
		super.onDestroy();
	}
}
