/*
 * Runs the Word editor screen on top of EvBaseEditorFragment, passing engine callbacks, action-bar
 * and inline-menu events, and activity results on to engine commands and UI changes. onCreateBase
 * and onActivityCreated build the surface view, the edit, gesture and print helpers, the ruler and
 * the command rule map. setEngineListener then registers this fragment and mDocFunction with the
 * EvInterface singleton. Later callbacks such as drawing, memo, note, spell-check and
 * text-to-speech messages arrive through that registration. Ruler visibility depends on edit mode
 * and on the Q1 command state. onDestroy releases the ruler and any bookmark popup before the base
 * teardown.
 */
package com.privenex.document.word;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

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

import app.command.WordStyleMap;
import app.docext.DocEditFunction;
import app.docview.GestureController;
import app.ime.InputImeProc;
import app.toast.ToastHelper;
import app.trackchanges.TrackChangesController;
import editor2.EditorController;
import print.PrintHelper;
import theme.ThemedInflater;

import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.DlgFactory;
import com.privenex.polarisoffice.common.RulerView;
import com.privenex.polarisoffice.common.SpellCheckManager;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.polarisoffice.common.inlineMenu.WordEditorMainInlineMenu;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Most engine-facing work goes through onCommand with a Bundle built from EvCommandParams or by
 * hand, so the same command ids (J4, P, L1, M1) recur across the callbacks below.
 */
@SuppressWarnings({"deprecation", "unused"})
public class WordEditorFragment extends EvBaseEditorFragment implements EvListener.EngineWordListener {

	// Used as the log tag in onRefNote.
	private final String TAG = WordEditorFragment.class.getSimpleName();
	// Set in onActivityCreated and cleared in onDestroy; draw and ruler-bitmap callbacks
	// null-check it because they can arrive outside that window, while showRuler does not and so
	// must only run once it is set.
	private RulerView mRulerView;
	// Only created when the engine reports a bookmark page above 0 after loading; onDestroy
	// dismisses it.
	private BookmarkPopup mRecentBookmarkPopup;


	// mDocFunction must exist before setEngineListener hands it to the engine and before
	// hasClipboardData casts it, so it is built here during base creation.
	@Override
	protected void onCreateBase() {

		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);

		// mSurfaceView and mView refer to the same EvBaseView, held under two fields for the base
		// class.
		mView = (EvBaseView) mSurfaceView;

		onCreateBaseExt();

