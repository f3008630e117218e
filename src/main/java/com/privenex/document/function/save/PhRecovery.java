/*
 * Periodically writes a recovery copy of a modified document. The start and resume methods post a
 * one-shot timer runnable after mTempTime ms, but only outside library mode and only when
 * isValidRecovery holds. When it fires on a modified document, the handler saves a copy under the
 * recovery directory, marks temp-save mode, and schedules a 10-second progress swap. onResult then
 * records the recovery mapping in preferences and leaves temp-save mode.
 */
package com.privenex.document.function.save;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.progress.ProgressEditType;
import com.privenex.common.progress.ProgressViewType;
import com.privenex.define.CMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;

public class PhRecovery
{
	private DocumentFragment mBaseFragment;
	private Activity	mBaseActivity;
	private PhDocViewExtInfo mDocInfo;
	
	/**
	 * This field initialiser runs during construction, so the handler binds to the constructing
	 * thread's Looper.
	 */
	private final Handler mTempSaveHandler = new Handler()
	{		
		@Override
		public void handleMessage(Message msg)
		{
			// A skipped tick is not re-armed here; the timer waits for the next reset or resume.
			if ( mDocInfo.isSaving() )
				return;
			
			if ( mBaseFragment.isShowingAnyDialogsToPreventAutosave() )
				return;
			
			mBaseFragment.onActivityEvent( PhBaseDefine.ActivityMsg.ON_SAVE_BEFORE, 0, 0, 0, 0, PhBaseDefine.SaveType.SAVE_TEMP );
			
			int lastSlashIndex = mDocInfo.getOpenPath().lastIndexOf('/');
			String sFilePath;
			
			// Both branches yield a name starting with a slash: "/sdcard/Doc/a.xlsx" gives
			// "/a.xlsx", and a bare "a.xlsx" also gives "/a.xlsx".
			if ( lastSlashIndex < 0 )
				sFilePath = "/" + mDocInfo.getOpenPath();
			else
				sFilePath = mDocInfo.getOpenPath().substring(lastSlashIndex);
			
			sFilePath = FileUtils.makeDirectory( CMDefine.OfficeDefaultPath.getRecoveryPath() ) + sFilePath;
			
			// Temp mode must be set before ISaveDocument, because onResult and
			// mTempSaveDelayRunnable both check it.
			mDocInfo.setTempSaveMode( true );
			mDocInfo.setRecoveryFilePath( sFilePath );
			
			mBaseFragment.onProgress(ProgressViewType.SAVE, false);
			
			EvInterface.getInterface().ISaveDocument(sFilePath, 1);
			
			// for delay progress
			mTempSaveDelayHandler = new Handler();
			// onFinalize cancels the pending delay through this field, which holds the most
			// recently created handler.
			mTempSaveDelayHandler.postDelayed( mTempSaveDelayRunnable, getDelayTime() );
		}
	};
	
	private int				mTempTime;
	private Handler			mTempSaveDelayHandler;
	
	/**
	 * This runnable does not repost itself, so each tick needs a fresh post from one of the timer
	 * methods.
	 */
	private Runnable mTempSaveTimerRunnable = new Runnable()
	{
		public void run()
		{
			if ( EditAPI.getInstance().isModifiedDocument() )
				mTempSaveHandler.sendEmptyMessage(0);
		}
	};
		
	private Runnable mTempSaveDelayRunnable = new Runnable()
	{
		public void run()
		{
			// If onResult has already cleared temp mode within the 10 seconds, the progress swap
			// is skipped.
			if ( mDocInfo.isTempSaveMode() ) {
				mBaseFragment.onStopProgress( ProgressViewType.SAVE );
				mBaseFragment.onProgress(ProgressEditType.AUTO_SAVE);
			}
		}
	};
	
	private int getDelayTime()
	{
		return 10000;
	}
	
	public void onFinalize()
	{
		mTempSaveHandler.removeCallbacks( mTempSaveTimerRunnable );
		
		if ( mTempSaveDelayHandler != null )
			mTempSaveDelayHandler.removeCallbacks(mTempSaveDelayRunnable);
	}
	
	public void onPauseTimer()
	{
		mTempSaveHandler.removeCallbacks( mTempSaveTimerRunnable );
	}
	
	public void onResetTimer()
	{
		if ( B2BConfig.isLibraryMode )
			return;
		
		if ( !isValidRecovery() )
			return;
		
		// Removing before posting leaves only one pending timer, restarting the full interval.
		mTempSaveHandler.removeCallbacks( mTempSaveTimerRunnable );
		mTempSaveHandler.postDelayed( mTempSaveTimerRunnable, mTempTime );
	}
	
	public void onResult(int requestCode)
	{
		if ( mDocInfo.isTempSaveMode() )
		{
			// Two preferences keyed by path: the recovery path maps to the open path, and the open
			// path maps to the open type.
			RuntimeConfig.getInstance().setStringPreference( mBaseActivity, mDocInfo.getRecoveryFilePath(), mDocInfo.getOpenPath() );
			RuntimeConfig.getInstance().setIntPreference( mBaseActivity, mDocInfo.getOpenPath(), mDocInfo.getOpenType() );			
			mDocInfo.setTempSaveMode( false );
		}
		
		// The autosave progress is stopped even when this result did not come from a temp save.
		mBaseFragment.onStopProgress(ProgressEditType.AUTO_SAVE);
	}
	
	public PhRecovery( DocumentFragment fragment)
	{
		mBaseFragment = fragment;
		mBaseActivity = mBaseFragment.getActivity();
		mDocInfo = (PhDocViewExtInfo)mBaseFragment.getDocInfo();
		// autosave interval preference is stored in minutes
		mTempTime = RuntimeConfig.getInstance().getIntPreference( mBaseActivity, 17, 2 ) * 60 * 1000;
	}
	
	private boolean isValidRecovery()
	{
		// Preference 16 falls back to B2BConfig.useAutoRecovery() when unset.
		boolean isAutoRecovery = RuntimeConfig.getInstance().getBooleanPreference(mBaseActivity, 16, B2BConfig.useAutoRecovery());
		
		int syncFileType = mDocInfo.getSyncFileServiceType();
		boolean isOtherDoc = (syncFileType == -1) ? true : false;		// not a synced document
		
		if (isAutoRecovery && isOtherDoc)
			return true;

		return false;
	}
	
	public void onResumeTimer()
	{
		if ( B2BConfig.isLibraryMode )
			return;
		
		if ( !isValidRecovery() )
			return;
		
		// Unlike onResetTimer, this does not remove an earlier post first, so it relies on
		// onPauseTimer having run.
		mTempSaveHandler.postDelayed( mTempSaveTimerRunnable, mTempTime );		
	}
		
	public void onStart()
	{
		if ( B2BConfig.isLibraryMode )
			return;
		
		if ( !isValidRecovery() )
			return;
		
		// Reading the preference again here lets a changed interval take effect. For example, a
		// value of 5 gives 300000 ms.
		mTempTime = RuntimeConfig.getInstance().getIntPreference( mBaseActivity, 17, 2 ) * 60 * 1000;
		mTempSaveHandler.postDelayed(mTempSaveTimerRunnable, mTempTime);
	}
}
