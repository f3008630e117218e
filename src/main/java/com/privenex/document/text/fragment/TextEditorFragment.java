/*
 * Adapts the base editor fragment to text documents. It builds the view from main_txt, wires the
 * editing function, gesture controller and print helper, and registers itself with the engine as a
 * word listener. Once the document has opened, it replays any stored theme and font size as
 * commands. Text-to-speech is steered through action bar events from the UI command, engine
 * messages, back, stop and destroy, so each exit path ends or leaves speech mode first. Edit mode
 * is refused for remote documents and templates.
 */
package com.privenex.document.text.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import actionbar.ActionBarEvent;
import command.ActivityEvent;
import command.CommandIds;
import command.DocCommand;
import command.EditorMode;
import command.TemplateDocInfo;
import app.docext.DocEditFunction;
import app.docview.GestureController;
import editor2.EditorController;
import app.prefs.AppPreferences;
import print.PrintHelper;
import app.command.WordStyleMap;
import theme.ThemedInflater;
import app.ui.ActionBarController;

import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.polarisoffice.common.inlineMenu.TextEditorMainInlineMenu;
import com.privenex.polariswidget.ribbon.RibbonStyle;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public class TextEditorFragment extends EvBaseEditorFragment implements EvListener.EngineWordListener 
{
	@Override
	protected void onSyncEngineBitmap()
	{
		super.onSyncEngineBitmap();
		
		// Landscape and portrait take different engine setups. The thumbnail request and the
		// action bar event follow in either case.
		if( getOrientation() == Configuration.ORIENTATION_LANDSCAPE )
		{
			EvInterface.getInterface().ISetZoom( 0, 6000, 0 , 0, 0, 0, 0, 0, 0, 0, 0 );
		}
		else
		{
			EvInterface.getInterface().ISetViewMode( 1 );
		}
		
		mDocFunction.handleDocEvent( DocCommand.GET_PAGE_THUMBNAIL );
		// Posting to the handler runs CHANGE_SCREEN_FIRST later, after this sync and the queued
		// thumbnail request have returned, not inside the engine callback.
		mDocHandler.post( new Runnable() 
		{
			@Override
			public void run() 
			{
				getMainActionBar().handleEvent( ActionBarEvent.CHANGE_SCREEN_FIRST );
			}
		});
	}
	
	@Override
	public boolean onChangeEditMode( boolean isEdit )
	{		
		// Only a switch into edit mode is blocked for remote documents. Leaving edit mode on a
		// remote document still goes on to the template check. mDocInfo must be a TemplateDocInfo,
		// since it is cast without a check.
		if(mDocInfo.isRemote() == true && isEdit == true)
			return false;
		else
		{
			if( ((TemplateDocInfo)mDocInfo).isTemplate())
				return false;
			else
				return true;
		}
	}

	@Override
	protected void onCreateExtension()
	{
		setMainActionBar(new ActionBarController(getApplicationContext()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		LayoutInflater themInflater = ThemedInflater.wrap( inflater, this );
		View view = themInflater.inflate( R.layout.main_txt, container, false );
		
		// Touch dispatch is hooked onto the root, so any other root type is rejected at once
		// instead of silently losing touch handling.
		if( !(view instanceof OfficeRootFrameLayout) )
			throw new IllegalArgumentException( "Office Root View is not OfficeRootFrameLayout." );
		((OfficeRootFrameLayout)view).setOnDispatchTouchEvent( this );
		
		if( Utils.isTablet( getApplicationContext() ) == true )
		{
			// On tablets the drawer is locked closed, so it can't be swiped open.
			DrawerLayout drawerLayout = (DrawerLayout)view.findViewById( R.id.main_drawer );
			drawerLayout.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		try
		{
			super.onActivityCreated( savedInstanceState );
		}
		catch( DocumentFragment.DocumentLoadException e )
		{
			// If the base class fails to load the document, the fragment closes and skips the
			// focus and rule setup below, which need a loaded view and document.
			finish();
			return;
		}
		
		mView.requestFocus();
		mView.requestFocusFromTouch();
		
		// A document whose state is 1 when it opens is marked dirty straight away.
		if( mDocInfo.getState() == 1 )
			mDocInfo.markDirty();
		
		
		// Built last because it needs both the gesture controller from onCreateBase and the loaded
		// document info.
		mCommandEnableRule = new WordStyleMap( mGestureCtrl, mDocInfo );		
	}
	
	@Override
	protected void onCreateBase() 
	{
		// The same EvBaseView serves as both the surface and the generic view. onCreateBaseExt
		// runs before the function objects below are created.
		EvBaseView view = (EvBaseView) findViewById( R.id.EvBaseView );
		mSurfaceView = view;
		mView = view;
		
		onCreateBaseExt();
		
		mDocFunction = new DocEditFunction( this );
		mGestureCtrl = new GestureController( this );
		mPrintHelper = new PrintHelper( this );	
	}

	@Override
	public void onDestroy() 
	{
		// Leaves speech mode through the action bar before the base teardown runs.
		if( getActionMode() == EditorMode.TTS && getMainActionBar() != null )
		{
			getMainActionBar().handleEvent( ActionBarEvent.EXIT_TTS );
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onActivityEvent( ActivityEvent eEvent, int nCode, int nCurrentPage, int nTotalPage, int nLayoutStatus, Object... argus ) 
	{
		switch (eEvent) 
		{
			case eOnNeedToCursorDraw:
				// The cursor is redrawn only while the surface holds focus. All other events go to
				// the base handler.
				if( mSurfaceView.isFocused() == true ) 
				{
					mSurfaceView.drawFrame();
				} 
				break;
			default:
				super.onActivityEvent( eEvent, nCode, nCurrentPage, nTotalPage, nLayoutStatus, argus );
		}

		return;
	}
	
	@Override
	public int onActivityMsgProc(int nMsgType, int param1, int param2, int param3, int param4, Object pszData)
	{
		switch( nMsgType )
		{
			case 5: 
			{
				// In speech mode without reflowed text, message 5 resets the engine view mode. The
				// base handler still runs afterwards.
				if( getActionMode() == EditorMode.TTS && isReflowText() == false )
				{
					EvInterface.getInterface().ISetViewMode( 1 );
				}					
				break;
			}
			case 12:
			{
				if( getActionMode() == EditorMode.TTS )
				{
					if( isReflowText() == true )
					{
						// Speech ends when the order of the two pairs flips. For example, 5,3,2,4
						// gives true then false, so END_TEXT_SPEECH is sent; 5,3,6,4 gives true
						// twice and speech continues.
						boolean lastMoveLine = param1 > param2;
						boolean newMoveLine = param3 > param4;
						if( lastMoveLine != newMoveLine )
						{
							if( getMainActionBar() != null )
							{
								getMainActionBar().handleEvent( ActionBarEvent.END_TEXT_SPEECH );
							}
						}
					}
				}
				break;
			}
			default: 
			{
				return super.onActivityMsgProc(nMsgType, param1, param2, param3, param4, pszData);
			}
		}
		
		// Handled messages are still passed to the base class, but its result is replaced by 1.
		// Only the default branch returns the base result.
		super.onActivityMsgProc(nMsgType, param1, param2, param3, param4, pszData);
		
		return 1;
	}
	
	@Override
	public void onRefNote(int noteNumber)
	{

	}

	@Override
	public void onBackPressed() 
	{
		// Back is handled in priority order: first leave speech mode, then close a visible inline
		// menu, and only then fall back to the default back behaviour.
		if( getActionMode() == EditorMode.TTS && getMainActionBar() != null )
		{
			getMainActionBar().handleEvent( ActionBarEvent.EXIT_TTS );
		}
		else if( getInlineMenu().isShowing() )
			getInlineMenu().dismiss();
		else
			super.onBackPressed();
	}	
	
	@Override
	protected void onOrientationChanged( int orientation )
	{
		super.onOrientationChanged( orientation );
	}
	
	@Override
	public void onTextToSpeechString(String text) 
	{
		if( getMainActionBar() != null )
		{
			getMainActionBar().handleEvent( ActionBarEvent.SPEAK_TEXT_SPEECH_STRING, text );
		}
	}
	
	@Override
	protected void onTotalLoadComplete() 
	{
		super.onTotalLoadComplete();
	}
	

	@Override
	protected void onOpenComplete() 
	{
		super.onOpenComplete();

		// The stored theme is applied before the font size, and each only when its preference
		// exists, so without saved preferences the engine keeps its defaults.
		Bundle textThemePreference = getTextThemePreference();
		if( textThemePreference != null )
		{
			onCommand( CommandIds.SET_TEXT_THEME, textThemePreference );
		}

		Bundle textFontSizePreference = getTextFontSizePreference();
		if( textFontSizePreference != null )
		{
			onCommand( CommandIds.SET_FONT_SIZE, textFontSizePreference );
		}

		CMLog.endTimeTrace( "onOpenComplete", mStartTime );
	}
	
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		if( getMainActionBar() != null ) 
		{
			switch( newConfig.orientation ) 
			{
				case Configuration.ORIENTATION_LANDSCAPE:
				{
					break;
				}
				case Configuration.ORIENTATION_PORTRAIT: 
				{
					break;
				}
				default:
					break;
			}
		}

		super.onConfigurationChanged( newConfig );
	}
	
	@Override
	public void onStop()
	{
		// Speech is ended only when the screen is on, so a stop caused by the screen turning off
		// leaves it running.
		if( getActionMode() == EditorMode.TTS && ((PowerManager) getSystemService( Context.POWER_SERVICE )).isScreenOn() && getMainActionBar() != null )
		{
			getMainActionBar().handleEvent( ActionBarEvent.END_TEXT_SPEECH );
		}
		
		super.onStop();
	}
	
	@Override
	public void onTrackReviewModeInfo(int dwModify)
	{

	}

	@Override
	public void OnMemoResult(int nPublicMemoIndex , int nUserConfirmIndex)
	{
		
	}
	
	
	@Override
	public void onPaperLayoutMode()
	{
		
	}
	
	@Override
	public String onGetCalcDateTime(String lpszFormat)
	{
		return null;
	}
	
	@Override
	public Bitmap onGetRulerBarBitmap(int colorType, int viewMode)
	{
		return null;
	}
	
	@Override
	public void onTableCellSeparate(int nMaxKey, int nCurKey)
	{

	}

	@Override
	public void onTableCellEqual(boolean bTableRight,int nCurKey)
	{

	}
	
	@Override
	public void onSpellCheck(String strSrc, int nStart, int nEnd, int incluEnter, int bPopup, int nCharSet, int nDefFontHeight, int nDefFontWidth, int nDefFontWeight)
	{
		
	}
	
	@Override
	public void onDrawBitmap(int type, int width, int height, int orientation, int[] bitmap ) 
	{
		// Frames of type 2 tick the FPS counter before the base class draws them.
		if( type == 2 && mSurfaceView.getFPS().running == true )
			mSurfaceView.getFPS().tick( System.currentTimeMillis() );
		
		super.onDrawBitmap(type, width, height, orientation, bitmap);

		// Refresh the undo/redo state of the action bar for these edit status flags
		long nEditStatus = EditorController.getInstance().getEditStatus();
		// Any of bits 0x1, 0x2 or 0x10 triggers the update. For example, a status of 0x12 matches
		// through 0x10 and 0x2, while 0x4 alone matches none.
		if( ( 2L == ( nEditStatus & 2L ) ) ||
			( 1L == ( nEditStatus & 1L ) ) ||
			( 0x10L == ( nEditStatus & 0x10L ) ) )
			getMainActionBar().handleEvent( ActionBarEvent.UPDATE_ACTIONBAR_UNDOREDO );
	}
	
	@Override
	public void onUiCommandResult( String command, Bundle data ) 
	{
		
		if (TextUtils.isEmpty(command) == true) 
		{
			return;
		}

		// A missing bundle becomes an empty one, so the lookups below return null or false instead
		// of dereferencing null.
		if (data == null) 
		{
			data = new Bundle();
		} 

		if (command.equals(CommandIds.TEXT_TO_SPEECH)) 
		{
			// Text-to-speech starts only while TalkBack is not running. "read-from-here" passes
			// true and "read-all" passes false; a missing or other type does nothing.
			if (Utils.isUsingTalkBackService(getApplicationContext()) == false)
			{
				String type = data.getString("type");
				if (TextUtils.isEmpty(type)) 
				{
					return;
				} 
				else 
				{
					switch (type) 
					{
						case "read-from-here":
							initTTS(true);
							break;
						case "read-all":
							initTTS(false);
							break;
					}
				}
			}
		}
		else if (command.equals(CommandIds.SPELL_CHECK)) 
		{
			// Bundle.getBoolean returns false when "on" is absent, so a bundle without the flag
			// turns spell check off.
			mbSpellCheck = data.getBoolean("on");
		}
		else 
		{
			super.onUiCommandResult(command, data);
		}
	}

	@Override
	protected void doChangeActionMode(boolean bActionMode)
	{
		// Switches to view mode only when the action bar reports edit mode.
		if( getMainActionBar() != null && getMainActionBar().isEditMode() == true )
		{
			setViewMode(false);
		}
	}

	private Bundle getTextThemePreference()
	{
		// Presence is checked on the background key only. The font color is then read with a
		// fallback of 0, even if it was never stored.
		if( AppPreferences.getInstance().contains2( getContext(), "key_text_theme_background_color" ) == false )
		{
			return null;
		}

		Bundle themeData = new Bundle();
		themeData.putInt( "theme-bg-color", AppPreferences.getInstance().getInt3( getContext(), "key_text_theme_background_color", 0 ) );
		themeData.putInt( "theme-font-color", AppPreferences.getInstance().getInt3( getContext(), "key_text_theme_font_color", 0 ) );

		return themeData;
	}

	private Bundle getTextFontSizePreference()
	{
		// Returning null here means onOpenComplete sends no SET_FONT_SIZE command at all.
		if( AppPreferences.getInstance().contains2( getContext(), "key_text_font_size" ) == false )
		{
			return null;
		}

		Bundle fontSizeData = new Bundle();
		fontSizeData.putInt( "font-size", AppPreferences.getInstance().getInt3( getContext(), "key_text_font_size", 10 ) );

		return fontSizeData;
	}

	@Override
	public boolean hasClipboardData()
	{
		// The cast holds because onCreateBase always assigns a DocEditFunction to mDocFunction.
		DocEditFunction mDocEdtFnc = (DocEditFunction)mDocFunction;

		return mDocEdtFnc.getFileInfo();
	}

	@Override
	public boolean getInlineMenuEnable(MainInlineMenuInterface.MENU menu)
	{
		switch (menu)
		{
			// Hyperlink run and edit entries are disabled for text documents. All other entries
			// follow the base rules.
			case RUN_HYPERLINK:
			case EDIT_HYPERLINK:
				return false;
			default:
				return super.getInlineMenuEnable(menu);
		}
	}

	@Override
	public MainInlineMenu getInlineMenu()
	{
		// Created lazily on first use and then reused, so every caller shares one menu bound to
		// mView.
		if (mEditorInlineMenu == null)
		{
			mEditorInlineMenu = new TextEditorMainInlineMenu(this, this.mView);
		}
		return mEditorInlineMenu;
	}

	@Override
	protected void setEngineClearListener()
	{
		// Clears the three listener slots that setEngineListener fills.
		EvInterface.getInterface().ISetWordListener( null, null, null );
	}

	@Override
	public void setEngineListener()
	{
		// This fragment fills both listener slots, and the document function takes the third.
		EvInterface.getInterface().ISetWordListener( this, this, mDocFunction );
	}

	@Override
	public void setViewMode( boolean isFromChangeActionMode )
	{
		// Whatever the argument, this sets the simple ribbon and then asks the document function
		// to change edit mode.
		setRibbonStyle( RibbonStyle.RIBBON_SIMPLE_STYLE );
        mDocFunction.handleDocEvent( DocCommand.CHANGE_EDIT_MODE );
	}
}
