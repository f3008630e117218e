/*
 * Single preview object that forwards preview calls to an EvNative instance and drives a repeating
 * preview timer. getInterface creates it once and returns that instance afterwards, whatever
 * arguments later calls pass. The timer lives in HandlerTask, which reads the outer mbSuspend and
 * Native, so it ticks only while it is started and not suspended.
 */
package com.privenex.office.evengine;

import android.os.Handler;
import android.os.Message;

public class EvInterfacePrev {

	/**
	 * Created together with the object, so its messages run on the Looper of the thread that built
	 * this instance.
	 */
	protected final HandlerTask 	mHandler = new HandlerTask();

	protected EvNative				Native;
	
	protected long	mNativeInterfaceHandle = 0;
	/**
	 * Any nonzero value stops the timer loop at its next tick; clearing it does not restart the
	 * loop, so OnTimerStart must be called again.
	 */
	protected int 	mbSuspend			= 0;
	/**
	 * 단독 프리뷰를 위한 생성자
	 */
	protected EvInterfacePrev(String szPackageName, String szFilesDir) {
		
		if(Native == null){
			Native = EvNative.getInstance(this, null);
		}
	}
	
	protected static EvInterfacePrev mInterface = null;
	/**
	 * 단독 프리뷰 인스턴스 생성/리턴
	 */
	public static EvInterfacePrev getInterface(String szPackageName, String szFilesDir)
	{
		if(null == mInterface )
			mInterface = new EvInterfacePrev(szPackageName,szFilesDir);
		
		return mInterface;
	}
	
	/**
	 * Preview Timer를 설정/해제한다.
	 */
	public void OnTimerStart() {
		mHandler.setOperationTimer(true);
	}
	public void OnTimerStop() {
		mHandler.setOperationTimer(false);
	}
	

	public long getNativeInterfaceHandle() {
		return mNativeInterfaceHandle;
	}
	public void setNativeInterfaceHandle(long mNativeInterfaceHandle) {
		this.mNativeInterfaceHandle = mNativeInterfaceHandle;
	}


	protected class HandlerTask extends Handler {
		private static final int RUNTIMER = 0;
		
		private boolean mbAlive = false;

		@Override
		public void handleMessage(Message msg) {
			// Clearing pending ticks first keeps at most one RUNTIMER message queued.
			removeMessages(RUNTIMER);
			switch (msg.what) {
			case RUNTIMER:
				if(mbAlive  && mbSuspend == 0)
					Native.ISetPreviewTimerCB();
				
				// Reposts with no delay, so ticks run back to back on the Looper until OnTimerStop
				// or a suspend.
				if (mbAlive  && mbSuspend == 0) {
			        sendEmptyMessage(RUNTIMER);
			    }
				
				break;
			}
		}

		/**
		 * Each tick checks the flag, so stopping also prevents a repost that removing the queued
		 * messages alone could miss.
		 */
		void setOperationTimer(boolean bAlive) {
			mbAlive = bAlive;

			if (bAlive) 
				sendEmptyMessage(RUNTIMER);
			else
				removeMessages(RUNTIMER);
		}
	}
	
	
	/******************************************************************
	 *				API
	 ******************************************************************/
	public void ISetPreviewListener(EvListener.PreviewListener listener)
	{
		Native.SetPreViewListener(listener);
	}
	
	public void deleteInterfaceHandle(long lAddress)
	{
		Native.IDeleteInterfaceHandle(lAddress);
	}
	
	public long IInitInterfaceHandleAddress()
	{
		return Native.IInitInterfaceHandle();
	}
	
	public void SetInterfaceHandleAddress(long lAddress,String szPath )
	{
		Native.ISetInterfaceHandle(lAddress);
	}
	
	public long getJNIInterfaceHandleValue()
	{
		return Native.IGetInterfaceHandleValue();
	}
	
	public void IExitPreview()
	{
		Native.IExitPreview();
	}
	
	public void IGetPageThumbnail (int nPageIndex,int nWidth,int nHeight,int nPixelsPerInch,String szThumbnailPath,int nThreadID)
	{
		Native.IGetPageThumbnail(nPageIndex, nWidth, nHeight, nPixelsPerInch, szThumbnailPath, true);
	}
	
	public int getCurrentSheetIndex()
	{
		return Native.IGetCurrentSheetIndex();
	}
	
	public void ISetPreview(int sheet, int row, String type)
	{
		Native.ISetPreview(sheet, row, 16, type, 0, false, null, false, "");
	}
}
