/*
 * Android fragment that runs the HWP word-processor editor on top of a shared editor base class
 * and answers the engine's word-document callbacks. onCreateBase assigns the document view and
 * builds the edit, gesture and print helpers. onActivityCreated then sets up the ruler and the
 * command-enable rule, which needs the gesture controller and the document info. setEngineListener
 * registers this fragment and the edit helper with the engine, and setEngineClearListener removes
 * them by passing nulls. UI commands, action-bar events and inline-menu events are turned into
 * onCommand calls, and the read, reflow and TTS states decide what back, stop, draw and destroy
 * do.
 */
package com.privenex.document.hwp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.command.WordStyleMap;
import app.docext.DocEditFunction;
import app.docview.GestureController;
import app.toast.ToastHelper;
import app.trackchanges.TrackChangesController;
import bookmark.BookmarkPopup;
import command.ActionResult;
import command.ActivityEvent;
import command.CommandIds;
import command.DocCommand;
import command.EditorMode;
import command.EventSource;
import command.ItemStatus;
import command.TemplateDocInfo;
import actionbar.ActionBarEvent;
import editor2.EditorController;
import print.PrintHelper;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.DlgFactory;
import com.privenex.polarisoffice.common.RulerView;
import com.privenex.polarisoffice.common.SpellCheckManager;
import com.privenex.polarisoffice.common.inlineMenu.HwpEditorMainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import theme.ThemedInflater;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HwpEditorFragment extends EvBaseEditorFragment
                               implements EvListener.EngineWordListener {

	private final String TAG = HwpEditorFragment.class.getSimpleName();
	/**
	 * Null until onActivityCreated and again after onDestroy; onDrawBitmap and onGetRulerBarBitmap
	 * check for null before use.
	 */
	private RulerView mRulerView;

	/**
	 * Created only when the engine reports a bookmarked page above 0 after the full load;
	 * dismissed and cleared in onDestroy.
	 */
	private BookmarkPopup  mRecentBookmarkPopup;

	@Override
	protected void onCreateBase() {
		// Both fields point to the same EvBaseView, and both are set before onCreateBaseExt runs
		// and before the helpers below receive this fragment.
		mSurfaceView = (EvBaseView) findViewById( R.id.EvBaseView );
		mView = (EvBaseView) mSurfaceView;

		onCreateBaseExt();
		
		// mDocFunction must stay a DocEditFunction, because hasClipboardData casts it and
		// setEngineListener hands it to the engine.
		mDocFunction = new DocEditFunction( this );	
		mGestureCtrl =  new GestureController( this );
		mPrintHelper = new PrintHelper( this );
	}

	@Override
	protected void onCreateExtension() {
		// Many later methods go through getMainActionBar, and this controller is what they reach.
		setMainActionBar( new HwpMenuController( getApplicationContext() ) );
	}
	
	/**
	 * Handles request code 8. Only bookmark mode 1 reaches the engine; a missing mode extra reads
	 * as -1 and nothing happens. The name is read under the key exactly as written, and a missing
	 * name is passed on as null.
	 */
	private void onResultInsertBookmarkActivity( final Intent data ){
		final int nMarkMode = data.getIntExtra( "BOOKMARKMODE", -1 );
		if(nMarkMode == 1){
			final String szBookMarkName = data.getStringExtra( "BOOKMAKRNAME" );
			mEvInterface.IBookmarkEditor(nMarkMode, szBookMarkName);
		}
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		// If the base load throws, the fragment finishes and returns before any setup below, so
		// the ruler and the command-enable rule stay unset.
		try {
			super.onActivityCreated( savedInstanceState );
		} catch ( DocumentFragment.DocumentLoadException e ) {
			finish();
			return;
		}

		mRulerView = (RulerView) findViewById(R.id.ruler_view);
		// The ruler is initialised with the parent of the document view layout, not with the
		// layout itself.
		mRulerView.init( (View) findViewById( R.id.docViewLayout ).getParent());

		mView.requestFocus();
		mView.requestFocusFromTouch();

		// a new document is marked as modified
		if( mDocInfo.getState() == 1)
			mDocInfo.markDirty();

		// Built last, because it needs mGestureCtrl from onCreateBase and mDocInfo from the base
		// onActivityCreated.
		mCommandEnableRule = new WordStyleMap( mGestureCtrl, mDocInfo );
	}

	// ================================================================================
	// 1. Listener Interface !!
	// ================================================================================

	@Override
	public void setEngineListener() {
		// Passes this fragment for both listener slots, together with the edit helper;
		// setEngineClearListener undoes this with three nulls.
		EvInterface.getInterface().ISetWordListener( this, this, mDocFunction );
	}
	
	@Override
	protected void setEngineClearListener() {
		EvInterface.getInterface().ISetWordListener( null, null, null );
	}
	
	@Override
	public void onPaperLayoutMode(){
		// Progress dialog 44 is dismissed 700 ms after the engine reports paper layout mode, on
		// the document handler thread.
		mDocHandler.postDelayed( new Runnable() {
			@Override
			public void run() {
				// progress popup hide
				DlgFactory.getInstance().dismisProgress( HwpEditorFragment.this, 44 );
			}
		}, 700);
	}

	@Override
	public void onRefNote(int refType )
	{
		
		CMLog.d( TAG, "[onRefNote] refType : " + refType );
		final Bundle param = new Bundle();

		switch( refType )
		{
			// Reference types 0 and 3 redraw the view, refresh the keypad caret, and then post a
			// caret move (5, 0) to the engine. With no handler, the caret move is skipped.
			case 0:
			case 3:
				param.putBoolean( "on", true);	
				onCommand( CommandIds.REDRAW, param );
				// keypad refresh.
				
				if (mInputProc != null)
					mInputProc.updateCaretPos();
				
				if ( mDocHandler == null )
					break;
				
				mDocHandler.post( new Runnable() {
					@Override
					public void run() {
						// Checked again inside the runnable because it runs later, when the engine
						// interface may already be gone.
						if(mEvInterface != null)
							mEvInterface.ICaretMove(5, 0);
						
					}
				});
				break;

			// A missing note (-1) is only logged; any other type is ignored.
			case -1:
				CMLog.e( TAG, "[onRefNote] eEV_REF_NOTE_NOT_EXIST" );
				break;
			default:
		}
	}

	@Override
	public void OnMemoResult( int nType, int nResult ) {
		// Only memo result types 0 and 2 trigger a redraw and a caret refresh.
		if ( nType == 0 || nType == 2 ) {
			final Bundle param = new Bundle();
			param.putBoolean( "on", true );
			onCommand( CommandIds.REDRAW, param );

			if ( mInputProc != null )
				mInputProc.updateCaretPos();
		}
	}
	
	// ================================================================================
	// 3. Life Cycle !!
	// ================================================================================

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// The inflater is wrapped so the layout inflates with this fragment's theme.
		inflater = ThemedInflater.wrap( inflater, this );

		final View view = inflater.inflate( R.layout.main_word, container, false );

		// The root must be an OfficeRootFrameLayout, because touch dispatch is routed back to this
		// fragment through it; any other root throws.
		if ( !(view instanceof OfficeRootFrameLayout) ) {
			throw new IllegalArgumentException( "Office Root View is not OfficeRootFrameLayout." );
		}

		final OfficeRootFrameLayout mainLayout = ( OfficeRootFrameLayout ) view;
		mainLayout.setOnDispatchTouchEvent( this );

		// On tablets the main drawer is locked closed so it cannot be swiped open.
		if ( Utils.isTablet( getApplicationContext() ) ) {
			final DrawerLayout mainDrawer = (DrawerLayout) view.findViewById( R.id.main_drawer );
			mainDrawer.setDrawerLockMode( DrawerLayout.LOCK_MODE_LOCKED_CLOSED );
		}
		
		return view;
	}
	
	@Override
	protected void onOpenComplete() {
		super.onOpenComplete();

		// After the open completes, the engine receives the configured author name, and the trace
		// closes against mStartTime.
		EvInterface.getInterface().ISetDocAuthor( FeatureConfig.getDocumentAuthor(getContext()) );
		
		CMLog.endTimeTrace( "onOpenComplete", mStartTime );
	}

	@Override
	protected void onTotalLoadComplete() {
		
		super.onTotalLoadComplete();
		
		// The popup y offset stacks the status bar, the action bar and a top margin; for example,
		// 24 + 56 + 8 gives 88 pixels from the top.
		if( EvInterface.getInterface().IBookmarkInfo().nPage > 0 ){
			final int y = Utils.getStatusBarHeight( getWindow() ) + getMainActionBar().getHeight() 
					+ getResources().getDimensionPixelSize( R.dimen.common_notification_top_margin );
			
			mRecentBookmarkPopup = new BookmarkPopup( getActivity(), findViewById(android.R.id.content), y ); 		
			mRecentBookmarkPopup.show();			
		}
	}
	
	@Override
	public void onDestroy() {
		// Releases the ruler and the popup and leaves TTS before the base class tears down.
		if( mRulerView != null ){
			mRulerView.RulerViewFinalize();
			mRulerView = null;
		}
		
		if ( mRecentBookmarkPopup != null ) {
			mRecentBookmarkPopup.dismiss();
			mRecentBookmarkPopup = null;
		}
		
		if( getActionMode() == EditorMode.TTS ){
			if( getMainActionBar() != null ){
				getMainActionBar().handleEvent( ActionBarEvent.EXIT_TTS );
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Speech is ended on stop only while the screen is on; if the screen is already off, no
		// end event is sent and speech keeps running.
		if( getActionMode() == EditorMode.TTS ){
			final PowerManager powerManager = (PowerManager) getSystemService( Context.POWER_SERVICE );
			if( powerManager.isScreenOn() ){
				if( getMainActionBar() != null ){
					getMainActionBar().handleEvent( ActionBarEvent.END_TEXT_SPEECH );
				}
			}
		}
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back is consumed in order: first by leaving TTS, then by dismissing a showing inline
		// menu, and only then by the base class.
		if( getActionMode() == EditorMode.TTS && getMainActionBar() != null ){
			getMainActionBar().handleEvent( ActionBarEvent.EXIT_TTS );
			return;
		}

		if( getInlineMenu().isShowing() ){
			getInlineMenu().dismiss();
			return;
		}

		super.onBackPressed();
	}
    
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
    	super.onActivityResult( requestCode, resultCode, data );

    	// The base class sees every result first; after that, only RESULT_OK results go further.
    	if( resultCode != Activity.RESULT_OK ){
    		return ;
    	}
		    	
    	switch (requestCode) {
    		// Code 8 inserts a bookmark; codes 17 and 18 are forwarded to the edit helper with the
    		// codes boxed as Integers.
    		case 8:
           		onResultInsertBookmarkActivity(data);
    			break;
    			
    		case 17:
    		case 18:
    			mDocFunction.dispatchEvent( EventSource.ACTIVITY_RESULT,  Integer.valueOf( requestCode ), Integer.valueOf( resultCode ), data );
    			break;
    		default:
    			break;
    	}
    }

	@Override
	protected void onSyncEngineBitmap() {	
		super.onSyncEngineBitmap();
		// Landscape sets the engine zoom with the value 6000; portrait switches the engine to view
		// mode 1.
		if( getOrientation() == Configuration.ORIENTATION_LANDSCAPE ){
			EvInterface.getInterface().ISetZoom( 0, 6000, 0, 0, 0, 0, 0, 0, 0, 0, 0 );
			
		}else{
			EvInterface.getInterface().ISetViewMode( 1 );
		}
		
		// The thumbnail is requested right away, while the ruler state and the first-screen event
		// are posted to run after the current message.
		mDocFunction.handleDocEvent( DocCommand.GET_PAGE_THUMBNAIL );
		mDocHandler.post( new Runnable() {
			@Override
			public void run() {
				if ( !isViewMode() ) {
					final ActionResult result = mUiCommandManager.queryState( CommandIds.RULER );
					showRuler( result.getCode() == ItemStatus.SELECTED.ordinal() );
				}
				getMainActionBar().handleEvent( ActionBarEvent.CHANGE_SCREEN_FIRST );
			}
		});

	}

	@Override	
	public void onDrawBitmap( int nDrawType, int nX, int nY, int nWidth, int[] nColors  ) {
		// Draw type 2 advances the FPS counter, but only while the counter is running.
		if( nDrawType == 2 ){
			if( mSurfaceView.getFPS().running ){
				mSurfaceView.getFPS().tick( System.currentTimeMillis() );
			}
		}
		
		// The ruler is synced to the engine before the base class draws the frame.
		if( mRulerView != null && mRulerView.isShown() )
			mRulerView.updateFromEngine();	
			
		super.onDrawBitmap( nDrawType, nX, nY, nWidth, nColors );
		
		// refresh undo/redo buttons when one of these edit status bits is set
		final long editStatus = EditorController.getInstance().getEditStatus();
		// For example, an edit status of 0x12 matches bits 0x2 and 0x10, while 0x4 alone triggers
		// no refresh.
		if( (editStatus & 2L) == 2L || (editStatus & 1L) == 1L || (editStatus & 0x10L) != 0L ){
			getMainActionBar().handleEvent( ActionBarEvent.UPDATE_ACTIONBAR_UNDOREDO );
		}
	}
	
	@Override
	public ActionResult onCommand( final String command, final Bundle param ) {
		
		// command must not be null. Turning VIEW_MODE on also posts engine view mode 1, and every
		// command, this one included, still goes to the base class.
		if( command.equals(CommandIds.VIEW_MODE) ){
			if( param.getBoolean( "on", false ) ) {
				if ( mDocHandler != null ) {
					mDocHandler.post( new Runnable() {
						@Override
						public void run() {
							if ( mEvInterface != null )
								mEvInterface.ISetViewMode( 1 );
						};
					});
				}
			}
		}
		return super.onCommand(command, param);
	}
	
	// Ruler관련
	private void showRuler( boolean show ) {
		// mRulerView is used without a null check, so this works only between onActivityCreated
		// and onDestroy.
		if ( show )
			mRulerView.show();
		else
			mRulerView.hide();
	}
	
    // Etc Method!!!
	@Override
	public void onActivityEvent( ActivityEvent eType, int wParam, int lParam, int extParam1, int extParam2, Object... extParams ) {
		// The cursor frame is drawn only while the surface has focus; every other event goes to
		// the base class.
		if ( eType == ActivityEvent.eOnNeedToCursorDraw ) {
			if( mSurfaceView.isFocused() )
				mSurfaceView.drawFrame();

		} else {
			super.onActivityEvent( eType, wParam, lParam, extParam1, extParam2, extParams );
		}
	}
	
	@Override
	public int onActivityMsgProc(int type, int param1, int param2, int param3, int param4, Object extraData) {
		// The types handled here still call the base class and then return 1, ignoring its result;
		// other types return the base class's result.
		switch( type )
		{
			case 12:
				// Speech ends when the two comparisons disagree; for example, (100, 50, 30, 60)
				// gives true against false.
				if ( getActionMode() == EditorMode.TTS
						&& isReflowText()
						&& (param1 > param2) != (param3 > param4)
						&& getMainActionBar() != null ) {
					getMainActionBar().handleEvent( ActionBarEvent.END_TEXT_SPEECH );
				}
				break;
			case 5:
				if( getActionMode() == EditorMode.TTS && !isReflowText() )
					EvInterface.getInterface().ISetViewMode( 1 );
				break;
			default:
				return super.onActivityMsgProc(type, param1, param2, param3, param4, extraData);
		}
		super.onActivityMsgProc(type, param1, param2, param3, param4, extraData);
		return 1;
	}
	
	@Override
	public String onGetCalcDateTime(String szXmlCalcDate) {
		// The pattern takes Z as a literal, so the text is parsed in the default time zone. A
		// parse failure returns the empty-property string.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
		Date date;
		try {
			date = df.parse(szXmlCalcDate);
		} catch (ParseException e) {
			CMLog.trace(e.getStackTrace());
			return getResources().getString(R.string.fm_property_empty);
		}

		int timeYear, timeMonth, timeDay, timeHour, timeMinute;

		Calendar oriDate = Calendar.getInstance();
		Calendar crtDate = Calendar.getInstance();

		oriDate.setTime(date);
		crtDate.setTime(new Date(System.currentTimeMillis()));

		// These are differences between single fields, not elapsed time, so they can be negative:
		// Dec 31 23:59 to Jan 1 00:01 gives a year difference of 1 and a month difference of -11.
		timeYear = crtDate.get(Calendar.YEAR) - oriDate.get(Calendar.YEAR);
		timeMonth = crtDate.get(Calendar.MONTH) - oriDate.get(Calendar.MONTH);
		timeDay = crtDate.get(Calendar.DAY_OF_MONTH) - oriDate.get(Calendar.DAY_OF_MONTH);
		timeHour = crtDate.get(Calendar.HOUR_OF_DAY) - oriDate.get(Calendar.HOUR_OF_DAY);
		timeMinute = crtDate.get(Calendar.MINUTE) - oriDate.get(Calendar.MINUTE);

		DateFormat originalDate = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

		// getMaximum(WEEK_OF_MONTH) is 6 for the Gregorian calendar. Any positive year or month
		// difference, or a day difference above 6, leads to the long date unless the weekday case
		// below applies.
		if( (timeYear > 0 || timeMonth > 0) ||
				(timeDay > oriDate.getMaximum(Calendar.WEEK_OF_MONTH)) ){
			// A one-month step that wraps within 6 days shows the weekday in parentheses. The wrap
			// adds the length of the written month: Jan 30 to Feb 2 gives 2 + 31 - 30 = 3, and
			// Feb 26 to Mar 3 of a common year gives 3 + 28 - 26 = 5.
			if( timeMonth == 1 && timeDay < 0
					&& ((crtDate.get(Calendar.DAY_OF_MONTH) + oriDate.getActualMaximum(Calendar.DAY_OF_MONTH) - oriDate.get(Calendar.DAY_OF_MONTH)) <= oriDate.getMaximum(Calendar.WEEK_OF_MONTH)) ){
				// The cast assumes the default LONG date format is a SimpleDateFormat.
				SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
				DateFormatSymbols formatSymbols = dateFormat.getDateFormatSymbols();
				// Calendar.DAY_OF_WEEK runs from 1 to 7, matching the indexes of getWeekdays.
				return "(" + formatSymbols.getWeekdays()[oriDate.get(Calendar.DAY_OF_WEEK)] + ")";
			}else
				return originalDate.format(date);
		}else if( timeDay > 0 ){
			if( timeDay == 1 )
				return getString(R.string.string_memo_before_yesterday);
			else{
				SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
				DateFormatSymbols formatSymbols = dateFormat.getDateFormatSymbols();
				return formatSymbols.getWeekdays()[oriDate.get(Calendar.DAY_OF_WEEK)];
			}
		}else if( timeHour > 0 ){
			// Across an hour boundary, minutes are counted as (59 - original minute) + (current
			// minute + 1), so 10:50 to 11:05 gives 9 + 6 = 15. A zero or negative result at every
			// level, such as a time in the future, falls through to the seconds string.
			if( timeHour == 1 && timeMinute < 0)
				return getString(R.string.string_memo_before_minute, ((oriDate.getMaximum(Calendar.MINUTE) - oriDate.get(Calendar.MINUTE)) + (crtDate.get(Calendar.MINUTE) + 1)));
			else
				return getString(R.string.string_memo_before_hour, timeHour);
		}else if( timeMinute > 0 )
			return getString(R.string.string_memo_before_minute, timeMinute);
		else
			return getString(R.string.string_memo_before_second);
	}
	
	@Override
	@Deprecated
	public String onGetResId(int nId) {

		// Maps engine resource ids to localized strings; any id not listed here is resolved by the
		// base class.
		switch (nId) {
			case 4://EV_RESID_ENTER
				return getResources().getString( R.string.ribbon_enter_text );
			case 350:
				return getResources().getString( R.string.dm_chart_layout_title );
			case 351:
				return getResources().getString( R.string.dm_chart_layout_axis_title );
			case 352:
				return getResources().getString( R.string.string_chart_data_ver_column );
			case 353:
				return getResources().getString( R.string.ribbon_etc );

			case 522://EV_RESID_PAGEBREAK
				return getResources().getString( R.string.ribbon_word_split_page_break );
			case 523://EV_RESID_COLUMNBREAK
				return getResources().getString( R.string.str_word_columbreak );
			case 524://EV_RESID_SECTIONBREAK_NEXTPAGE
				return getResources().getString( R.string.str_word_sectionbreak_nextpage );
			case 525://EV_RESID_SECTIONBREAK_CONTINUOUS
				return getResources().getString( R.string.str_word_sectionbreak_continuous );
			case 526://EV_RESID_SECTIONBREAK_EVENPAGE
				return getResources().getString( R.string.str_word_sectionbreak_evenpage );
			case 527://EV_RESID_SECTIONBREAK_ODDPAGE
				return getResources().getString( R.string.str_word_sectionbreak_oddpage );
			case 528://EV_RESID_END_OF_SECTION
				return getResources().getString( R.string.str_word_end_of_section );

			default :
				return super.onGetResId(nId);
		}
	}
	
	@Override
	public Bitmap onGetRulerBarBitmap( int Width, int Height ) {
		// Without a ruler, the engine receives null.
		if( mRulerView != null ){
			return mRulerView.OnGetRulerBarBitmap( Width, Height );
		}
		return null;
	}

	@Override
	public void onTextToSpeechString(String text) {
		// Text from the engine reaches the TTS controls only if the action bar exists.
		if( getMainActionBar() != null ){
			getMainActionBar().handleEvent( ActionBarEvent.SPEAK_TEXT_SPEECH_STRING, text );
		}
	}

	@Override
	protected void initTTS( boolean bFromHere ) {
		super.initTTS( bFromHere );

		// Pen drawing is ended unless TalkBack is running.
		if ( !Utils.isUsingTalkBackService( getApplicationContext() ) )
			endPenDraw();
	}

	@Override
	public void onSpellCheck(String strWord, int nUnitID, int nSecID, int nParaID, int nElementID, int nRangeID, int nSubRangeID, int x, int y) {
		// mbSpellCheck is set through the SPELL_CHECK command result. The shared manager receives
		// the activity context and the word position, with x passed through and y passed as 0.
		if( !mbSpellCheck )
			return;

		mSpellCheckMgr = SpellCheckManager.getInstance();

		mSpellCheckMgr.setContext(getActivity());
		mSpellCheckMgr.setWord(strWord, nUnitID, nSecID, nParaID, nElementID, nRangeID, nSubRangeID, x, 0);
	}

	@Override
	public void onTrackReviewModeInfo(int mode) {
		// The engine's mode is handed directly to the shared track-changes controller.
		TrackChangesController.getInstance().setTrackChangesMode( mode );
	}

	@Override
	public void onTableCellEqual(boolean nIsText, int nError) {
		// Only error 7 shows a toast; all other errors are silent.
		switch(nError)
		{
			case 7:
				ToastHelper.instance.showFragmentToast( this, R.string.toastpopup_sheet_table_error );
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onTableCellSeparate(int error, int iRow) {
		Resources r = getApplicationContext().getResources();
		switch(error)
		{
		// Error 2 reports iRow. Error 3 fills the message with 1 and iRow. Other errors show
		// nothing.
		case 2:
			{			
				String strToastString = String.format(r.getString(R.string.toastpopup_word_table_cell_separate_wrong_row_value), iRow);
				ToastHelper.instance.showBottomToast( getApplicationContext(), strToastString);
			
			}
			break;
		case 3:
			{
				int nRow = 1;
				String strToastString = String.format(r.getString(R.string.dm_value_field_err), nRow, iRow);
				ToastHelper.instance.showBottomToast( getApplicationContext(), strToastString);
			}
			break;
		}
	}
	
	@Override
	public boolean onChangeEditMode( boolean bEdit  ) {

		// Editing is refused for remote documents and for templates. The cast means mDocInfo must
		// be a TemplateDocInfo here.
		if ( mDocInfo.isRemote() && bEdit )
			return false;
		
		if ( ((TemplateDocInfo)mDocInfo).isTemplate() )
			return false;
		
		// The ruler shows only when editing and the RULER command state is SELECTED.
		showRuler( bEdit && mUiCommandManager.queryState( CommandIds.RULER ).getCode() == ItemStatus.SELECTED.ordinal() );
		
		return true;
	}

	@Override
	public void changeReadMode( boolean bReadMode ) {
		// Turning read mode on sends READ_MODE on, stops pen drawing and hides the ribbon; turning
		// it off shows the ribbon. Both then record the mode and notify the action bar.
		super.changeReadMode( bReadMode );

		final String command = CommandIds.READ_MODE;
		if ( bReadMode ) {
			onCommand( command, EvCommandParams.makeOnParam() );
			endPenDraw();
			setRibbonVisibility( View.GONE );
		} else {
			onCommand( command, EvCommandParams.makeOffParam() );
			setRibbonVisibility( View.VISIBLE );
		}

		setReadMode( bReadMode );
		getMainActionBar().handleEvent( ActionBarEvent.CHANGE_READ_MODE );
	}

	@Override
	protected void doChangeActionMode(boolean bEdit) {
		// Acts only when the action bar is in edit mode. If onChangeEditMode refuses, bEdit
		// becomes false, so a remote document asked to edit ends up in view mode.
		if(getMainActionBar() == null)
			return;
		
		if(getMainActionBar().isEditMode()){
			
			
			if( !onChangeEditMode( bEdit ) )
				bEdit = false;

			boolean bReadingMode = !bEdit;

			setViewMode(bReadingMode);
			changeStatusBar( bEdit, R.color.word_statusbar_color );
		}
	}
	
	@Override
	protected void doReflowText() {
		// Runs after the base class has set the reflow state, then picks the view command that
		// matches it.
		super.doReflowText();
		
		if( isReflowText() ){
			onCommand( CommandIds.REFLOW_VIEW, EvCommandParams.makeOnParam());
			endPenDraw();
		} else {
			onCommand( CommandIds.PAGE_VIEW, EvCommandParams.makeOnParam());
		}
	}	
	
	@Override
	public void onActionBarEvent( int eventType, Object... params ) {	
		// Event 2 toggles read mode. Event 1 picks its command from the current reflow state
		// before setReflowText flips it, so the page view pairs with a visible ribbon and the
		// reflow view with a hidden one.
		switch( eventType ){
			case 2:
				toggleReadMode();
				break;
			case 1:
				int visibility;
				if ( isReflowText() ) {										
					onCommand( CommandIds.PAGE_VIEW, EvCommandParams.makeOnParam());
					visibility = View.VISIBLE;
				} else {
					onCommand( CommandIds.REFLOW_VIEW, EvCommandParams.makeOnParam());
					endPenDraw();				
					visibility = View.GONE;
				}
				
				setRibbonVisibility( visibility );
				setReflowText( !isReflowText() );
				break;
			default:
				super.onActionBarEvent( eventType, params );
				break;
		}
	
	}

	@Override
	public void onUiCommandResult(String command, Bundle result) {
		
		// An empty command is dropped. A null result becomes an empty Bundle, so later lookups
		// return their defaults.
		if ( TextUtils.isEmpty( command ) )
			return;
		
		if( result == null ) 
			result = new Bundle();
		
		if ( command.equals( CommandIds.TEXT_TO_SPEECH ) ) {
			
			// TTS requests are ignored while TalkBack is running. Only the types "read-from-here"
			// and "read-all" start speech, with true and false respectively; any other type does
			// nothing.
			if ( Utils.isUsingTalkBackService( getApplicationContext() ) )
				return;

			String type = result.getString( "type" );

			if ( TextUtils.isEmpty( type ) ) 
				return;

			switch ( type ) {
				case "read-from-here" : initTTS( true ); return;
				case "read-all" : initTTS( false ); return;
			}

			// RULER and SPELL_CHECK are handled here and never reach the base class; every other
			// command does.
			return;
		} else if ( command.equals( CommandIds.RULER ) ) 
			showRuler( result.getBoolean( "on", false ) );
		else if ( command.equals( CommandIds.SPELL_CHECK ) )
			mbSpellCheck = result.getBoolean( "on" );
		else
			super.onUiCommandResult(command, result);
	}

	@Override
	public MainInlineMenu getInlineMenu() {
		// Created lazily on first use and reused after that.
		if (mEditorInlineMenu == null)
			mEditorInlineMenu = new HwpEditorMainInlineMenu(this, mView);
		
		return mEditorInlineMenu;
	}

	@Override
	public boolean hasClipboardData() {
		// The answer comes from the edit helper's getFileInfo.
		return ((DocEditFunction) mDocFunction).getFileInfo();
	}

	@Override
	public void onInlineMenuEvent( MainInlineMenuInterface.MENU type ) {
		// Each handled case fills command and args for the single onCommand call at the end; the
		// default case and unhandled link types return before it.
		String command = null;
		Bundle args = null;
		
		switch (type) {
			case RUN_HYPERLINK:
				Bundle run = EvCommandParams.makeStringTypeParam( "run" );
				Bundle link = getProperties( CommandIds.HYPERLINK );
				EvCommandParams.copyHyperlinkParam( run, link );

				// Link type 1 runs as HYPERLINK and type 2 as HYPERLINK_EDIT; any other type does
				// nothing.
				switch( link.getInt( "hyperlink-link-type", 0 ) ) {
					case 1:
						command = CommandIds.HYPERLINK;
						break;
					case 2:
						command = CommandIds.HYPERLINK_EDIT;
						break;
					default:
						return;
				}
				
				args = run;
				break;

			case EDIT_HYPERLINK:
				Bundle editHyperlink = getProperties( CommandIds.HYPERLINK );
				// Link type 1 opens the editor as "bookmark"; every other type opens it as "url".
				Bundle editResult = EvCommandParams.makeStringTypeParam(( editHyperlink.getInt( "hyperlink-link-type", 0 ) == 1 ) ? "bookmark" : "url" );
				EvCommandParams.copyHyperlinkParam( editResult, editHyperlink );

				command = CommandIds.HYPERLINK_EDIT;
				args = editResult;
				break;
				
			case INSERT_MEMO:
				EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
				// Memo id -1 is set before engine memo command 9, and the insert command then
				// carries the configured memo author.
				memoCmdData.nMemoId = -1;
				mEvInterface.IMemoCommand( 9, memoCmdData );
				

				Bundle args2 = new Bundle();
				args2.putString( "memo-author", FeatureConfig.getMemoAuthor(getContext()) );
				args = args2;
				command = CommandIds.INSERT_MEMO;
				break;
				
			case EDIT_MEMO:
				args = new Bundle();
				command = CommandIds.EDIT_MEMO;
				break;

			default:
				super.onInlineMenuEvent( type );
				return;
		}
		
		onCommand( command, args );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {

		// Item selection is handled entirely by the base class.
		item.getItemId();

		return super.onOptionsItemSelected( item );
	}
	
}
