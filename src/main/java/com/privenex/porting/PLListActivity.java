package com.privenex.porting;

import android.os.Bundle;

import com.privenex.sdk.InterfaceManager;

/**
 * ClassName : PLListActivity (pubilc)
 * 기능설명 : PocketLan ListActivity Base Class
 * --------------------------------------------
 */
public class PLListActivity extends CustomListActivity
{

	/**
	 * Activity Live Cycle Event Listener
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		// APILib에서 액티비티 생성될때마다 외부에서 호출되는 함수 처리
		if(B2BConfig.isLibraryMode && InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null)
    		InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onCreate(this);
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
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// APILib에서 액티비티 non-focused 상태로 변경될때마다 외부에서 호출되는 함수 처리
		if(B2BConfig.isLibraryMode && InterfaceManager.getInstance().getSdkInterface().mIActivityEvent != null)
    		InterfaceManager.getInstance().getSdkInterface().mIActivityEvent.onPause(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
