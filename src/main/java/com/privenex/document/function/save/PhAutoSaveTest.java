/*
 * Runs an unattended open-save-close pass over the open document and appends progress markers to a
 * log file in the document's folder. onStart forces the modified flag and posts mAutoSaveRunnable
 * one second later. That runnable either sends DOC_SAVE through the fragment or, for documents it
 * refuses, calls onFinalize. onFinalize stores preference 214 as 1 and finishes the activity after
 * another second. Both posts go through one Handler.
 */
package com.privenex.document.function.save;

import android.app.Activity;
import android.os.Handler;

import com.privenex.base.CMLog;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;

import java.io.FileWriter;
import java.io.IOException;

public class PhAutoSaveTest {
	private DocumentFragment mBaseFragment;
	private Activity mBaseActivity;
	private PhDocViewExtInfo mDocInfo;
	private Handler mSaveHandler;

	private Runnable mAutoSaveRunnable = new Runnable() {

		@Override
		public void run()
		{
			autoSaveLog("/Open-End/Save-Start");
			// Password-protected documents and documents of type 0 are not saved.
			if ( mDocInfo.isPassword() || mDocInfo.getDocType() == 0 ) {
				autoSaveLog("/Can't save document type");
				onFinalize();
			} else {
				// On this branch the runnable does not call onFinalize itself; only the refusal
				// branch reaches it directly.
				mBaseFragment.onFunctionEvent( PhBaseDefine.CmdFunction.DOC_SAVE );
				autoSaveLog("/Save-Close");
			}
		}
	};

	private Runnable mFinishRunnable = new Runnable() {

		@Override
		public void run()
		{
			autoSaveLog("/Save-End");
			mBaseActivity.finish();
		}
	};
	
	/**
	 * Milliseconds, used for both the save post and the finish post.
	 */
	private int getDelayTime()
	{
	    return 1000;
	}
	
	public PhAutoSaveTest(DocumentFragment fragment)
	{
		mBaseFragment = fragment;
		mBaseActivity = mBaseFragment.getActivity();
		mDocInfo = (PhDocViewExtInfo)mBaseFragment.getDocInfo();
		// A Handler built without a Looper binds to the constructing thread, so the object must be
		// created on a thread that has one.
		mSaveHandler = new Handler();
	}
	
	private void autoSaveLog(final String str) {
		// The open path must contain a slash. For "/sdcard/a.docx" the index is 7, so the log goes
		// to "/sdcard/AutoSaveLOG.txt".
		int index = mDocInfo.getOpenPath().lastIndexOf('/');
		String fullPath = mDocInfo.getOpenPath().substring(0, index);
		String fileName = mDocInfo.getOpenPath().substring(index);
		FileWriter writer = null;

		try {
			// Append mode keeps earlier markers, and the markers are written back to back with no
			// separators. Each call opens and closes the file.
			writer = new FileWriter(fullPath + "/AutoSaveLOG.txt", true);
			writer.append( str );
		} catch ( IOException e2 ) {
			CMLog.trace( e2.getStackTrace() );
		} finally {
			// The writer stays null when the FileWriter constructor threw, so there is nothing to
			// close.
			if ( writer != null ) {
				try {
					writer.close();
				} catch (IOException ioException) {
					CMLog.trace( ioException.getStackTrace() );
				}
			}
		}
	}
	
	public void onStart()
	{
		if ( B2BConfig.isLibraryMode )
			return;
		
		// autosave를 위해서, 문서의 수정 상태를 변경시킴.
		EvInterface.getInterface().ISetForceDocumentModified( true );
		mSaveHandler.postDelayed( mAutoSaveRunnable, getDelayTime() );
	}
	
	public void onFinalize()
	{
		RuntimeConfig.getInstance().setIntPreference( mBaseActivity, 214, 1 );
		mSaveHandler.postDelayed(mFinishRunnable, getDelayTime());
	}
}
