/*
 * Base fragment for engine-backed document viewers. It owns the EvInterface engine link and, when
 * the document ends, tears it down together with work folders and the SDK registration. finish()
 * closes the engine at most once, guarded by mbFinishCalled. onDestroy repeats the engine release
 * only if finish never ran, then clears that flag. With office resume enabled, a timer started in
 * onResume polls the activity stack and reports pause or resume to the SDK on the handler's
 * thread. The fragment also manages the inline popup menu, the panel slide animations, entry into
 * TTS mode and switching the shared engine to this fragment's handle.
 */
package com.privenex.office.baseframe;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import actionbar.ActionBarEvent;
import actionbar.TtsMenuController;
import app.config.StoragePaths.FolderPaths;
import app.docview.widget.PageSurfaceView;
import command.DocCommand;
import command.EditorMode;
import app.docview.GestureController;
import editor2.EditorController;
import util.InputMethodUtils;
import polaris.app.PolarisApplication;

import com.privenex.common.dialog.ConfigurationChangeNotifier;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.porting.AppActivityManager;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class EvBaseViewerFragment extends DocumentFragment {

    private final String LOG_CAT = "EvBaseViewerFragment";

    /**
     * Any value above zero makes isInsertFreeformShapeReady return true.
     */
    public int mInsertingFreeformShape = 0;

	public EvInterface mEvInterface = null;
    protected EvBaseView mView = null;
    protected MainLinearLayout mMainLinearLayout = null;

	/**
	 * Recorded in onCreate, except on BlackBerry where it stays 0. It is saved with the instance
	 * state and compared in onDestroy to decide whether to release the SDK instance.
	 */
	private long mSdkInterfaceId = 0;

	/**
	 * Set once finish has closed the engine. It stops a second close in finish, makes onDestroy
	 * skip its own release, and is cleared at the end of onDestroy.
	 */
	protected boolean mbFinishCalled = false;

	protected MainInlineMenu mViewerInlineMenu = null;
	


	
	public EvBaseViewerFragment()
	{
		super();

        // The process-wide engine interface is taken at construction; finish or onDestroy set it
        // to null after closing it.
        mEvInterface = EvInterface.getInterface();

        mConfigurationChangeNotifier = new ConfigurationChangeNotifier( );
	}

    /**
     * Bound to the thread that constructs the fragment; the timer posts its SDK pause and resume
     * calls through it.
     */
    private Handler mHandler = new Handler( );

    private TimerTask mForeTimer = null;

    /**
     * True once pause has been reported, so the timer never reports the same state twice in a row.
     */
    private boolean mBackground = false;

    private void checkForeground( )
    {
        // The task is created once per fragment; later calls do nothing.
        if ( mForeTimer == null )
        {
            mForeTimer = new TimerTask( )
            {

                @Override
                public void run( )
                {
                    final AppActivityManager am = AppActivityManager.getInstance();
                    // An empty activity stack counts as background.
                    if ( am.getStackSize() < 1 )
                    {
                        if ( mBackground )
                        {
                            return;
                        }
                        mHandler.post( new Runnable( ) {
                            public void run( )
                            {
                                InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficePause( );
                            }
                        } );
                        mBackground = true;
                    }
                    else
                    {
                        if ( !mBackground )
                        {
                            return;
                        }
                        mHandler.post( new Runnable( ) {
                            public void run( )
                            {
                                InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficeResume( );
                            }
                        } );
                        mBackground = false;
                    }

                }
            };

            final Timer timer = new Timer( );
            // Checks run on the Timer's own thread, first after 500 ms and then every second,
            // until onDestroy cancels the task.
            timer.schedule( mForeTimer, 500, 1000 );
        }
    }

	

	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		// Keys the parent consumes are not handled here.
		if ( super.dispatchKeyEvent( event ) )
			return true;

		final int nAction = event.getAction( );
		final int nKeyCode = event.getKeyCode( );

		if ( nAction == KeyEvent.ACTION_UP )
		{
			// Releasing the menu key opens the right menu, and pressing Ctrl+Up focuses the action
			// bar. Every other key returns false.
			if ( nKeyCode == KeyEvent.KEYCODE_MENU )
			{
				getMainActionBar().handleEvent(ActionBarEvent.CLICK_RIGHT_MENU);
				return true;
			}
		}
		else if ( nAction == KeyEvent.ACTION_DOWN )
		{
			if ( event.isCtrlPressed( ) && nKeyCode == KeyEvent.KEYCODE_DPAD_UP )
			{
				getMainActionBar().handleEvent(ActionBarEvent.SET_ACTIONBAR_FOCUS,true);
				return true;
			}

		}

		return false;
	}

	@Override
	public void finish()
	{
		CMLog.d( LOG_CAT, "Called finish" );

        // Without doc info, the engine and folders are left alone and only the parent finish runs.
        if ( mIsNotDocInfoInit ){
            super.finish( );
            return;
        }

		// Engine teardown runs at most once; a second finish skips straight to the holder reset
		// and the unregistering below.
		if( !mbFinishCalled && mEvInterface != null ) {
			mbFinishCalled = true;
			InterfaceManager.getInstance().setFinishCalled( mbFinishCalled );

			// A pending save-and-finish runs the load hook. Otherwise, an unmodified, local,
			// non-special document in a savable folder gets a page thumbnail with pen.
			if( mIsSaveAndFinish ) {
				mDocInfo.onLoadHook( false );
				mIsSaveAndFinish = false;
			} else if( mDocInfo != null && FileUtils.isSavableDirectory( mDocInfo.getPath() ) ) {
				if( !EditorController.getInstance().isModified() && !mDocInfo.isRemote() && !mDocInfo.isSpecialMode() )
					mDocFunction.handleDocEvent( DocCommand.GET_PAGE_THUMBNAIL_WITH_PEN );
			}
			
			if( mEvInterface != null ) {
				// The document is marked closed before the engine is closed and finalized, so
				// onBackPressed ignores later back presses.
				super.setDocClosed( true );
				mEvInterface.IClose();
				mEvInterface.IFinalize();
				if( mDocInfo.getPath() != null ) mEvInterface.DeleteOpenedFileList( mDocInfo.getPath() );
				mDocFunction.handleDocEvent(DocCommand.DELETE_ENGINE_HANDLE);
				mEvInterface = null;
			}
			
			// Work, temp, backup, export and thumbnail folders are deleted only for a non-MDM
			// company with no office root path. The files dir is deleted only when
			// FeatureConfig.enabled is false.
			if ( FeatureConfig.isNotMdmCompany() && !FeatureConfig.hasOfficeRootPath( ) ) {
				FileUtils.deleteDirectory( mDocInfo.getWorkDir(), true );
				FileUtils.deleteDirectory( FolderPaths.getTempUiPath(), true );
				if( !FeatureConfig.enabled ) {
					FileUtils.deleteDirectory( getFilesDir(), false );
				}
				FileUtils.deleteDirectory( mDocInfo.getBackupDir(), true );
				FileUtils.deleteDirectory( mDocInfo.getExportDir(), true );
				FileUtils.deleteDirectory( FolderPaths.getThumbnailPath(), true );
				if( FeatureConfig.company == FeatureConfig.Company.JISU ) FileUtils.deleteDirectory( mDocInfo.getTempDir(), true );
			}

			// The thumb folder is removed through user store data when that is available, and
			// deleted directly otherwise.
			if( FeatureConfig.useDeleteClipboardData() ) {
				if( FeatureConfig.hasStoreData() ) {
					InterfaceManager.getInstance().getSdkInterface().mIUserStoreData.deleteFile( mDocInfo.getThumbDir() );
				} else {
					FileUtils.deleteDirectory(mDocInfo.getThumbDir(), true);
				}
			}
		}

		// Reached on every call, even a repeated finish: the document state is handed to the
		// application holder with no data.
		if( !FeatureConfig.enabled ) {
			int dataState = mDocInfo.getState();
	        PolarisApplication app = (PolarisApplication)getApplication();
	        app.putHolder(null, 0L, dataState);
		}
		
       	// Unregistering the fragment and the parent finish also run on every call.
       	AppActivityManager am = AppActivityManager.getInstance();
       	am.setFragment(null);

		super.finish();
	}

	@Override
	protected void initDocFunction() {
		if( getMainActionBar() != null ) {
			mDocFunction.setActionBarHandler( getMainActionBar() );
		}
	}

	@Override
    protected void onCreateBase(){

	}

	@Override
	protected void onCreateExtension() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
    	// The SDK interface id is recorded before the parent setup.
    	if( !FeatureConfig.isBlackBerry() ) {
    		mSdkInterfaceId = InterfaceManager.getInstance().getSdkInterfaceId();
    	}

		super.onCreate(savedInstanceState);

        AppActivityManager am = AppActivityManager.getInstance();
        am.setFragment(this);

		// The SDK hears of a resume at creation as well as from the foreground timer.
		if ( FeatureConfig.hasOfficeResume() ) {
			InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficeResume( );
		}
    }

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		// mainLayout must be a MainLinearLayout; isKeyboardShown reads it until onDestroy clears
		// it.
		mMainLinearLayout = (MainLinearLayout)findViewById( R.id.mainLayout );

		// Portrait panels slide up from one own-height below into place and back down. Landscape
		// panels slide in from one parent-width to the left and out the same way. All four last
		// 300 ms.
		mPanelShowAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f );
		mPanelHideAnimation = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f );

		mPanelShowAnimationLand = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f );
		mPanelHideAnimationLand = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f );

		mPanelShowAnimation.setDuration(SHOW_ANIMATION_DURATION);
		mPanelHideAnimation.setDuration(SHOW_ANIMATION_DURATION);
		mPanelShowAnimationLand.setDuration(SHOW_ANIMATION_DURATION);
		mPanelHideAnimationLand.setDuration(SHOW_ANIMATION_DURATION);

		// mView must already be set here; it receives this fragment as its open-info interface.
		mView.setOpenInfoInterface( this );
	}

	@Override
	public void onDestroy()
	{
	    // The layout reference is dropped before the parent's onDestroy runs.
	    mMainLinearLayout = null;

		super.onDestroy();

		// Without doc info only the resume timer and the fragment registration are released.
		if( mIsNotDocInfoInit ) {
			if ( mForeTimer != null )
				mForeTimer.cancel();
			AppActivityManager.getInstance().setFragment(null);
			return;
		}

		CMLog.d( LOG_CAT, "onDestroy" );

		// If finish never ran, the engine is closed here and its native handle deleted and zeroed.
		// finish instead leaves the handle to DELETE_ENGINE_HANDLE.
		if( !mbFinishCalled ) {
			if( null != mEvInterface ) {
				mEvInterface.IClose();
				mEvInterface.IFinalize();
				mEvInterface.DeleteOpenedFileList( mDocInfo.getPath() );
				long handle = mEvInterface.getNativeInterfaceHandle();
				if ( handle != 0 ) {
					mEvInterface.deleteInterfaceHandle( handle );
					mEvInterface.setNativeInterfaceHandle( 0 );
				}
				
				mEvInterface = null;
			}
		}

		if ( FeatureConfig.hasOfficeResume() ) {
			if ( mForeTimer != null ) {
				mForeTimer.cancel();
			}
		}

		// The holder reset mirrors finish and is skipped when finish already did it.
		if( !FeatureConfig.enabled && !mbFinishCalled ) {
			int dataState = mDocInfo.getState();
	        PolarisApplication app = (PolarisApplication)getApplication();
	        app.putHolder(null, 0L, dataState);
		}

		// The inline menu's popup window is finalized whether or not finish ran.
		if(mViewerInlineMenu != null) {
			mViewerInlineMenu.finalizePopupMenuWindow();
			mViewerInlineMenu = null;
		}
		if( !mbFinishCalled ) {
			AppActivityManager am = AppActivityManager.getInstance();
			am.setFragment(null);
		}

		if(FeatureConfig.enabled) {
			final long curSdkInterfaceId = InterfaceManager.getInstance().getSdkInterfaceId();
			CMLog.e(LOG_CAT, "[onDestroy] mSdkInterfaceId : " +mSdkInterfaceId+",  getSdkInterfaceId : "+curSdkInterfaceId);

			// 다른 Activity 에서 Interface 가 생성되지 않은 경우 Interface Release
			if ( mSdkInterfaceId == curSdkInterfaceId ) {
				InterfaceManager.releaseInstance();
			}
		}

		// Pause is reported here even when the timer has already reported it.
		if ( FeatureConfig.hasOfficeResume() ) {
			InterfaceManager.getInstance().getSdkInterface().mIOfficeResume.onOfficePause( );
		}
		if( FeatureConfig.isBlackBerry() ) FeatureConfig.resetFlag();

		// Cleared last, after every check above that reads it.
		mbFinishCalled = false;
	}

	@Override
	public void onBackPressed() {
		// Once finish has marked the document closed, back presses are ignored.
		if( isDocClosed() )
			return;

		// PopupMenu(InlineMenu) 이 보여지는 상태면 메뉴만 숨김.
		if( isShowingInlineMenu() ) {
			hideInlineMenu();
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);

		// The inline menu is dismissed on every configuration change, before listeners are
		// notified.
		hideInlineMenu();

		if ( mConfigurationChangeNotifier != null )
			mConfigurationChangeNotifier.notifyChanged(newConfig);
	}

	public abstract MainInlineMenu getInlineMenu();
	
	/**
	 * Returns true only if a visible menu was dismissed.
	 */
	protected boolean hideInlineMenu() {
		MainInlineMenu popup = getInlineMenu();
		if( popup != null && popup.isShowing() ) {
			popup.dismiss();
			return true;
		}
		
		return false;
	}
	
	protected boolean isShowingInlineMenu() {
		PopupWindow popup = getInlineMenu();
		if( popup != null && popup.isShowing() )
			return true;
		
		return false;
	}
	
	@Override
	protected void onLocaleChanged( int locale ) {
		hideInlineMenu();
		super.onLocaleChanged( locale );
	}

	@Override
	public void onResume(){
		super.onResume();
		if ( FeatureConfig.hasOfficeResume() ) {
			checkForeground( );
		}
	}
	

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		if( mDocInfo != null ) {
			outState.putString( "key_filename", mDocInfo.getPath() );
			outState.putInt("INTCMD", mDocInfo.getState());
		}
		outState.putLong( "bundle_key_Isdk_id", mSdkInterfaceId );
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onUpdateGesture() {
		if( mGestureCtrl instanceof GestureController ) {
			((GestureController)mGestureCtrl).updateGesture();
		}
	}

	@Override
	protected void setEngineClearListener() {

	}

	@Override
	protected void setEngineListener() {

	}

	public void ShowIme()
	{
       if (!mDocInfo.isRemote())
       {
           InputMethodUtils.showSoftInput( mView, getBaseView() );
       }
    }

    public PageSurfaceView getScreenView() {
        return getBaseView();
    }

    public EvBaseView getBaseView() {
        return mView;
    }

    protected TranslateAnimation mPanelShowAnimation = null;
    protected TranslateAnimation mPanelHideAnimation = null;

    protected TranslateAnimation mPanelShowAnimationLand = null;
    protected TranslateAnimation mPanelHideAnimationLand = null;

    private boolean mbScroll = true;

    /**
     * Always true; nothing in this class changes mbScroll.
     */
    public boolean getScroll()
    {
        return mbScroll;
    }

    public int getMulticount() {
        // mGestureCtrl must be set; there is no null check.
        return mGestureCtrl.getMultiObjectCount();
    }

    protected final int SHOW_ANIMATION_DURATION = 300;

    /*****************************************************************************************
     *
     * 	change port/land params will be declared here
     *
     * ***************************************************************************************/
    public ConfigurationChangeNotifier mConfigurationChangeNotifier = null;

    // TTS End Listener
    private TtsMenuController.TtsHost mTTSListener = new TtsMenuController.TtsHost() {

        // Leaving TTS undoes initTTS: normal mode returns and the ribbon is shown again.
        @Override
        public void onTtsReleased() {
            mView.setActionModeDeprecated( EditorMode.NORMAL );
            setRibbonVisibility(View.VISIBLE);
        }

        @Override
        public EditorMode getMode() {
            return getActionMode();
        }
    };




    /**
     * Sends mode 2 when input should stop and 1 otherwise to the action bar's TTS view. It then
     * switches the view to TTS mode and hides the ribbon.
     */
    protected void initTTS(boolean bInputStop) {
        // talkback 서비스 사용 중에는 tts view 로 변경되지 않도록.
        if ( Utils.isUsingTalkBackService( getApplicationContext() ) ) {
            return;
        }
        getMainActionBar().setTtsListener( mTTSListener );
        int mode = bInputStop ? 2 : 1;
        getMainActionBar().handleEvent(ActionBarEvent.CHANGE_ACTIONBAR, mode);

        mView.setActionModeDeprecated(EditorMode.TTS);
        setRibbonVisibility(View.GONE);
    }

    public boolean isKeyboardShown() {
        if ( mMainLinearLayout != null ) {
            return mMainLinearLayout.isKeyboardShown();
        }
        else {
            return false;
        }
    }

    public boolean isInsertFreeformShapeReady( ) {
        if ( mInsertingFreeformShape > 0 ){
            return true;
        } else {
            return false;
        }
    }


    /**
     * Points the shared engine at this fragment's interface handle when it holds another one.
     * Returns true only when a switch happened, after which the engine listener is set again.
     * Returns false with no engine.
     */
    public boolean checkAndSwitchEngine( ) {
        if ( mEvInterface == null ) {
            return false;
        }

        final long lModalInterface = getInterfaceHandle();
        if ( mEvInterface.getJNIInterfaceHandleValue( ) == lModalInterface ) {
            return false;
        } else {
            mEvInterface.SetInterfaceHandleAddress( lModalInterface );
            setEngineListener( );

            return true;
        }
    }

    /**
     * True when the shared engine already uses this fragment's handle. WordViewGestureHandler only
     * changes the screen in that case.
     */
    public boolean isEngineOccupied( ) {
        if ( mEvInterface == null ) {
            return false;
        }

        return mEvInterface.getJNIInterfaceHandleValue( ) == getInterfaceHandle();
    }

}
