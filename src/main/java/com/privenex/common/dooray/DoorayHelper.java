/*
 * Connects the app to an agent class that is looked up by name at run time and reached only
 * through reflection. It lets a caller encrypt the open document in place with the agent's key,
 * read that key, and upload with a progress dialog. The single instance keeps the last context
 * passed to getInstance in a static field, and every later call uses it for the agent lookup and
 * for the dialog, so getInstance must run before any other method. During an upload, dynamic
 * proxies stand in for the agent's listener interfaces and forward results and progress to the
 * dialog and the caller.
 */
package com.privenex.common.dooray;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.privenex.base.CMLog;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.ActFragManager;
import com.privenex.porting.CopyableFile;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DoorayHelper
{		
	/**
	 * Callback that receives the upload outcome as a success flag plus an error message, both
	 * passed through unchanged from the agent.
	 */
	public static interface DoorayHelperUploadResultListener  
	{
		public void	OnUploadResult(boolean result, String errMsg);
	}
	
	private static DoorayHelper mInstance = null;
	private DoorayHelperUploadResultListener mDoorayHelperUploadResultListener = null;
	/**
	 * Static, so it is shared by the single instance and is replaced on every getInstance call.
	 */
	private static Context mContext = null;
	
	private DoorayHelper()
	{
	}
	
	public static DoorayHelper getInstance(Context context)
	{
		if (mInstance == null)
		{
			synchronized (DoorayHelper.class)
			{
				if (mInstance == null)
				{
					mInstance = new DoorayHelper();
				}
			}
		}
		
		// Runs on every call, outside the lock, so an existing instance switches to the newest
		// context.
		mContext = context;
		return mInstance;
	}
	
	public void cryptoDocument(String openFilePath) throws Exception
	{
		CMLog.d("Dooray", "cryptoDocument() openFilePath="+openFilePath);
		// If the agent class or its methods are absent, the reflection exception propagates to the
		// caller.
		Class<?> doorayAgentClazz = Class.forName( "com.privenex.dooray.DoorayAgent" );
		Method DoorayAgenGettInstanceMethod = doorayAgentClazz.getDeclaredMethod("getInstance", Context.class);
		// getInstance is static on the agent, so it is invoked with a null target.
		Object DoorayAgent = DoorayAgenGettInstanceMethod.invoke(null, mContext);
		Method getCryptKeyMethod = doorayAgentClazz.getMethod("getCryptKey");
		String cryptKey = (String) getCryptKeyMethod.invoke(DoorayAgent);
		// The encrypted copy is written beside the original with ".enc" appended, and the same key
		// fills both key arguments.
		int ret = EvInterface.getInterface().ICryptoSaveAs(openFilePath, openFilePath+".enc", cryptKey, cryptKey);
		switch( ret )
		{
			// On success the original file is deleted and the encrypted copy is renamed onto its
			// path, so the document keeps its name. The engine's zip password is then set to the
			// key.
			case 1 :
			{
				File oOrigFile = new CopyableFile(openFilePath); 
				if(oOrigFile.exists())
				{
					CMLog.d("Dooray", "deleteFile="+openFilePath);
					oOrigFile.delete();
				}
				File oEncFile = new CopyableFile(openFilePath+".enc"); 
				CMLog.d("Dooray", "rename");
				oEncFile.renameTo(oOrigFile);
				EvInterface.getInterface().ISetZipPassword(cryptKey, cryptKey);
			}
			break;
			// The file is left unchanged and the code only logs.
			case -5 :
				CMLog.d("Dooray", "password doc error");
				break;
			// Any other return code closes every activity through ActFragManager.
			default :
				ActFragManager.getInstance().finishAllActivity();
				break;
		}
	}
	
	public String getCryptKey() throws Exception
	{
		Class<?> doorayAgentClazz = Class.forName( "com.privenex.dooray.DoorayAgent" );
		Method DoorayAgenGettInstanceMethod = doorayAgentClazz.getDeclaredMethod("getInstance", Context.class);
		Object DoorayAgent = DoorayAgenGettInstanceMethod.invoke(null, mContext);
		Method getCryptKeyMethod = doorayAgentClazz.getMethod("getCryptKey");
		String cryptKey = (String) getCryptKeyMethod.invoke(DoorayAgent);
		return cryptKey;
	}
	
	public void uploadToDooray(DoorayHelperUploadResultListener listener) throws Exception
	{
		CMLog.d("Dooray", "uploadToDooray()");
		mDoorayHelperUploadResultListener = listener;
		final DoorayHelperUploadResultListener oResultListener = listener;
		
		// setCancelable(false) keeps back and outside touches from closing the dialog, so the
		// button below is the only way to stop the upload.
		final ProgressDialog oUploadProgress = new ProgressDialog(mContext);
		oUploadProgress.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
		oUploadProgress.setMessage(mContext.getResources().getString( R.string.IDS_RBN_STATUSBAR_SAVE_PROGRESS_DOORAY ));
		oUploadProgress.setCancelable(false);
		// A cancel request goes to the agent's uploadCancel. Any failure there is swallowed, so
		// clicking never throws.
		oUploadProgress.setButton( DialogInterface.BUTTON_POSITIVE,  mContext.getResources().getString( R.string.cm_btn_cancel ), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try
				{
					Class<?> doorayAgentClazz = Class.forName( "com.privenex.dooray.DoorayAgent" );
					Method DoorayAgenGettInstanceMethod = doorayAgentClazz.getDeclaredMethod("getInstance", Context.class);
					Object DoorayAgent = DoorayAgenGettInstanceMethod.invoke(null, mContext);
					Method uploadCancel = doorayAgentClazz.getMethod("uploadCancel");
					uploadCancel.invoke(DoorayAgent);
				}
				catch(Exception e)
				{
					
				}
			}
		});
		oUploadProgress.show();

		Class<?> doorayAgentClazz = Class.forName( "com.privenex.dooray.DoorayAgent" );
		// Nested interfaces are named with "$" because that is their binary class name.
		Class<?> doorayAgentUploadResultListenerClazz = Class.forName( "com.privenex.dooray.DoorayAgent$DoorayAgentUploadResultListener" );
		Class<?> doorayAgentUploadProgressListenerClazz = Class.forName( "com.privenex.dooray.DoorayAgent$DoorayAgentUploadProgressListener" );
		InvocationHandler invocationHandlerUploadResultListener = new InvocationHandler()
		{
			@Override
			public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable 
			{
				// The listener passed to this uploadToDooray call is captured, so each upload's
				// result goes only to its own caller.
				if( method.getName().equals( "OnUploadResult" ) )
				{
					oUploadProgress.dismiss();
					if( oResultListener != null )
					{
						oResultListener.OnUploadResult( (Boolean)args[0], (String) args[1] );
					}
				}
				return null;
			}
		};
		InvocationHandler invocationHandlerUploadProgressListener = new InvocationHandler()
		{
			@Override
			public Object invoke( Object proxy, Method method, Object[] args ) throws Throwable 
			{
				// The first argument over the second gives a percentage. For example, 512 of 2048
				// is 25. A zero second value makes the float division infinite or NaN, which the
				// int cast turns into Integer.MAX_VALUE or 0.
				if( method.getName().equals( "OnUploadProgress" ) )
				{
					final float dn = (float) (Long)args[0]; 
					final float dm = (float) (Long)args[1];  
					final float fProgress = (dn/dm)*100.0f;
					final int iProgress = (int)fProgress;
					// The bar is set only when the whole percent changes, so many small steps do
					// not redraw it.
					if (oUploadProgress.getProgress() != iProgress)
					{
						oUploadProgress.setProgress(iProgress);
					}
				}
				return null;
			}
		};
		
		Method DoorayAgenGettInstanceMethod = doorayAgentClazz.getDeclaredMethod("getInstance", Context.class);
		Object DoorayAgent = DoorayAgenGettInstanceMethod.invoke(null, mContext);
		// The proxies use the agent's class loader so that the listener interfaces resolve from
		// the same loader as the agent.
		Object DoorayAgentUploadResultListener = Proxy.newProxyInstance(doorayAgentClazz.getClassLoader(), new Class<?>[]{doorayAgentUploadResultListenerClazz}, invocationHandlerUploadResultListener);
		Object DoorayAgentUploadProgressListener = Proxy.newProxyInstance(doorayAgentClazz.getClassLoader(), new Class<?>[]{doorayAgentUploadProgressListenerClazz}, invocationHandlerUploadProgressListener);
		// The upload method is found by its exact listener parameter types, so both proxies must
		// implement those interfaces.
		Method uploadMethod = doorayAgentClazz.getMethod("upload", doorayAgentUploadResultListenerClazz, doorayAgentUploadProgressListenerClazz);
		uploadMethod.invoke(DoorayAgent, DoorayAgentUploadResultListener, DoorayAgentUploadProgressListener);
	}
}
