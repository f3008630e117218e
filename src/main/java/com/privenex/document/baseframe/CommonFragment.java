/*
 * Adds a receiver for the close-request broadcast and a Bluetooth key listener to the fragment
 * base, and passes locale and orientation changes on to the main action bar. The close receiver is
 * registered after super.onActivityCreated and carries the INTCMD value from the launching intent,
 * or -1 when absent; it is unregistered in onDestroy before the superclass runs.
 */
package com.privenex.document.baseframe;

import android.content.IntentFilter;
import android.os.Bundle;

import com.privenex.common.event.BtKeyListenerFactory;

import features.CloseReceiver;

public abstract class CommonFragment extends BaseFragment {
	
	/** 공통 BackButtonEventListener **/
	private BtKeyListenerFactory mBTKeyEventListener;
	
	/** 종료 요청 Broadcast Receiver **/
	private CloseReceiver mCloseReceiver;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		int CmdType = getIntent().getIntExtra("INTCMD", -1);
		
		// 종료 요청 Broadcast 수신을 위한 Receiver 등록
		mCloseReceiver = new CloseReceiver();
		mCloseReceiver.setCommand(CmdType);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.privenex.polarisoffice.CLOSE");
		
		registerReceiver(mCloseReceiver, intentFilter);

		mBTKeyEventListener = new BtKeyListenerFactory();
	}
	
	@Override
	public void onDestroy() {
		// The null check covers a fragment destroyed before onActivityCreated registered the
		// receiver.
		if(mCloseReceiver!=null) {
			unregisterReceiver(mCloseReceiver);
			mCloseReceiver = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onLocaleChanged(int localeType) {
		if( getMainActionBar() != null )
			getMainActionBar().onConfigChanged();
	}
	
	@Override
	protected void onOrientationChanged(int orientation)
	{
		// The action bar height is adjusted first, then the superclass resets the window's screen
		// mode.
		if( getMainActionBar() != null )
			getMainActionBar().setHeight(orientation);
		super.onOrientationChanged(orientation);
	}

	public boolean onBackEvent(){
		// The default returns false; subclasses override it.
		return false;
	}

	public BtKeyListenerFactory getBTKeyEventListener() {
		return mBTKeyEventListener;
	}
	
}