		mDocFunction	= new DocEditFunction(this);
		mGestureCtrl    = new GestureController(this);
		mPrintHelper    = new PrintHelper(this);
	}


	@Override
	protected void onCreateExtension() {
		setMainActionBar(new WordMenuController(getApplicationContext()));
	}


	// The root must be an OfficeRootFrameLayout so its touch dispatch can be routed to this
	// fragment; any other layout root fails fast with IllegalArgumentException.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ThemedInflater themedInflater = ThemedInflater.wrap(inflater, this);
		View rootView = themedInflater.inflate(R.layout.main_word, container, false);

		if(!(rootView instanceof OfficeRootFrameLayout)) {
			throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");
		}

		((OfficeRootFrameLayout)rootView).setOnDispatchTouchEvent(this);

		// On tablets the main drawer is locked closed so it cannot be swiped open.
		if(Utils.isTablet(getApplicationContext()) == true) {
			DrawerLayout mainDrawer = (DrawerLayout) rootView.findViewById(R.id.main_drawer);
			mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

		return rootView;
	}


	// If the base load throws DocumentLoadException the fragment finishes and returns early,
	// leaving mRulerView and mCommandEnableRule unset.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (DocumentFragment.DocumentLoadException e) {
			finish();
			return;
		}

		mRulerView = (RulerView) findViewById(R.id.ruler_view);
        // The ruler is initialised with the parent of the document view layout as its reference
        // view.
        mRulerView.init((View)findViewById(R.id.docViewLayout).getParent());


		// Focus matters later: onActivityEvent only redraws the cursor while the surface view is
		// focused.
		mView.requestFocus();
		mView.requestFocusFromTouch();

		// A document in state 1 is marked dirty as soon as it is set up.
		if(mDocInfo.getState() == 1) {
			mDocInfo.markDirty();
		}

		// Built last because it needs the gesture controller from onCreateBase and the loaded
		// mDocInfo.
		mCommandEnableRule = new WordStyleMap(mGestureCtrl, mDocInfo);
	}


	@Override
	public void onActivityEvent(ActivityEvent event, int nParam1, int nParam2, int nParam3, int nParam4, Object... args) {
		switch (event) {
			// Cursor redraw requests are dropped while the surface lacks focus; every other event
			// goes to the base class.
			case eOnNeedToCursorDraw:
				if(mSurfaceView.isFocused()) {
					mSurfaceView.drawFrame();
				}
				break;
			default:
				super.onActivityEvent(event, nParam1, nParam2, nParam3, nParam4, args);
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are acted on here; request code 8 inserts a bookmark, while codes
		// 17 and 18 are forwarded to mDocFunction as an ACTIVITY_RESULT event carrying the code,
		// result and intent.
		if(resultCode != Activity.RESULT_OK) {
			return;
		}

		if(requestCode == 8) {
			onResultInsertBookmarkActivity(data);
		} else if(requestCode == 17 || requestCode == 18) {
			mDocFunction.dispatchEvent(EventSource.ACTIVITY_RESULT, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
		}
	}


	@Override
	protected void onOpenComplete() {
		super.onOpenComplete();

		// The author name from FeatureConfig is set only after the base open completes, then the
		// timing trace started at mStartTime is closed.
		EvInterface.getInterface().ISetDocAuthor(FeatureConfig.getDocumentAuthor(getContext()));

		CMLog.endTimeTrace("onOpenComplete", mStartTime);
	}


	@Override
	public void setEngineListener() {
		// This fragment is passed as both listener arguments together with mDocFunction;
		// setEngineClearListener undoes this by passing three nulls.
		EvInterface.getInterface().ISetWordListener(this, this, mDocFunction);
	}


	@Override
	protected void setEngineClearListener() {
		EvInterface.getInterface().ISetWordListener(null, null, null);
	}


	@Override
	public void setViewMode(boolean bViewMode) {
		int format = mDocInfo.getFormat();
		// these formats always open in view mode
		bViewMode = (format == 7 || format == 8 || format == 32 || bViewMode);
		super.setViewMode(bViewMode);
	}


	@Override
	protected void doChangeActionMode(boolean bEditMode) {
		// Nothing changes until the action bar is initialised. onChangeEditMode can veto edit mode
		// for remote or template documents, turning the request into view mode, and the status bar
		// is recoloured with the final value.
		if(getMainActionBar() != null && getMainActionBar().isInitialized()) {
			if(!onChangeEditMode(bEditMode)) {
				bEditMode = false;
			}
			setViewMode(!bEditMode);
			changeStatusBar(bEditMode, R.color.word_statusbar_color);
		}
	}


	@Override
	protected void doReflowText() {
		super.doReflowText();

		// The same L1 and M1 pair is sent from onActionBarEvent case 1, but there the flag is read
		// before it is flipped, so the branches are reversed.
		if(isReflowText()) {
			onCommand(CommandIds.M1, EvCommandParams.makeOnParam());
			endPenDraw();
		}
		else {
			onCommand(CommandIds.L1, EvCommandParams.makeOnParam());
		}
	}

	@Override
	protected void onSyncEngineBitmap() {
		super.onSyncEngineBitmap();

		// Landscape sends a zoom call and portrait sets engine view mode 1; page thumbnails are
		// requested afterwards either way.
		if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			EvInterface.getInterface().ISetZoom(0, 6000, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		} else {
			EvInterface.getInterface().ISetViewMode(1);
		}

		mDocFunction.handleDocEvent(DocCommand.GET_PAGE_THUMBNAIL);

		// Posting defers the ruler and action-bar update until after the current sync work; the
		// ruler is only considered in edit mode and is shown only when Q1 reports SELECTED.
		mDocHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isViewMode() == false) {
					final ActionResult acResult = mUiCommandManager.queryState(CommandIds.Q1);
					showRuler(acResult.getCode() == ItemStatus.SELECTED.ordinal());
				}

				getMainActionBar().handleEvent(ActionBarEvent.CHANGE_SCREEN_FIRST);
			}
		});
	}

	@Override
	public void onDrawBitmap(int nViewStatus, int nX, int nY, int nWidth, int[] m_pBuffer) {

		// Frames with status 2 tick the FPS counter, but only while it is running.
		if(nViewStatus == 2 && mSurfaceView.getFPS().running)
			mSurfaceView.getFPS().tick(System.currentTimeMillis());

		// The ruler is refreshed from the engine before the base draws the frame.
		if(mRulerView != null && mRulerView.isShown() == true) {
            mRulerView.updateFromEngine();
		}

		super.onDrawBitmap(nViewStatus, nX, nY, nWidth, m_pBuffer);

		// The edit status is a bit mask: 2 is text selection, 1 is cell selection and 0x10 is
		// edited. For example, a state of 0x12 sets isSelectText and isEdited, so undo/redo is
		// refreshed; a state of 0 leaves the action bar alone.
		long state = EditorController.getInstance().getEditStatus();
		boolean isSelectText = (state & 2L) == 2L;
		boolean isSelectCell = (state & 1L) == 1L;
		boolean isEdited = (state & 0x10L) != 0L;

		if (isSelectText || isSelectCell || isEdited) {
			getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_UNDOREDO);
		}
	}


	@Override
	public boolean hasClipboardData() {
		// Clipboard presence is whatever DocEditFunction.getFileInfo reports; the cast relies on
		// onCreateBase having stored a DocEditFunction.
		return ((DocEditFunction)mDocFunction).getFileInfo();
	}


	@Override
	public Bitmap onGetRulerBarBitmap(int nWidth, int nHeight) {
		// Returns null when the ruler is not created yet or has been destroyed.
		if(mRulerView != null) {
			return mRulerView.OnGetRulerBarBitmap(nWidth, nHeight);
		}
		return null;
	}


	@Override
	@Deprecated
	public String onGetResId(int nResId) {
		// Maps engine resource ids to localised strings; any id not listed falls back to the base
		// mapping.
		switch (nResId) {
			case 4:
				return getResources().getString(R.string.ribbon_enter_text);
			case 350:
				return getResources().getString(R.string.dm_chart_layout_title);
			case 351:
				return getResources().getString(R.string.dm_chart_layout_axis_title);
			case 352:
				return getResources().getString(R.string.string_chart_data_ver_column);
			case 353:
				return getResources().getString(R.string.ribbon_etc);
			case 522:
				return getResources().getString(R.string.ribbon_word_split_page_break);
			case 523:
				return getResources().getString(R.string.str_word_columbreak);
			case 524:
				return getResources().getString(R.string.str_word_sectionbreak_nextpage);
			case 525:
				return getResources().getString(R.string.str_word_sectionbreak_continuous);
			case 526:
				return getResources().getString(R.string.str_word_sectionbreak_evenpage);
			case 527:
				return getResources().getString(R.string.str_word_sectionbreak_oddpage);
			case 528:
				return getResources().getString(R.string.str_word_end_of_section);
			default:
				return super.onGetResId(nResId);
		}
	}


	@Override
	public void onRefNote(int refType) {

		CMLog.d(TAG, "[onRefNote] refType : " + refType);

		switch (refType) {
			// Reference types 0 and 3 turn J4 on and resync the IME caret, then post a caret move
			// so it runs after the current handling; without a doc handler the caret move is
			// skipped. Type -1 is only logged and other values are ignored.
			case 0 :
			case 3 :

				Bundle param = new Bundle();
				param.putBoolean("on", true);
				onCommand(CommandIds.J4, param);


				InputImeProc imeProc = (InputImeProc)mInputProc;
				if(imeProc != null) {
					imeProc.updateCaretPos();
				}

				Handler handler = mDocHandler;
				if(handler == null) {
					break;
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						if(mEvInterface != null) {
							mEvInterface.ICaretMove(5, 0);
						}
					}
				});

				break;
			case -1:
				CMLog.e(TAG, "[onRefNote] eEV_REF_NOTE_NOT_EXIST");
				break;
		}
	}

	@Override
	protected void onTotalLoadComplete() {
		super.onTotalLoadComplete();

		// The popup is offset by the sum of the status bar height, the action bar height and the
		// notification top margin, so it appears below them.
		if (EvInterface.getInterface().IBookmarkInfo().nPage > 0) {
			// 레이아웃 상단 여백 구하기
			int margin = Utils.getStatusBarHeight(getWindow())
					+ getMainActionBar().getHeight()
					+ getResources().getDimensionPixelSize(R.dimen.common_notification_top_margin);

			mRecentBookmarkPopup = new BookmarkPopup(getActivity(), findViewById(android.R.id.content), margin);
			mRecentBookmarkPopup.show();	// BookmarkPopup.dismiss가 호출 되어야 함
		}
	}

	@Override
	public void onTrackReviewModeInfo(int nMode) {
		TrackChangesController.getInstance().setTrackChangesMode(nMode);
	}

	@Override
	public int onActivityMsgProc(int nMsg, int wParam, int lParam, int beginLine, int endLine, Object sObject) {
		// Message 5 resets engine view mode 1 during TTS without reflow. Message 12, during TTS
		// with reflow, ends speech when the line order and the wParam/lParam order disagree:
		// beginLine 3, endLine 5 (false) with wParam 9, lParam 4 (true) triggers END_TEXT_SPEECH.
		switch(nMsg) {
			case 5 :
				if( getActionMode() == EditorMode.TTS && !isReflowText() ) {
					EvInterface iv = EvInterface.getInterface();
					iv.ISetViewMode(1);
				}
				break;

			case 12 :
				if( getActionMode() == EditorMode.TTS && isReflowText() ) {
					boolean bStartInverse	= beginLine > endLine ? true : false;
					boolean bEndInverse		= wParam > lParam ? true : false;
					if( bStartInverse != bEndInverse && getMainActionBar() != null ) {
						getMainActionBar().handleEvent(ActionBarEvent.END_TEXT_SPEECH);
					}
				}
				break;

			default:
				return super.onActivityMsgProc(nMsg, wParam, lParam, beginLine, endLine, sObject);
		}

		// Handled messages still reach the base handler and then report 1; unhandled ones return
		// the base result directly.
		super.onActivityMsgProc(nMsg, wParam, lParam, beginLine, endLine, sObject);

		return 1;
	}


	@Override
	public String onGetCalcDateTime(String strWriedDate) {
		Date writeDateTime = null;
		// The trailing Z is matched as a literal, so the text is read in the default time zone;
		// text that does not parse returns the empty-property string.
		SimpleDateFormat parser = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

		try {
			writeDateTime = parser.parse(strWriedDate);
		} catch (ParseException e) {
			CMLog.trace(e.getStackTrace());
			return getResources().getString(R.string.fm_property_empty);
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(writeDateTime);

		Calendar today = Calendar.getInstance();	// 현재 날짜/시간 등의 각종 정보 얻기
		today.setTime(new Date(System.currentTimeMillis()));

		// 연도의 차이는 (올해의 년도) - (데이터 년도) 를 빼서 구한다.
		int diffYear = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
		// 월 차이 (올해 월) - (데이터 월)
		int diffMonth = today.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
		// 일 차이
		int diffDay = today.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
		// 시간 차이
		int diffHour = today.get(Calendar.HOUR_OF_DAY) - cal.get(Calendar.HOUR_OF_DAY);
		// 분 차이
		int diffMin = today.get(Calendar.MINUTE) - cal.get(Calendar.MINUTE);

		Locale locale = Locale.getDefault();
		DateFormat sdf = SimpleDateFormat.getDateInstance(DateFormat.LONG, locale);

		// Any later year, any later month, or a same-month gap above getMaximum(WEEK_OF_MONTH)
		// days leaves relative wording, giving either the weekday or the long date.
		if(diffYear > 0 || diffMonth > 0 || diffDay > cal.getMaximum(Calendar.WEEK_OF_MONTH) ){	// 날짜 다를경우
			// Handles a date in the previous month that is still under a week old.
			// getActualMaximum(DAY_OF_MONTH) is the length of the written month. Written Jan 30 and today
			// Feb 2 give diffMonth 1 and diffDay -28, and 31 - 30 + 2 = 3 <= 6, so the weekday is
			// returned in parentheses.
			if(diffMonth == 1 && diffDay < 0 && (cal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH) + today.get(Calendar.DAY_OF_MONTH)) <= cal.getMaximum(Calendar.WEEK_OF_MONTH)) {
				// The cast assumes getDateInstance returned a SimpleDateFormat; the weekday names
				// are indexed by DAY_OF_WEEK.
				SimpleDateFormat sdfWeek = (SimpleDateFormat) sdf;
				String weekStr = sdfWeek.getDateFormatSymbols().getWeekdays()[cal.get(Calendar.DAY_OF_WEEK)];
				return "(" + weekStr + ")";
			} else {
				return sdf.format(writeDateTime);
			}
		}

		// Within the same month, a gap of 1 day returns the yesterday string, and gaps of 2 up to
		// the week limit return the weekday name.
		if(diffDay > 0) {	// 하루 이상 차이난다.
			SimpleDateFormat sdfWeek = (SimpleDateFormat) sdf;
			String weekStr = sdfWeek.getDateFormatSymbols().getWeekdays()[cal.get(Calendar.DAY_OF_WEEK)];


			if(diffDay == 1) {
				return getString(R.string.string_memo_before_yesterday);	//어제

			} else {
				return weekStr;
			}
		}

		if(diffHour > 0) {	// 하루 이내이지만 시간이 차이난다.
			// An hour field gap of 1 with negative minutes is under an hour; written at 10:50 and
			// read at 11:05 gives diffHour 1, diffMin -45, and destMin = 59 - 50 + 6 = 15.
			if(diffHour == 1 && diffMin < 0) {
				int destMin = cal.getMaximum(Calendar.MINUTE) - cal.get(Calendar.MINUTE) + (today.get(Calendar.MINUTE) + 1);
				return getString(R.string.string_memo_before_minute,destMin);

			} else {
				return getString(R.string.string_memo_before_hour,diffHour);
			}
		}

		if(diffMin > 0) {	// 시간이내이지만 분이 차이가 난다.
			return getString(R.string.string_memo_before_minute,diffMin);
		}

		// Reached for same-minute times and also when every difference is zero or negative.
		return getString(R.string.string_memo_before_second);
	}




	@Override
	public void changeReadMode(boolean isReadMode) {
		super.changeReadMode(isReadMode);

		// Read mode turns O1 on, ends pen drawing and hides the ribbon; leaving it turns O1 off
		// and shows the ribbon. The flag is stored and the action bar notified only after these
		// steps.
		if(isReadMode) {
			onCommand(CommandIds.O1, EvCommandParams.makeOnParam());

			endPenDraw();
			setRibbonVisibility(View.GONE);
		}
		else {
			onCommand(CommandIds.O1, EvCommandParams.makeOffParam());

			setRibbonVisibility(View.VISIBLE);
		}

		setReadMode(isReadMode);

		getMainActionBar().handleEvent(ActionBarEvent.CHANGE_READ_MODE);
	}


	@Override
	public void onActionBarEvent(int nId, Object... arg) {

		switch(nId) {
			// The flag is read before it is flipped: with reflow on, L1 is sent, the ribbon
			// becomes visible and reflow ends up false.
			case 1: {	// toggle reflow text
				int visibility;
				if(isReflowText()) {
					onCommand(CommandIds.L1, EvCommandParams.makeOnParam());
					visibility = View.VISIBLE;
				}
				else {
					onCommand(CommandIds.M1, EvCommandParams.makeOnParam());

					endPenDraw();
					visibility = View.GONE;
				}
				setRibbonVisibility(visibility);
				setReflowText(!isReflowText());
			}
			break;

			case 2:		// toggle read mode
				toggleReadMode();
				break;

			default:
				super.onActionBarEvent(nId, arg);
		}
	}


	@Override
	public boolean onChangeEditMode(boolean isShow) {

		// Remote documents may leave edit mode but never enter it, while templates return false
		// either way. The cast requires mDocInfo to be a TemplateDocInfo.
		if(mDocInfo.isRemote() == true && isShow == true) {
			return false;
		}

		if(((TemplateDocInfo)mDocInfo).isTemplate()) {
			return false;
		}

		// The ruler is shown only when entering edit mode with Q1 SELECTED; in every other case it
		// is hidden.
		boolean bShowRuler = (isShow && mUiCommandManager.queryState(CommandIds.Q1).getCode() == ItemStatus.SELECTED.ordinal());
		showRuler(bShowRuler);

		return true;
	}


	@Override
	public MainInlineMenu getInlineMenu() {

		// Created on first use and reused afterwards, so onBackPressed always sees the same
		// instance.
		if(mEditorInlineMenu == null) {
			mEditorInlineMenu = new WordEditorMainInlineMenu(this, mView);
		}
		return mEditorInlineMenu;
	}


	@Override
	protected void initTTS(boolean readView) {
		super.initTTS(readView);

		Context applicationContext = getApplicationContext();
		// Pen drawing is ended only when TalkBack is not in use.
		if( Utils.isUsingTalkBackService(applicationContext) == false) {
			endPenDraw();
		}
	}


	@Override
	public void onInlineMenuEvent(MainInlineMenuInterface.MENU eMenu) {
		Bundle param = null;
		String commandId = null;

		switch (eMenu) {
			case EDIT_HYPERLINK:

				Bundle properties = getProperties(CommandIds.C4);
				// Link type 1 is edited as a bookmark and any other type as a URL, with the
				// current hyperlink properties copied into the N command.
				param = EvCommandParams.makeStringTypeParam((properties.getInt("hyperlink-link-type", 0) == 1) ? "bookmark" : "url");
				EvCommandParams.copyHyperlinkParam(param, properties);

				commandId = CommandIds.N;
				break;

			case RUN_HYPERLINK:

				param = EvCommandParams.makeStringTypeParam("run");

				String getCommandId = CommandIds.C4;
				properties = getProperties(getCommandId);
				EvCommandParams.copyHyperlinkParam(param, properties);
				int linkType = properties.getInt("hyperlink-link-type", 0);

				// Running a link sends C4 for type 1 and N for type 2; any other type returns
				// without a command.
				if(linkType == 1) {
					commandId = getCommandId;
				} else if(linkType == 2) {
					commandId = CommandIds.N;
				} else {
					return;
				}
				break;


			case INSERT_MEMO :
				// The engine memo command 9 with memo id -1 is issued before P is sent with the
				// configured author.
				EV.MEMO_CMD_DATA nCmdData = mEvInterface.getMemoCmdData();
				nCmdData.nMemoId = -1;
				mEvInterface.IMemoCommand(9, nCmdData);

				param = new Bundle();
				param.putString("memo-author", FeatureConfig.getMemoAuthor(getContext()));
				commandId = CommandIds.P;
 				break;

			case EDIT_MEMO :
				param = new Bundle();
				commandId = CommandIds.Q;
				break;

			default:
				// The early return keeps the shared onCommand at the end from running with null
				// arguments.
				super.onInlineMenuEvent(eMenu);
				return;
		}
		onCommand(commandId, param);
	}




	@Override
	public void OnMemoResult(int nType, int nResult) {

		// Results 0 and 2 turn J4 on and resync the caret, as onRefNote does but without the
		// posted caret move. Result 3 sends P with the author, as INSERT_MEMO does but without the
		// engine memo command. Other types are ignored.
		switch (nType) {
			case 0 :
			case 2 :
				Bundle param = new Bundle();
				param.putBoolean("on", true);
				onCommand(CommandIds.J4, param);

				InputImeProc imeProc = (InputImeProc)mInputProc;
				if(imeProc != null)	{
					imeProc.updateCaretPos();
				}
				break;

			case 3 :

				param = new Bundle();
				param.putString("memo-author", FeatureConfig.getMemoAuthor(getContext()));
				onCommand(CommandIds.P, param);
				break;
		}
	}


	@Override
	public void onTextToSpeechString(String str) {
		if( getMainActionBar() != null) {
			getMainActionBar().handleEvent(ActionBarEvent.SPEAK_TEXT_SPEECH_STRING, str);
		}
	}


	@Override
	public void onPaperLayoutMode() {
		// The progress dialog with id 44 is dismissed 700 ms later rather than right away.
		mDocHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				DlgFactory.getInstance().dismisProgress(WordEditorFragment.this, 44);
			}
		}, 700);
	}


	@Override
	public void onTableCellEqual(boolean bResult, int nError) {
		// Only error 7 is reported; every other error code is silent.
		if(nError == 7) {
			ToastHelper.instance.showFragmentToast(this, R.string.toastpopup_sheet_table_error);
		}
	}


	@Override
	public void onTableCellSeparate(int nError, int nValue) {
		Resources res = getApplicationContext().getResources();

		// Error 2 puts nValue into the message, and error 3 formats its message with 1 and nValue
		// as the two arguments; other codes show nothing.
		if(nError == 2) {
			String format = res.getString(R.string.toastpopup_word_table_cell_separate_wrong_row_value);
			ToastHelper.instance.showBottomToast(getApplicationContext(), String.format(format, Integer.valueOf(nValue)));
		} else if(nError == 3) {
			String format = res.getString(R.string.dm_value_field_err);
			ToastHelper.instance.showBottomToast(getApplicationContext(), String.format(format, Integer.valueOf(1), Integer.valueOf(nValue)));
		}
	}




	private void onResultInsertBookmarkActivity(Intent intent) {
		// Only mode 1 reaches the engine, so a missing extra (defaulting to -1) does nothing; the
		// name is read from the "BOOKMAKRNAME" extra.
		int nRet = intent.getIntExtra("BOOKMARKMODE", -1);

		if(nRet == 1) {
			String sBookmarkName = intent.getStringExtra("BOOKMAKRNAME");
			mEvInterface.IBookmarkEditor(nRet, sBookmarkName);
		}
	}

	private void showRuler(boolean bShow) {
		if (bShow) {
			mRulerView.show();
		} else {
			mRulerView.hide();
		}
	}

	@Override
	public ActionResult onCommand(String id, Bundle param) {
		// For U with "on" true, view mode 1 is posted so it is applied after super.onCommand has
		// handled the command. The param must not be null for this id. Every id still reaches the
		// base.
		if(id.equals(CommandIds.U)) {
			final boolean on = param.getBoolean("on", false);

			if(on) {
				Handler handler = mDocHandler;
				if(handler != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(mEvInterface != null) {
								mEvInterface.ISetViewMode(1);
							}
						}
					});
				}
			}
		}

		return super.onCommand(id, param);
	}

	@Override
	public void onDestroy() {
		// The ruler and the bookmark popup are released before the base teardown, and an active
		// TTS session is exited.
		if(mRulerView != null) {
			mRulerView.RulerViewFinalize();
			mRulerView = null;
		}

		if (mRecentBookmarkPopup != null) {
			mRecentBookmarkPopup.dismiss();
			mRecentBookmarkPopup = null;
		}

		if( getActionMode() == EditorMode.TTS && getMainActionBar() != null ) {
			getMainActionBar().handleEvent(ActionBarEvent.EXIT_TTS);
		}

		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Speech is ended only when stopping in TTS mode while the screen stays on.
		if( getActionMode() == EditorMode.TTS && ((PowerManager)getSystemService(Context.POWER_SERVICE)).isScreenOn() ) {  // stop상태이면서 화면은 꺼지고 않는 경우
			if(getMainActionBar() != null) {
				getMainActionBar().handleEvent(ActionBarEvent.END_TEXT_SPEECH);
			}
		}
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back first exits TTS, then closes a showing inline menu, and only then falls through to
		// the base.
		if( getActionMode() == EditorMode.TTS && getMainActionBar() != null ) {
			getMainActionBar().handleEvent(ActionBarEvent.EXIT_TTS);
		} else if(getInlineMenu().isShowing()) {
			getInlineMenu().dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(super.onOptionsItemSelected(item)) {
			return true;
		}

		return false;
	}


	@Override
	public void onUiCommandResult(String id, Bundle param) {
		// An empty id is ignored, and a null param is replaced so the getters below always have a
		// Bundle.
		if(TextUtils.isEmpty(id)) {
			return;
		}

		if(param == null) {
			param = new Bundle();
		}

		if(id.equals(CommandIds.z)) {
			// TTS start requests are ignored while TalkBack is running; a type other than
			// "read-from-here" or "read-all" does nothing.
			if(Utils.isUsingTalkBackService(getApplicationContext()) == true) {
				return;
			}

			String type = param.getString("type");
			if(TextUtils.isEmpty(type)) {
				return;
			}

			switch(type) {
				case "read-from-here":
					initTTS(true);
					break;
				case "read-all":
					initTTS(false);
					break;
			}

		}
		else if (id.equals(CommandIds.Q1)) {
			final boolean on = param.getBoolean("on", false);
			showRuler(on);
		}
		else if (id.equals(CommandIds.g2)) {// Check for spelling
			// Stores the flag that onSpellCheck checks; a missing "on" key gives false.
			mbSpellCheck = param.getBoolean("on");
		}
		else {
			super.onUiCommandResult(id, param);
		}
	}

	@Override
	public void onSpellCheck(String strWord, int nPage, int nloc, int nlen, int nParaNum, int nWordNum, int nX,
			int nY,int count){
		// Words are dropped while spell checking is off. Otherwise the shared manager gets the
		// activity and the word position, with 0 passed in place of count.
		if(mbSpellCheck == false) {
			return;
		}

		mSpellCheckMgr = SpellCheckManager.getInstance();
		mSpellCheckMgr.setContext(getActivity());
		mSpellCheckMgr.setWord(strWord, nPage, nloc, nlen, nParaNum, nWordNum, nX, nY, 0);
	}
}
