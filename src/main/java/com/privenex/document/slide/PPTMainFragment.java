/*
 * Runs the slide editor screen: it links the editing engine's slide callbacks to the thumbnail
 * panels, slide notes, video playback, memos and slide show launching. Engine events come in
 * through onDrawBitmap, onActivityMsgProc and the PptEditorListener callbacks. They go on to
 * GalroTorManager for thumbnails and SlideNoteController for notes, and UI commands come back
 * through onUiCommandResult. Two handlers hold the fragment weakly: one shows the slide note and
 * thumbnail panel later, the other starts slide shows and refreshes thumbnails. Slide shows and
 * previews run as separate activities started for result with request codes 11 and 45, and
 * onActivityResult restores screen mode, view mode and thumbnails when they return.
 */
package com.privenex.document.slide;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import actionbar.ActionBarEvent;
import bookmark.BookmarkPopup;
import command.ActionResult;
import command.ActivityEvent;
import command.CommandIds;
import command.DocCommand;
import command.EventSource;
import command.TemplateDocInfo;
import com.privenex.common.dialog.CommonDialog;
import com.privenex.common.dialog.DialogType;
import com.privenex.common.dialog.InsertOnlineVideoDialog;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.calculator.CalculatorFragment;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.polarisoffice.common.SpellCheckManager;
import com.privenex.polarisoffice.common.VideoFrameLayout;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.polarisoffice.common.inlineMenu.SlideEditorMainInlineMenu;
import com.privenex.porting.FeatureConfig;
import com.privenex.ribbon.control.dropdown.DdAnimationAdd;
import com.privenex.ribbon.control.dropdown.DdAnimationList;
import com.privenex.ribbon.control.dropdown.DdChart;
import com.privenex.util.CMLog;
import com.privenex.util.ImmManager;
import com.privenex.util.UriUtils;
import com.privenex.util.Utils;
import app.docext.DocEditFunction;
import editor2.EditorController;
import app.docview.GestureController;
import app.memo.MemoController;
import app.command.SlideCommandPolicy;
import print.PrintHelper;
import app.animation.internal.EffectAnimationManager;
import app.animation.internal.SlideNoteController;
import slidemaster.SlideMasterFunction;
import slidemaster.SlideMasterThumbnailManager;
import app.galrotor.GalroTorHost;
import app.galrotor.GalroTorManager;
import app.doctype.ThemeUtil;
import app.toast.ToastHelper;
import util.InputMethodUtils;
import theme.ThemedInflater;

import java.lang.ref.WeakReference;

/**
 * Implements the engine's slide editor listener, the slide show host, the thumbnail host and the
 * slide master functions, so the engine and the helper managers all call back into this one
 * fragment.
 */
public class PPTMainFragment extends EvBaseEditorFragment implements EvListener.PptEditorListener,
        SlideShowHost, GalroTorHost, SlideMasterFunction {

	private final String LOG_CAT 							= "PPTMainFragment";
	/**
	 * Message codes for mDelayHandler: SLIDE_SHOW_EVENT starts the slide show, and any other code,
	 * including THUMBNAIL_INVALIDATE, refreshes the thumbnails.
	 */
	private static final int THUMBNAIL_INVALIDATE 			= 0;
	private static final int SLIDE_SHOW_EVENT					= 1;

	public static float THUMBNAIL_QUALITY = 0.4f;

	/**
	 * Created only after a full load when the engine reports a bookmark page above 0; onDestroy
	 * dismisses and clears it.
	 */
	private BookmarkPopup mRecentBookmarkPopup;

	private SlideMasterThumbnailManager mSlideMasterThumbnailManager = null;		// 슬라이드 마스터 썸네일 매니저

	private GalroTorManager mGalroTorManager		= null;		// 슬라이드 썸네일 매니저

	private ImageButton mSlideNoteButton						= null;		// 슬라이드 노트 버튼

	/**
	 * Created lazily by initSlideNote the first time showSlideNote runs, so null means the note
	 * has never been opened; isShowingSlideNote checks for this.
	 */
	private SlideNoteController mSlideNoteManager				= null;		// 슬라이드 노트 매니저
	private ImageButton mSlideNoteCloseButton 					= null;
	private ConstraintLayout mSlideNoteLayout 					= null;
	private ExEditText mSlideNoteEditText 						= null;

	/**
	 * Start slide handed from onSlideShowStart or onSlidePreviewStart to the activity launch; it
	 * is kept in a field because the slide show starts later, from a mDelayHandler message.
	 */
	private int mStartFromCurrentPage = 1;
	/**
	 * Pen settings written into the slide show intent and read back from its result; built in
	 * onActivityCreated and rebuilt on demand if still null.
	 */
	private SlideShowPenSettings mSlideShowPenDrawOption;

	/**
	 * Overwritten from FeatureConfig when a document opens and from the SMART_GUIDES command; the
	 * engine reads it through isDrawSmartGuides.
	 */
	private boolean mbSmartGuides 								= true;
	/**
	 * One-shot preview flags: onSlideShowActivity puts each into the intent and then resets it to
	 * false, so a flag applies to one launch only.
	 */
	private boolean mSlideShowTransitionPreview;
	private boolean mSlideShowAnimationPreview;

	/**
	 * Continuous page view state captured just before a slide show or preview starts;
	 * onActivityResult compares it to choose the screen mode to restore, then sets it back to 0.
	 */
	protected int mBeforeSlideShowForScreenMode					= 0;

	// slide show 설정된 페이지
	private int m_nStartPage 							= -1;
	/**
	 * Range sent with the slide show intent; -1 until setSlideShowRange runs, then 1..total for a
	 * full show or the requested pair for a partial one.
	 */
	private int m_nEndPage 								= -1;

	//slide show 이전 설정된 페이지
	private int m_nPreSettedStartPage 					= -1;
	private int m_nPreSettedEndPage 					= -1;

	/**
	 * onPlayVideo asks this whether the selected video is a network one and whether it should
	 * loop.
	 */
	private final SlideShowInfo exEvInterface			= new SlideShowInfo();

	/**
	 * Shared instance from EffectAnimationManager.getInstance; onDrawBitmap records each engine
	 * event type in it, and finalizePPTMainActivity releases it.
	 */
	private EffectAnimationManager mSlideAnimationManager = null;

	/**
	 * Both handlers post to the thread that creates the fragment and hold it through a
	 * WeakReference, so pending messages do not keep a destroyed fragment alive; onDestroy sets
	 * mHandler to null, while mDelayHandler is final and stays set.
	 */
	private final PptDelayHandler mDelayHandler					= new PptDelayHandler(this);
	private PptMainHandler mHandler								= new PptMainHandler(this);

	/**
	 * Message codes for mHandler: 5 shows and scrolls the thumbnail panel, 7 opens the slide note.
	 */
	private final int MSG_SHOW_SLIDE_MANAGE 			= 5;
	private final int MSG_SHOW_SLIDE_NOTE_SHOW 			= 7;

	/**
	 * Forwards to pptMainHandleMessage only while the fragment can still be reached; once the
	 * fragment has been collected, the message does nothing.
	 */
	private static class PptMainHandler extends Handler {
		private final WeakReference<PPTMainFragment> fragmentRef;

		PptMainHandler(PPTMainFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			PPTMainFragment fragment = fragmentRef.get();
			if (fragment != null) {
				fragment.pptMainHandleMessage(msg);
			}
		}
	}

	/**
	 * Same weak forwarding as PptMainHandler, but into pptDelayHandleMessage.
	 */
	private static class PptDelayHandler extends Handler {
		private final WeakReference<PPTMainFragment> fragmentRef;

		PptDelayHandler(PPTMainFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			PPTMainFragment fragment = fragmentRef.get();
			if (fragment != null) {
				fragment.pptDelayHandleMessage(msg);
			}
		}
	}

	/**
	 * hideSlideNote sends THUMBNAIL_INVALIDATE here after a note closes, so the thumbnails redraw
	 * in a later message.
	 */
	public void pptDelayHandleMessage(Message msg) {
		if( msg.what == SLIDE_SHOW_EVENT )
		{
			// Uses the start slide that onSlideShowStart stored just before it sent the message.
			onSlideShowActivity(mStartFromCurrentPage);
		}
		else
		{
			mGalroTorManager.refreshThumbnails();
		}
	}

	public void pptMainHandleMessage(Message msg) {
		// Drops messages that arrive while the host is finishing.
		if (isFinishing())
			return;

		switch( msg.what )
		{
			// showSlideManage removes pending copies before sending this, so a burst of requests
			// becomes one panel show and one scroll.
			case MSG_SHOW_SLIDE_MANAGE:
				mGalroTorManager.showPanelForOrientation();
				mGalroTorManager.scrollToCurrent();
				break;
			// Arrives 250 ms after the SLIDE_NOTE on command, which fires
			// ON_SURFACE_VIEW_BACKGROUND_CHANGED first.
			case MSG_SHOW_SLIDE_NOTE_SHOW:
				showSlideNote();
				break;
		}
	}

	@Override
	protected void onCreateBase() {
		// The same EvBaseView serves as both the surface view and the base view, and both fields
		// are set before onCreateBaseExt and the helper constructors run.
		EvBaseView view = (EvBaseView) this.findViewById( R.id.EvBaseView );
		mSurfaceView 	= view;
		mView 			= view;

		onCreateBaseExt();
		mDocFunction 	= new DocEditFunction(PPTMainFragment.this);
		mGestureCtrl	= new GestureController(PPTMainFragment.this);
		mPrintHelper 	= new PrintHelper(this);
	}

	@Override
	protected void onCreateExtension() {
		SlideMenuController slideMenuController = new SlideMenuController(getApplicationContext());
		setMainActionBar(slideMenuController);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mStyleType = ThemeUtil.DocumentType.eSlide;
		LayoutInflater themedInflater = ThemedInflater.wrap(inflater, this);
		View view = themedInflater.inflate(R.layout.main_slide_view, container, false);

		// The root must be an OfficeRootFrameLayout so this fragment receives its dispatched touch
		// events; any other root type throws IllegalArgumentException.
		if(view instanceof OfficeRootFrameLayout) {
			((OfficeRootFrameLayout)view).setOnDispatchTouchEvent(this);
		} else {
			throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");
		}
		// On tablets the main drawer is locked closed, so it cannot be swiped open.
		if(Utils.isTablet(getApplicationContext())) {
			DrawerLayout drawer = (DrawerLayout) view.findViewById(R.id.main_drawer);
			drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// A DocumentLoadException from the base setup finishes the host and skips all the slide
		// setup below, so none of the managers get created.
		try {
			super.onActivityCreated(savedInstanceState);
		} catch ( DocumentFragment.DocumentLoadException e )
		{
			finish();
			return;
		}

		LayoutInflater li = LayoutInflater.from( getActivity() );
		li = ThemedInflater.wrap(li, this);
		// The thumbnail manager is created here and not in onCreateView; every method that uses
		// mGalroTorManager depends on this having run.
		mGalroTorManager = new GalroTorManager();
		mGalroTorManager.initialize(this, li);
		mSlideMasterThumbnailManager = new SlideMasterThumbnailManager();
		mSlideMasterThumbnailManager.setFunction(this);

		mSlideNoteButton = (ImageButton)findViewById( R.id.slide_note_btn );

		// Phones hide the slide note button. On other devices it fires SLIDE_NOTE on, which comes
		// back through onUiCommandResult.
		if( Utils.isPhone(getActivity()) ) {
			mSlideNoteButton.setVisibility(View.GONE);
		} else {
			mSlideNoteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mUiCommandManager.fireAction(CommandIds.SLIDE_NOTE, EvCommandParams.makeOnParam());
				}
			});
		}

		// The add buttons are hidden in view mode and on tablets; setViewMode toggles them again
		// on phones.
		if( isViewMode() || Utils.isTablet(getApplicationContext()) )
			mGalroTorManager.setAddButtonsVisibility( View.GONE );

		// Applies the current orientation once, so the panels and the title bar start in the
		// matching state.
		onOrientationChanged(getResources().getConfiguration().orientation);
		mView.requestFocus();

		// State 1 marks the document dirty at once; onUpdateSlideListForMovePage syncs thumbnails
		// only for dirty documents.
		if (mDocInfo.getState() == 1)
			mDocInfo.markDirty();

		initPenOption();
		mSlideAnimationManager = EffectAnimationManager.getInstance();
		// The command policy needs the gesture controller and the doc info, and both are already
		// set at this point.
		mCommandEnableRule = new SlideCommandPolicy(mGestureCtrl, mDocInfo);
	}

	@Override
	public void onDestroy() {
		// Without initialised doc info, only the base teardown runs and the slide managers below
		// are left alone.
		if (mIsNotDocInfoInit) {
			super.onDestroy();
			return;
		}
		// After this, showSlideManage finds mHandler null and does nothing.
		mHandler = null;

		// Stops any playing video before the frame layout is destroyed and dropped.
		if (mVideoFrameLayout != null) {
			onStopVideo();
			mVideoFrameLayout.onDestroy();
			mVideoFrameLayout = null;
		}
		finalizePPTMainActivity();

		if( mRecentBookmarkPopup != null ) {
			mRecentBookmarkPopup.dismiss();
			mRecentBookmarkPopup = null;
		}
		super.onDestroy();
	}

	/**
	 * Thumbnails are cleared before the manager reference is dropped, and the shared animation
	 * manager obtained in onActivityCreated is released last.
	 */
	protected void finalizePPTMainActivity() {

		if(mGalroTorManager != null) {
			mGalroTorManager.clearThumbnails();
			mGalroTorManager = null;
		}

		if (mSlideMasterThumbnailManager != null)
			mSlideMasterThumbnailManager = null;

		if (null != mSlideNoteManager) {
			mSlideNoteManager.finalize();
			mSlideNoteManager = null;
		}

		EffectAnimationManager.release();
	}

	/**
	 * 초기 펜 세팅 값을 저장한다.
	 */
	private void initPenOption()
	{
		mSlideShowPenDrawOption = new SlideShowPenSettings(getContext());
	}

	@Override
	protected boolean hideChildActionBar() {

		// When the base class had no child action bar to hide, the add button state is refreshed
		// instead; the method returns true in both cases.
		if(!super.hideChildActionBar()) {
			resetSlideManageButtonEnable();
		}

		return true;
	}

	@Override
	protected boolean hideCalculator() {
		// After the calculator closes, an open panel is shown again; otherwise only the panel
		// button comes back.
		boolean hidden = super.hideCalculator();
		if (hidden) {
			// Passing false skips the calculator-fragment check in restoreThumbnailPanels while
			// the calculator is closing.
			if (mGalroTorManager.isPanelOpen())
				restoreThumbnailPanels(false);
			else
				mGalroTorManager.setButtonVisibility(View.VISIBLE);
		}
		return hidden;
	}

	@Override
	public void initCalculator() {
		// Closes the inline menu, note and keyboard and repaints the surface background before the
		// calculator opens; the panel and its button are hidden after the base setup.
		hideInlineMenu();
		hideSlideNote();
		hideIme();
		onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
		super.initCalculator();
		hideThumbnailPanelAndButton();
	}

	private void hideIme() {
		new ImmManager(getActivity()).hideForcedIme();
	}

	@Override
	public void onResume()
	{
		// Only when the feature flag asks for it and Utils.isAboveR holds is the surface
		// background event sent, and it goes out before the base resume.
		if (FeatureConfig.needsSurfaceRefreshOnResume()) {
			if (Utils.isAboveR()) {
				onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0, 0);
			}
		}

		super.onResume();

	}

	@Override
	public void setEngineListener()
	{
		// Registers this fragment for engine callbacks, with mDocFunction as the third listener,
		// and then as the middle listener of ISetListener; onActivityResult registers that middle
		// listener again after a slide show.
		EvInterface.getInterface().ISetEngineListener( this, this, mDocFunction);

		EvInterface.getInterface().ISetListener( null, this, null);
	}

	@Override
	protected void setEngineClearListener() {

		// Clears all three engine listeners that setEngineListener registered.
		EvInterface.getInterface().ISetEngineListener(null, null, null);
	}

	@Override
	protected void onSyncEngineBitmap() {
		super.onSyncEngineBitmap();

		// For state 1 the engine view mode is set to 4, the same mode restored after a slide show
		// or preview.
		if (mDocInfo.getState() == 1)
			EvInterface.getInterface().ISetViewMode(4);

		// Asks the doc function for the page thumbnail once the engine bitmap is in sync.
		mDocFunction.handleDocEvent(DocCommand.GET_PAGE_THUMBNAIL);

		// The action bar screen event is posted to mDocHandler, so it runs after the current
		// message finishes.
		mDocHandler.post(new Runnable() {
			@Override
			public void run() {
				getMainActionBar().handleEvent(ActionBarEvent.CHANGE_SCREEN_FIRST);
			}
		});
	}

	@Override
	protected void onOpenComplete() {

		super.onOpenComplete();

		// The memo icon is set to size 35 only when the large icon feature is on; memo view mode 1
		// is set in every case.
		if( FeatureConfig.useLargeMemoIcon() )
			mEvInterface.ISetMemoIconSize(35);

		mEvInterface.ISetMemoViewMode(1);
		setSmartGuides();
		// Panels reload after smart guides are applied; slide master thumbnails load only when the
		// feature flag allows it.
		mGalroTorManager.reloadPanels();

		if (FeatureConfig.isFeatureAvailable())
			mSlideMasterThumbnailManager.loadThumbnailItems();

		// Animation mode is switched on in a later mHandler message, after open completion
		// returns.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mEvInterface.ISelectAnimationMode(true);
			}
		});

		CMLog.endTimeTrace("onOpenComplete", mStartTime);
	}

	@Override
	protected void onTotalLoadComplete() {
		super.onTotalLoadComplete();

		// Takes a snapshot of the current page for the dummy view and schedules the thumbnail
		// panel to show.
		setDummyViewForThumbnailPanel();

		if (mIsContentSearch && getOrientation() == Configuration.ORIENTATION_PORTRAIT)
			mGalroTorManager.togglePanel(false, false);

		// The popup is placed below the status bar, the main action bar and the notification top
		// margin; for example, a 24 px status bar, a 56 px bar and an 8 px margin give an 88 px
		// offset.
		if (EvInterface.getInterface().IBookmarkInfo().nPage > 0) {
			int topMargin = Utils.getStatusBarHeight(getWindow()) + getMainActionBar().getHeight();
			topMargin += getResources().getDimensionPixelSize(R.dimen.common_notification_top_margin);
			mRecentBookmarkPopup = new BookmarkPopup(getActivity(), findViewById(android.R.id.content), topMargin);
			mRecentBookmarkPopup.show();
		}
		mEvInterface.ISetSlidePageMoveNoAnimation(FeatureConfig.isSlidePageMoveNoAnimation());
	}

	/**
	 * A null base result ends here; a flagged MEMO_INSERT result goes straight into memo editing
	 * through showMemo.
	 */
	@Override
	public ActionResult onCommand(String command, Bundle args) {

		ActionResult result = super.onCommand(command, args);

		if (result == null) {
			return null;
		}

		if (result.isFlagged() && CommandIds.MEMO_INSERT.equals(command)) {
			showMemo();
		}

		return result;
	}

	@Override
	protected void prepareCommandParams(String command, Bundle params) {
		// Adds page arguments before the base class fills in the rest: SLIDE_SHOW_FROM_START
		// always gets page 0, and the commands listed in isPrepareCommand get the engine's current
		// page.
		if (command.equals(CommandIds.SLIDE_SHOW_FROM_START)) {
			params.putInt("slide-page", 0);
		} else if (isPrepareCommand(command)) {
			// For example, with the engine on page 3, SLIDE_DELETE carries slide-page 3.
			params.putInt("slide-page", mEvInterface.IGetConfig().nCurPage);
		} else if (command.equals(CommandIds.MEMO_EDIT)) {
			// Memo editing is told whether the document is in view mode; hyperlink editing gets
			// the total page count.
			params.putBoolean("view_mode", mDocFunction.isViewMode());
		} else if (command.equals(CommandIds.HYPERLINK_EDIT)) {
			params.putInt("slide-total-page", mEvInterface.IGetConfig().nTotalPages);
		}
		super.prepareCommandParams(command, params);
	}

	// 현재 슬라이드 페이지가 필요한 명령인지 확인
	private boolean isPrepareCommand(String command) {
		// Uses exact string matches only, so a command missing from this list gets no slide-page
		// from prepareCommandParams.
		return command.equals(CommandIds.SLIDE_SHOW_FROM_CURRENT) || command.equals(CommandIds.SLIDE_MOVE_DOWN)
				|| command.equals(CommandIds.SLIDE_DELETE) || command.equals(CommandIds.SLIDE_TRANSITION_PREVIEW)
				|| command.equals(CommandIds.SLIDE_DUPLICATE) || command.equals(CommandIds.SLIDE_HIDE)
				|| command.equals(CommandIds.SLIDE_MOVE_UP) || command.equals(CommandIds.SLIDE_LAYOUT)
				|| command.equals(CommandIds.SLIDE_ANIMATION) || command.equals(CommandIds.SLIDE_TRANSITION)
				|| command.equals(CommandIds.ANIMATION_ATTRIBUTE) || command.equals(CommandIds.SLIDE_OBJECT_BACKGROUND)
				|| command.equals(CommandIds.TRANSITION_APPLY_ALL);
	}

	@Override
	protected void onLocaleChanged(int type) {

		// Re-applies the note hint text in the new locale while the note is visible.
		if(isShowingSlideNote())
			mSlideNoteManager.applyHint();

		// Screen mode is 1 for landscape and 0 otherwise; the engine redraws at the view's current
		// size before the base class handles the locale.
		int screenMode 	= mView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		mEvInterface.IChangeScreen(screenMode, mView.getWidth(), mView.getHeight(), 0);

		super.onLocaleChanged(type);
	}

	@Override
	public boolean isPassWord() {

		// Remote documents count as password documents; the same value goes to the slide show as
		// PASSWORD_DOCUMENT.
		return mDocInfo.isRemote();
	}

	@Override
	public MainInlineMenu getInlineMenu() {
		// Built on the first request and reused afterwards; performRibbonControl relies on it
		// existing.
		if (mEditorInlineMenu == null) {
			mEditorInlineMenu = new SlideEditorMainInlineMenu(this, mView);
		}
		return mEditorInlineMenu;
	}

	@Override
	public EffectAnimationManager getSlideAnimationManager() {
		return mSlideAnimationManager;
	}

	/**
	 * engine을 통해 메모 편집 진입.(Event)
	 */
	private void showMemo()
	{
		// Closes the inline menu and the slide note first; nothing opens when MemoController has
		// no current memo id (-1).
		hideInlineMenu();

		// slide note 닫기
		hideSlideNote();

		if (MemoController.getInstance().getMemoId() == -1)
			return;

		Bundle memoParams = new Bundle();
		onCommand(CommandIds.MEMO_EDIT, memoParams);
	}

	@Override
	protected void doPenDraw() {
		super.doPenDraw();
		// Sends the pen drawing event with param 1, which onActivityEvent passes to the base class
		// without enabling the add buttons.
		onActivityEvent(ActivityEvent.eOnInfraPenDrawing, 1, 0, 0, 0, 0);
	}

	@Override
	public void onActionBarEvent(int event, Object... params) {
		// Action bar event 4 opens the online video dialog; every other event goes to the base
		// class.
		if (event != 4) {
			super.onActionBarEvent(event, params);
		} else {
			startInsertOnlineVideoActivity();
		}
	}

	private void startInsertOnlineVideoActivity() {
		// Launched through the DocumentFragment in R.id.fragment with request code 65;
		// onActivityResult handles its RESULT_OK by inserting the returned URL.
		Intent intent = new Intent(getActivity(), InsertOnlineVideoDialog.class);
		((DocumentFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment))
				.onDialogWithIntent(DialogType.INSERT_ONLINE_VIDEO, intent, 65, "insert_online_video");
	}

	@Override
	public void onActivityEvent(ActivityEvent event, int param, int param2, int param3, int param4, Object ... objParams) {

		// Several insert cases read a Boolean from objParams[0]; a missing, null or non-Boolean
		// value falls back to false through the catch.
		Bundle params = null;
		boolean overflowLine = false;

		switch (event) {
			// A video play result turns SLIDE_VIDEO_PLAY off and returns without calling the base
			// handler.
			case ON_RESULT_SLIDE_VIDEO_PLAY:
				params = new Bundle();
				params.putBoolean("on", false);
				onCommand(CommandIds.SLIDE_VIDEO_PLAY, params);
				return;

			// Chart insertion opens the chart drop-down in the insert ribbon category instead of
			// running a command.
			case ON_INSERT_BLANK_CHART:
				performRibbonControl( "insert", DdChart.class.getSimpleName());
				return;

			case ON_INSERT_BLANK_TABLE:
				params = new Bundle();
				// Placeholder tables pass the document type and id_place_holder to the TABLE
				// command.
				params.putInt("doc-type", mDocInfo.getDocType());
				params.putBoolean("id_place_holder", true);
				onCommand(CommandIds.TABLE, params);
				return;

			case ON_INSERT_BLANK_CAMERA:
				try {
					overflowLine = (Boolean) objParams[0];
				} catch (Exception e) {
					overflowLine = false;
				}

				// Camera and image send one Boolean to the doc function; gallery adds two more
				// flags, false and true.
				mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, event, overflowLine);
				break;

			case ON_INSERT_BLANK_GALLERY:
				try {
					overflowLine = (Boolean) objParams[0];
				} catch (Exception e) {
					overflowLine = false;
				}

				mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, event, overflowLine, false, true);
				break;

			case ON_INSERT_BLANK_IMAGE:
				try {
					overflowLine = (Boolean) objParams[0];
				} catch (Exception e) {
					overflowLine = false;
				}

				mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, event, overflowLine);
				break;

			case ON_INSERT_BLANK_VIDEO:
				overflowLine = false;
				try {
					overflowLine = (Boolean) objParams[0];
				} catch (Exception ignore) {
				}

				// Only document type 20 dispatches video insertion; any other type shows a
				// not-supported toast. Video passes true as the trailing flag, and the movie case
				// passes false.
				if( mEvInterface.IGetDocType() == 20 )
				{
					mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, event, overflowLine, true);
				}
				else
				{
					ToastHelper.instance.showToast(getActivity(), R.string.po_msg_not_support_app);
				}
				break;

			case ON_INSERT_BLANK_MOVIE:
				overflowLine = false;
				try {
					overflowLine = (Boolean) objParams[0];
				} catch (Exception ignore) {
				}

				if( mEvInterface.IGetDocType() == 20 )
				{
					mDocFunction.dispatchEvent(EventSource.ACTIVITY_EVENT, event, overflowLine, false);
				}
				else
				{
					ToastHelper.instance.showToast(getActivity(), R.string.po_msg_not_support_app);
				}
				break;

			// With no break here, every pen event also reaches the base handler; any param other
			// than 1 first re-enables the add buttons.
			case eOnInfraPenDrawing:
				if (param != 1)
					mGalroTorManager.setAddButtonsEnabled(true);
			default:
				super.onActivityEvent(event, param, param2, param3, param4, objParams);
				break;
		}
	}

	public void onUndoOrRedo( boolean bUndo, int nEditType, int nSubType, int nObjId )
	{
		// Lets the thumbnail manager update its list for the undone or redone edit, then refreshes
		// the ribbon.
		mGalroTorManager.onUndoRedo( bUndo, nEditType, nSubType, nObjId);

		mRibbonUpdateHelper.updateRibbon("");
	}

	@Override
	public boolean functionOfShortcuts(KeyEvent event) {

		// Only F5 reads the Shift state.
		final int metaState = event.getMetaState();
		boolean isShiftPressed = (metaState & KeyEvent.META_SHIFT_ON) != 0;

		final int keycode = event.getKeyCode();

		switch( keycode )
		{
			// Shortcut key : D
			case KeyEvent.KEYCODE_D:
			{
				mGalroTorManager.refreshSlideList();
			}
			break;

			// Shortcut key : KEYCODE_ESCAPE
			case KeyEvent.KEYCODE_ESCAPE:
			{
				// Escape returns false only when there was no thumbnail popup to dismiss, which
				// leaves the key unhandled.
				if(mGalroTorManager.dismissPopup() == false) {
					return false;
				}
			}
			break;

			// Shortcut key : f5
			case KeyEvent.KEYCODE_F5: {
				// F5 first resets to a full show with (-1, -1); plain F5 starts at slide 1, and
				// Shift+F5 starts at item count + 1, so 10 items give 11.
				setSlideShowRange(-1, -1);
				if(isShiftPressed == false) {
					onSlideShowStart(1);
				}
				else {
					onSlideShowStart(mGalroTorManager.getItemCount() + 1);
				}
			}
			break;

			// Shortcut key : M - 새 슬라이드 삽입
			case KeyEvent.KEYCODE_M: {
				Bundle params = new Bundle();

				// Inserts a slide with layout index 2 from master layout index 0.
				params.putInt("slide-layout-index-list", 2);
				params.putInt("slide-master-layout-index-list", 0);

				onCommand(CommandIds.SLIDE_INSERT, params);
			}break;

		}

		// Keys not matched above are also reported as handled.
		return true;
	}

	/**
	 * Document에 맞는 Resource id 문자열을 리턴합니다.
	 *
	 * @param resId Resource id number
	 * @return Resource id string
	 */
	@Override
	public String onGetResId(int resId)
	{
		// Ids with no case, such as 4 to 15, 21, 29 and 43, leave resIdStr null and fall through
		// to the base class.
		Resources resource = getResources();
		String resIdStr = null;

		switch(resId)
		{
			case 1:	resIdStr = resource.getString(R.string.po_new_ppt_add_title);			break;//제목 추가
			case 2:	resIdStr = resource.getString(R.string.po_new_ppt_add_subtitle);		break;//부제 추가
			case 3:	resIdStr = resource.getString(R.string.po_new_ppt_add_text);			break;//텍스트 추가

			// 컨텍스트 탭 리소스. 슬라이드만.
			case 16:	resIdStr = resource.getString(R.string.string_slide_type_chart);		break;
			case 17:	resIdStr = resource.getString(R.string.string_slide_type_table);		break;
			case 18:	resIdStr = resource.getString(R.string.string_slide_type_media);		break;
			case 19:	resIdStr = resource.getString(R.string.string_slide_type_picture);		break;
			case 20:	resIdStr = resource.getString(R.string.string_slide_type_camera);		break;

			//	마스터 보기 리소스. 슬라이드 마스터만
			case 22:	resIdStr = resource.getString(R.string.string_slide_master_type_master_title);		break;
			case 23:	resIdStr = resource.getString(R.string.string_slide_master_type_master_subtitle);	break;
			case 24:	resIdStr = resource.getString(R.string.ribbon_category_tab_contextual_chart);		break;
			case 25:	resIdStr = resource.getString(R.string.ribbon_category_tab_contextual_table);		break;
			case 26:	resIdStr = resource.getString(R.string.string_slide_master_type_media);				break;
			case 27:	resIdStr = resource.getString(R.string.ribbon_category_tab_contextual_image);		break;
			case 28:	resIdStr = resource.getString(R.string.ribbon_take_picture);						break;

			case 30:	resIdStr = resource.getString(R.string.ribbon_word_footer);						break;
			case 31:	resIdStr = resource.getString(R.string.string_slide_master_name_office_theme);	break;
			case 32:	resIdStr = resource.getString(R.string.string_slide_master_name_title);			break;
			case 33:	resIdStr = resource.getString(R.string.string_slide_master_name_obj);			break;
			case 34: 	resIdStr = resource.getString(R.string.string_slide_master_name_sechead); 		break;
			case 35:	resIdStr = resource.getString(R.string.string_slide_master_name_twoobj);  		break;
			case 36:	resIdStr = resource.getString(R.string.string_slide_master_name_twotext_twoobj); break;
			case 37:	resIdStr = resource.getString(R.string.string_slide_master_name_titleonly); 	break;
			case 38:	resIdStr = resource.getString(R.string.fm_msg_blank); 							break;
			case 39:	resIdStr = resource.getString(R.string.string_slide_master_name_objtx); 	break;
			case 40:	resIdStr = resource.getString(R.string.string_slide_master_name_pictx); 	break;
			case 41:	resIdStr = resource.getString(R.string.string_slide_master_name_vertx); 	break;
			case 42:	resIdStr = resource.getString(R.string.string_slide_master_name_vertitle_and_tx); 	break;
			case 44:	resIdStr = resource.getString(R.string.string_slide_master_object_1_depth); 	break;
			case 45:	resIdStr = resource.getString(R.string.string_slide_master_object_2_depth); 	break;
			case 46:	resIdStr = resource.getString(R.string.string_slide_master_object_3_depth); 	break;
			case 47:	resIdStr = resource.getString(R.string.string_slide_master_object_4_depth); 	break;
			case 48:	resIdStr = resource.getString(R.string.string_slide_master_object_5_depth); 	break;
			case 49:	resIdStr = resource.getString(R.string.string_slide_master_name_user_design);		break;

			case 350: resIdStr = resource.getString(R.string.dm_chart_layout_title); 			break;
	        case 351: resIdStr = resource.getString(R.string.dm_chart_layout_axis_title); 		break;
	        case 352: resIdStr = resource.getString(R.string.string_chart_data_ver_column); 	break;

	        case 353: resIdStr = resource.getString(R.string.ribbon_etc); 	break;
		}

		if(resIdStr == null)
		{
			resIdStr = super.onGetResId(resId);
		}

		return resIdStr;
	}

	@Override
	public int onActivityMsgProc( int msgType, int arg1, int arg2, int arg3, int arg4, Object obj ) {

		switch ( msgType ) {
		// Message 72 only acts with object type 0 (getSlop). It shows the title bar and restores thumbnails
		// only when the caret frame type is not 2, 4 or 5, the caret flag is not 1, and a ribbon
		// panel exists and is collapsed.
		case 72:
			if(getBaseView().getGestureProc().getSlop() == 0)
			{
				EV.CARET_INFO caretInfo = mEvInterface.IGetCaretInfo_Editor();
				int nFrameType = caretInfo.nFrameType;

				if (nFrameType != 2
						&& nFrameType != 4
						&& nFrameType != 5
						&& caretInfo.bCaret != 1 && mRibbonPanel != null
						&& !mRibbonPanel.isPanelExpanded()) {
					showTitleBar();
					if (!mGalroTorManager.isPanelOpen())
						restoreThumbnailPanels(true);
				}
			}
			break;

		// Message 9 closes the note and the calculator. Unless the runtime feature is on, the
		// panel is marked hidden and hidden on phones, and the base class still handles the
		// message.
		case 9:
			hideSlideNote();
			hideCalculator();
			if (!FeatureConfig.isRuntimeEnabled()) {
				mGalroTorManager.setPanelShown(false);
				hideThumbnailPanelAndButton();
			}
			return super.onActivityMsgProc(msgType, arg1, arg2, arg3, arg4, obj);

		// Message 10 shows the title bar, clears view focus for object type 6, and restores an
		// active thumbnail panel before the base class handles it.
		case 10:
			showTitleBar();
			if (getBaseView().getGestureProc().getSlop() == 6)
				mView.clearFocus();
			if (mGalroTorManager.isPanelOpen())
				restoreThumbnailPanels(true);
			return super.onActivityMsgProc(msgType, arg1, arg2, arg3, arg4, obj);

		// Message 5 gives subclasses the new surface bounds first, then lets the base class handle
		// it, and then relays out the panels for the new size.
		case 5:
			onSurfaceChanged( arg1, arg2, arg3, arg4);
			super.onActivityMsgProc(msgType, arg1, arg2, arg3, arg4, obj );
			mGalroTorManager.relayoutPanels();
			break;

		case 67:
			return ( getVideoManager() != null ) ? getVideoManager().getVideoStatus() : 0;	// 0 = video has stopped.

		// Returns 1 when onPlayVideo reports true, which includes the network and blocked-file
		// paths, and 0 otherwise.
		case 68:
			return onPlayVideo() ? 1 : 0;

		// obj must be an Integer here; the status is dropped when there is no video manager.
		case 69:
			if ( getVideoManager() != null )
				getVideoManager().setVideoStatus( (Integer)obj );
			break;
			default:
				return super.onActivityMsgProc(msgType, arg1, arg2, arg3, arg4, obj);
		}
		// Messages that break out of the switch report 1.
		return 1;
	}

	// 하위 클래스에서 사용할 수 있도록 남겨둔다.
	protected void onSurfaceChanged( int nNewX, int nNewY, int width, int height) {
	}

	@Override
	public void onBeforeRibbonExpand() {
		// On phones the note is also closed and video stopped, with its controls kept, before the
		// ribbon expands; every device hides the panel and, in phone landscape, the title bar.
		if (Utils.isPhone(getApplicationContext())) {
			hideSlideNote();
			onStopVideoWithOutRemoveCtrl();
		}
		hideThumbnailPanelAndButton();
		hideTitleBarIfLandscape();
		super.onBeforeRibbonExpand();
	}

	@Override
	protected void onPageMove( int nEditType, int arg2, int arg3) {
		super.onPageMove( nEditType, arg2, arg3);
		if (mRibbonUpdateHelper != null)
			mRibbonUpdateHelper.updateRibbon("");
	}

	/**
	 * After a paste a visible note reloads from the engine; selecting a thumbnail saves it
	 * instead.
	 */
	@Override
	public void checkSlideNoteOnPaste() {
		if( isShowingSlideNote() )
			mSlideNoteManager.loadNote();
	}

	@Override
	public void checkSlideNoteOnThumbnailSelect() {
		if( isShowingSlideNote() )
			mSlideNoteManager.saveNote();
	}

	@Override
	public void createThumbnailPopup(boolean show) {
		mGalroTorManager.showSlideMasterPopup(show, mSlideMasterThumbnailManager);
	}

	public void resetSlideManageButtonEnable() {
		mGalroTorManager.updateAddButtonState();
	}

	@Override
	protected void OnResultResizeObjActivity(Intent intent) {
		super.OnResultResizeObjActivity( intent );

        // Resize result type 4 makes the engine redraw the edit page bitmap; other types need
        // nothing more here.
        switch( intent.getIntExtra("type", 0) )
        {
        case 4:
            mEvInterface.IEditPageRedrawBitmap();
            break;
        }

	}

	/**
	 * Returns null after onDestroy.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * 엔진의 그리기 이벤트에 따라 슬라이드 노트와 썸네일 목록을 갱신한다.
	 */
	@Override
	public void onDrawBitmap(int eventType, int nParam1, int nParam2, int nParam3, int[] lParam2) {

		// Event 1034 is logged and ignored entirely, which skips the base handler and the
		// undo/redo check too.
		if( eventType == 1034 ) {
			CMLog.d(LOG_CAT, "Invalid call : onDrawBitmap");
			return;
		}

		// Event 323 stops video but keeps its controls, then carries on through the normal
		// handling.
		if( eventType == 323) {
			onStopVideoWithOutRemoveCtrl();
		}

		// Every event type that gets this far is recorded as the animation manager's last
		// operation.
		if (mSlideAnimationManager != null)
			mSlideAnimationManager.setLastOperation( eventType );

		switch( eventType )
		{
			// These types skip the slide list sync but still reach the base handler.
			case 44:
			case 262:
			case 292:
			case 293:
			case 522:
				break;

			case 2: {
				// Type 2 also ticks the frame-rate counter while it is running.
				if (mSurfaceView.getFPS().running) {
					mSurfaceView.getFPS().tick(System.currentTimeMillis());
				}
				onUpdateSlideListForMovePage();
				break;
			}

			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 27:
			case 61:
			case 284:
			case 1024:
				// These types also reload a visible note before the list is synced.
				if( isShowingSlideNote() )
					mSlideNoteManager.loadNote();
				onUpdateSlideListForMovePage();
				break;

			default:
				onUpdateSlideListForMovePage();
				break;
		}

		super.onDrawBitmap(eventType, nParam1, nParam2, nParam3, lParam2);

		// Edit status bits are 0x2 for undo, 0x1 for redo and 0x10 for redraw, and any one of them
		// refreshes the action bar. For example, status 0x12 sets undo and redraw.
		long nStatus = EditorController.getInstance().getEditStatus();

		boolean bUndo = (nStatus & 0x00000002) == 0x00000002;
		boolean bRedo = (nStatus & 0x00000001) == 0x00000001;
		boolean bRedraw = (nStatus & 0x00000010) != 0;

		//Event처리를 (nStatus)에 따라서 처리한다.
		if(bUndo || bRedo || bRedraw){
			//ActionBar 를 update한다.
			getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_UNDOREDO);
		}

		// Type 11 also schedules a thumbnail request with argument 0 after the base handling.
		if( eventType == 11) {

			mGalroTorManager.scheduleThumbnailRequest( 0 );
		}
	}

	/*************************************************************************
	 * 필수 Callback 메소드. extends PptEditorListener
	 *************************************************************************/

	@Override
	public void addLayout( int nPageNum, int nObjSize ) {

		// Pasted slides go into the thumbnail list at nPageNum.
		mGalroTorManager.pasteSlides( nPageNum, nObjSize );
	}

	@Override
	public int[] GetPageList() {
		// Returns a single-entry list holding item count + 1, and GetPageListCount matches it with
		// 1; for example, 8 thumbnails give {9}.
		return new int[] { mGalroTorManager.getItemCount()+ 1 };
	}

	@Override
	public int GetPageListCount() {
		return 1;
	}

	@Override
	public void changeLayout(int nPageIndex, int nPageCount) {
		mGalroTorManager.changeSlideLayout( nPageIndex, nPageCount);
	}

	@Override
	public boolean hasClipboardData() {
		// Clipboard availability comes from DocEditFunction.getFileInfo, so mDocFunction must be a
		// DocEditFunction, which onCreateBase makes it.
		return ((DocEditFunction)mDocFunction).getFileInfo();
	}

	/**
	 * The thumbnail size is the manager's paper size, the same values sent to the slide show
	 * intent.
	 */
	@Override
	public int getThumbnailHeight() {
		return mGalroTorManager.getPaperHeight();
	}

	@Override
	public int getThumbnailWidth() {
		return mGalroTorManager.getPaperWidth();
	}

	@Override
	public void OnPPTMasterFuncEvent(int event, boolean result) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == 7
				|| item.getItemId() == 8) {
			resetSlideManageButtonEnable();
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

	// -----------------------------------------------------------------------------------------------------------
	// Life Cycle callback Methods
	// -----------------------------------------------------------------------------------------------------------

	@Override
	public void onCalculatorDismiss() {
		// Panels are restored in a later message, after the base dismissal has finished;
		// restoreThumbnailPanels(true) still returns early while a calculator child fragment
		// remains.
		super.onCalculatorDismiss();
        mHandler.post( new Runnable() {
            @Override
            public void run() {
                restoreThumbnailPanels(true);
            }
        });
	}

	// SubActivity 결과
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CMLog.d(LOG_CAT, "[onActivityResult] requestCode : " + requestCode + ", resultCode : " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK runs the per-request branches; any other result only checks whether the
		// slide show asked the host to finish.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					// Request 65 comes from the online video dialog, and its STRING_URL is
					// inserted as media.
					case 65:
					{
						String url = data.getStringExtra("STRING_URL");
						insertOnlineVideo(url);
						break;
					}
					// These request codes are handed to the doc function as activity results.
					case 17:
					case 18:
					case 29:
					case 37:
					case 38:
						mDocFunction.dispatchEvent(EventSource.ACTIVITY_RESULT, requestCode, resultCode, data);
						break;
					// Request 11 is the slide show return: it unlocks resizing, registers the
					// editor listener again, restores pen settings from the result extras,
					// restores screen mode and view mode 4, and refreshes thumbnails and ribbon.
					case 11:
						mSurfaceView.setResizeLocked(false);
						mEvInterface.ISetListener(null, this, null );
						if( data != null ) {
							Bundle bundle = data.getExtras();

							if (mSlideShowPenDrawOption == null)
								initPenOption();
							mSlideShowPenDrawOption.restoreFromBundle(bundle, getContext());
						}

						// A nonzero saved mode forces screen mode 0 only when continuous view is
						// now off in portrait; a zero saved mode forces mode 1 only when
						// continuous view is now on.
						if( mBeforeSlideShowForScreenMode != 0 )
						{
							if( mEvInterface.IIsContinuePageView_Editor()==0 && getOrientation()==Configuration.ORIENTATION_PORTRAIT )
								mEvInterface.ISetScreenMode(0);
						}
						else
						{
							if( mEvInterface.IIsContinuePageView_Editor()==1 )
								mEvInterface.ISetScreenMode(1);
						}

						mEvInterface.ISetViewMode(4);
						// Reset so the next show captures a fresh value.
						mBeforeSlideShowForScreenMode = 0;
						onUpdateSlideListForMovePage();

						hideChildActionBar();
						mGalroTorManager.refreshThumbnails();
						if (mRibbonUpdateHelper != null)
							mRibbonUpdateHelper.updateRibbon("");
						break;
					// Request 45 is the preview return: the same restore, without pen settings,
					// listener registration or a ribbon refresh.
					case 45:
						mSurfaceView.setResizeLocked(false);
						if( mBeforeSlideShowForScreenMode != 0 )
						{
							if( mEvInterface.IIsContinuePageView_Editor()==0 && getOrientation()==Configuration.ORIENTATION_PORTRAIT )
								mEvInterface.ISetScreenMode(0);
						}
						else
						{
							if( mEvInterface.IIsContinuePageView_Editor()==1 )
								mEvInterface.ISetScreenMode(1);
						}

						mEvInterface.ISetViewMode(4);
						mBeforeSlideShowForScreenMode = 0;
						onUpdateSlideListForMovePage();
						hideChildActionBar();
						mGalroTorManager.refreshThumbnails();
						break;
				}
				break;
			default:
				// A slide show that ended with need_terminate closes the host as well.
				if (requestCode == 11 && data != null &&
						data.getBooleanExtra("need_terminate", false))
					finish();
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// The thumbnail background follows the new orientation, and a visible note recalculates
		// its height.
		mGalroTorManager.setThumbnailBackground( newConfig.orientation );

		if (isShowingSlideNote())
			mSlideNoteManager.resetLayoutHeight();
	}

	@Override
	public void onClickGalroTorOpenButton(View v) {
		// Opening the panel stops any playing video and repaints the surface background.
		onStopVideo();
		onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
	}

	/**
	 * When a playing video is stopped, the engine's modified flag is restored from the backup held
	 * by the frame layout, and back handling ends.
	 */
	private boolean onVideoBackPressed() {
		if (onStopVideo()) {
			mEvInterface.ISetForceDocumentModified(mVideoFrameLayout.m_bBackupDocModifiedFlag);
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {

		// Back is consumed in order: stop the video, dismiss a thumbnail popup, close the note
		// unless the back came from the action bar exit, and only then the base handler.
		if ( onVideoBackPressed() ) {
			return;
		}
		if (mGalroTorManager.dismissPopup()) {
			return;
		}

		if( isShowingSlideNote() && !mIsActionbarExitEvent) {

			hideSlideNote();

			// With the runtime feature on and the panel open, the panel is shown again after the
			// note closes.
			if(FeatureConfig.isRuntimeEnabled() && mGalroTorManager.isPanelOpen())
				showSlideManage();

			if (mRibbonUpdateHelper != null)
				mRibbonUpdateHelper.updateRibbon("");

			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onBeforeRibbonCollapse() {
		onStopVideoWithOutRemoveCtrl();
		restoreThumbnailPanels( true );
		showTitleBar();
		super.onBeforeRibbonCollapse();
	}

	@Override
	public void onPause() {
		// Saves a visible note before pausing, so its text reaches the engine.
		if( isShowingSlideNote() )
			mSlideNoteManager.saveNote();

		super.onPause();
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {

		super.onPrepareDialog(id, dialog);

		// Dialog 39 is removed once it is prepared, so it is built again the next time it is
		// shown.
		if (id == 39) {
			removeDialog(id);
		}
	}

	@Override
	public void onUiCommandResult(String command, Bundle params) {
		// Empty commands are ignored; a null bundle becomes an empty one, so the getters below
		// return their defaults.
		if (TextUtils.isEmpty(command)) {
			return;
		}

		if (params == null) {
			params = new Bundle();
		}

		// Both slide show commands reset to a full range and start at the prepared slide-page: 0
		// from the start, the current page otherwise.
		if (command.equals(CommandIds.SLIDE_SHOW_FROM_START) || command.equals(CommandIds.SLIDE_SHOW_FROM_CURRENT)) {
			mSlideShowTransitionPreview = false;
			setSlideShowRange(-1, -1);
			onSlideShowStart(params.getInt("slide-page", 0));
			return;
		} else if (command.equals(CommandIds.SLIDE_TRANSITION_PREVIEW)) {
			// Transition preview keeps the existing range and sets the one-shot flag that
			// onSlideShowActivity reads.
			mSlideShowTransitionPreview = true;
			onSlideShowStart(params.getInt("slide-page", 0));
			return;
		} else if (command.equals(CommandIds.SLIDE_PREVIEW)) {
			// The preview activity launches at once; thumbnails are refreshed only while the
			// manager exists.
			onSlidePreviewStart(params.getInt("slide-page", 0));

			if(mGalroTorManager == null)
				return;

			mGalroTorManager.refreshThumbnails();
			return;
		} else if (command.equals(CommandIds.SLIDE_THUMBNAIL_UPDATE)) {
			if(mGalroTorManager == null)
				return;

			mGalroTorManager.refreshThumbnails();
			return;
		} else if (command.equals(CommandIds.SLIDE_NOTE)) {
			// On repaints the background and shows the note 250 ms later through mHandler; off
			// hides the note and shows the panel for the orientation.
			if (params.getBoolean("on")) {
				onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_SLIDE_NOTE_SHOW, 250);
			} else {
				hideSlideNote();
				mGalroTorManager.showPanelForOrientation();
			}
			return;
		} else if (command.equals(CommandIds.MEMO_RESULT)) {
			// A true result opens memo editing. Otherwise memo-prev or memo-next asks whether to
			// move, and any other type does nothing.
			if( params.getBoolean("result", false) ) {
				showMemo();
			} else {
				final String type = params.getString("type", "");
				boolean prevMemo;
				if ("memo-prev".equals(type)) {
					prevMemo = true;
				} else if ("memo-next".equals(type)) {
					prevMemo = false;
				} else {
					return;
				}
				new CommonDialog.AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Slide)
						.setMessage(prevMemo ? R.string.memo_prev : R.string.memo_next)
						.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The moving-memo flag is set only around the SLIDE_MEMO_MOVE
								// fire, which sends 102 for previous and 101 for next.
								getSurfaceView().setMovingMemo(true);
								Bundle params = new Bundle();
								params.putInt("slide_memo_command", prevMemo ? 102 : 101);
								mEvCommandManager.fire(CommandIds.SLIDE_MEMO_MOVE, params);
								getSurfaceView().setMovingMemo(false);
							}
						})
						.setNegativeButton(R.string.cm_btn_cancel, null)
						.show();
			}
			return;
		} else if (command.equals(CommandIds.SPELL_CHECK)) {
			// Spell check and smart guide toggles only store the flag, which OnSpellCheck and
			// isDrawSmartGuides then read.
			mbSpellCheck = params.getBoolean("on");
			return;
		} else if (command.equals(CommandIds.SMART_GUIDES)) {
			mbSmartGuides = params.getBoolean("on");
			return;
		} else if (command.equals(CommandIds.SLIDE_VIDEO_PLAY)) {
			// On starts playback, and off pauses an existing frame layout.
			if( params.getBoolean("on", false) )
				onPlayVideo();
			else if( mVideoFrameLayout != null )
				mVideoFrameLayout.onPauseVideo();
			return;
		}

		super.onUiCommandResult(command, params);

	}

	@Override
	public void onHideKeyboard(View v) {

		// When the keyboard hides, the panels and title bar come back; onShowKeyboard does the
		// reverse and also closes the note.
		restoreThumbnailPanels( true );
		showTitleBar();
		super.onHideKeyboard(v);
	}

	@Override
	public void onShowKeyboard(View v) {
		hideSlideNote();
		hideThumbnailPanelAndButton();
		hideTitleBarIfLandscape();
		super.onShowKeyboard(v);
	}

	@Override
	public void onClickActionBarMenu() {
		// Opening the action bar menu closes the note and stops video while keeping its controls.
		super.onClickActionBarMenu();
		hideSlideNote();
		onStopVideoWithOutRemoveCtrl();
	}

	@Override
	public boolean onChangeEditMode(boolean bEditMode) {
		// Templates refuse edit mode; otherwise any video is stopped and the change is allowed.
		// mDocInfo must be a TemplateDocInfo.
		final TemplateDocInfo docInfo = (TemplateDocInfo) mDocInfo;
		if (docInfo.isTemplate()) {
			return false;
		}

		onStopVideo();

		return true;
	}

	@Override
	protected void doChangeActionMode(boolean bEditMode){
		// Acts only while the main action bar is shown; a refused edit mode falls back to view
		// mode.
		if ( getMainActionBar() != null && getMainActionBar().isShown())
		{
			if(!onChangeEditMode(bEditMode)) {
				bEditMode = false;
			}
			setViewMode(!bEditMode);
			changeStatusBar(bEditMode, R.color.slide_statusbar_color);
		}
	}

	/**
	 * Cases that break build a command and bundle that onCommand runs at the end; cases that
	 * return handle everything themselves.
	 */
	@Override
	public void onInlineMenuEvent(MainInlineMenuInterface.MENU menuType) {
		Bundle params = null;
		String command = null;
		switch (menuType) {
			case INSERT_MEMO:
			{
				params = new Bundle();
				// memo-author 갱신...
				params.putString("memo-author", FeatureConfig.getMemoAuthor(getContext()));
				command = CommandIds.MEMO_INSERT;
				break;
			}

			case EDIT_MEMO:
			case VIEW_MEMO:
			{
				showMemo();
				return;
			}

			case EDIT_HYPERLINK:
			{
				Bundle formatParams = getProperties(CommandIds.HYPERLINK_INFO);
				// Link types 1 and 5 to 9 edit as bookmark and all others as url; the current
				// hyperlink properties are copied into the params.
				int linkType = formatParams.getInt("hyperlink-link-type", 0);

				String subCommand;
				switch (linkType) {
					case 1:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						subCommand = "bookmark";
						break;
					default:
						subCommand = "url";
						break;
				}

				params = EvCommandParams.makeStringTypeParam(subCommand);
				EvCommandParams.copyHyperlinkParam(params, formatParams);
				command = CommandIds.HYPERLINK_EDIT;
				break;
			}
			case RUN_HYPERLINK:
			{
				params = EvCommandParams.makeStringTypeParam("run");

				command = CommandIds.HYPERLINK_INFO;
				Bundle formatParams = getProperties(command);
				EvCommandParams.copyHyperlinkParam(params, formatParams);
				int linkType = formatParams.getInt("hyperlink-link-type", 0);
				// Link types 1 and 5 to 9 run through HYPERLINK_INFO. Every other type is run as
				// HYPERLINK_EDIT with the same "run" parameters.
				switch (linkType) {
					case 1:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						break;
					default:
						command = CommandIds.HYPERLINK_EDIT;
						break;
				}
				break;
			}
			// The animation items open the add or list drop-down in the animation ribbon category.
			case ADD_ANIMATION: {

				String commandClass = DdAnimationAdd.class.getSimpleName();
				performRibbonControl("animation", commandClass);

				return;
				}
			case EDIT_ANIMATION: {

				String commandClass = DdAnimationList.class.getSimpleName();
				performRibbonControl("animation", commandClass);

				return;
			}
			default:
				super.onInlineMenuEvent(menuType);
				return;
		}
		onCommand(command, params);
	}

	/**
	 * Tablets drive the ribbon bar and phones the ribbon panel. The drop-down opens in a posted
	 * Runnable after the category update returns, and mEditorInlineMenu must already exist.
	 */
	private void performRibbonControl(String categoryId, final String dropDownName ) {

		mEditorInlineMenu.dismiss();

		if (Utils.isTablet(getActivity())) {

			mRibbonBar.update(categoryId);

			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					mRibbonBar.performDropDown(dropDownName);
				}
			});

		} else {

			mRibbonPanel.update(categoryId);
			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					mRibbonPanel.performDropDown(dropDownName);
				}
			});
		}
	}

	/**
	 * Syncs the thumbnail list to the current page only for dirty documents; clean documents skip
	 * it.
	 */
	private void onUpdateSlideListForMovePage() {

		if (!mDocInfo.isDirty())
			return;

		mGalroTorManager.syncCurrentPage();
	}

	@Override
	protected void onOrientationChanged(int newOrientation) {

		// On every orientation change the video stops, the panel button moves and any popup
		// closes.
		onStopVideo();

		mGalroTorManager.updateButtonPosition();
		mGalroTorManager.dismissPopup();

		// Phones with an expanded ribbon or a calculator child hide the landscape title bar, and
		// otherwise an open panel gets a snapshot and is shown again; other devices show an open
		// panel again unless a calculator is present.
		if( Utils.isPhone(getApplicationContext())) {
			if (mRibbonPanel != null && (mRibbonPanel.isPanelExpanded() || checkChildFragment(CalculatorFragment.class.toString()))) {
				hideTitleBarIfLandscape();
			} else {
				if (mGalroTorManager.isPanelOpen())
					setDummyViewForThumbnailPanel();
			}
		} else {
			if (mGalroTorManager.isPanelOpen() && !checkChildFragment(CalculatorFragment.class.toString()))
				setDummyViewForThumbnailPanel();
		}

		// Portrait hides the landscape panel and shows the phone title bar; landscape hides the
		// portrait panel.
		if( newOrientation == Configuration.ORIENTATION_PORTRAIT ) {
			mGalroTorManager.hideLandPanel();
			showTitleBar();
		}
		else {
			mGalroTorManager.hidePortPanel();
		}
		super.onOrientationChanged(newOrientation);
	}

	/**
	 * With restoreInkMenu true, a calculator child fragment blocks the restore; a landscape panel
	 * that is already shown also ends it here.
	 */
	private void restoreThumbnailPanels( boolean restoreInkMenu ) {

		if (checkChildFragment(CalculatorFragment.class.toString()) && restoreInkMenu)
			return;

		if (mGalroTorManager.isLandPanelShown()) {
			return;
		}
		mGalroTorManager.showPanelForOrientation();
	}

	/**
	 * Phones only: hides the panel for the current orientation and the panel button, while tablets
	 * keep both.
	 */
	private void hideThumbnailPanelAndButton() {
		if( Utils.isPhone(getApplicationContext())) {
			if (getOrientation() == Configuration.ORIENTATION_PORTRAIT)
				mGalroTorManager.hidePortPanel();
			else if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE)
				mGalroTorManager.hideLandPanel();
			mGalroTorManager.setButtonVisibility(View.GONE);
		}
	}

	private void hideTitleBarIfLandscape(){

		if( Utils.isPhone(getApplicationContext())) {
			if( getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
				getMainActionBar().hide();
			}
		}
	}

	/**
	 * Phones only; the action bar on tablets is left as it is.
	 */
	private void showTitleBar(){
		if( Utils.isPhone(getApplicationContext())) {
			getMainActionBar().show();
		}
	}

	/*************************************************************************
	 * Slide Master Methods.
	 *************************************************************************/
	@Override
	public void OnPptSlideexInsert() {

		// A slide inserted by the engine is appended to the list, and the thumbnails redraw.
		mGalroTorManager.appendPage();
		mGalroTorManager.refreshThumbnails();
	}

	/*************************************************************************
	 * Slide Master Methods end.
	 *************************************************************************/


	@Override
	public void OnPptSlideDelete() {
	}

	@Override
	public void OnPptDrawSlidesBitmap(int pageIndex, int nPageCount) {

		// Engine thumbnail draw callbacks go to GalroTorManager, and master layout callbacks go to
		// SlideMasterThumbnailManager.
		mGalroTorManager.onSlideBitmapCallback( pageIndex, nPageCount );
	}

	@Override
	public Bitmap OnPptGetSlidesBitmap(int pageIndex, int nPageCount, int width, int height, boolean flag, String path) {
		return mGalroTorManager.onGetSlideBitmap(pageIndex, nPageCount, width, height, flag);
	}

	@Override
	public Bitmap OnPptGetMasterLayoutBitmap(boolean flag, int pageIndex, int nPageCount, int width, int height,
			int option, boolean flag2, String path) {
		// renderBitmap takes width and height before page index and count, the reverse of the
		// callback order.
		return mSlideMasterThumbnailManager.renderBitmap(width, height, pageIndex, nPageCount);
	}

	@Override
	public void OnPptDrawMasterLayoutBitmap(int pageIndex, int nPageCount) {

		mSlideMasterThumbnailManager.onPageDrawn( pageIndex, nPageCount);
	}

	@Override
	public void OnPptSlidenoteStart() {
	}

	@Override
	public void OnPptOnDrawSlidenote(int arg0) {
	}

	@Override
	public void OnPptSlideMovePrev() {
	}

	@Override
	public void OnPptSlideMoveNext() {
	}

	@Override
	public void OnPptSlideShowDrawBitmap() {
	}

	@Override
	public Bitmap OnPptSlideShowGetBitmap(int arg0, int arg1) {
		return null;
	}

	@Override
	public void OnPptSlideShowEffectEnd(int arg0) {
	}

	@Override
	public void OnSpellCheck(String word, int arg1, int arg2, int arg3,
			int arg4, int arg5, int arg6, int arg7, int arg8) {
        // A word reaches the spell check manager only while spell check is on, with the last value
        // fixed at 0.
        if(mbSpellCheck)
        {
    		mSpellCheckMgr = SpellCheckManager.getInstance();
    		mSpellCheckMgr.setContext(getActivity());
    		mSpellCheckMgr.setWord(word, arg1, arg2, arg3, arg4, arg5, arg6, arg7, 0);
        }
	}

	@Override
	public void OnSpuitColor( int arg0, long arg1 ) {

	}

	@Override
	public void OnPptInsertchart( int arg0 ) {

	}

	@Override
	public void OnPptSlideAnimationPreview() {

	}

	@Override
	public Bitmap OnPptGetSlidenoteBitmap(int i, int j) {
		return null;
	}

	@Override
	public void OnPPTSlideHideCheck(boolean arg0) {
	}

	@Override
	public void OnMemoResult(int arg0, int arg1) {
	}

	@Override
	public void OnPPTPreviewTimerStop() {

	}

	@Override
	public void OnTableCellEqual(boolean success, int orientation) {
		// Only orientation value 7 shows the table error toast; other values do nothing.
		if (orientation == 7) {
			ToastHelper.instance.showFragmentToast(this, R.string.toastpopup_sheet_table_error);
		}
	}

	/**
	 * False both when the note was never created and when it is hidden.
	 */
	private boolean isShowingSlideNote() {
		return mSlideNoteManager != null && mSlideNoteManager.isNoteVisible();
	}

	private void hideSlideNote() {

		// slide note가 열려 있을때만 동작하도록 처리.
		if( !isShowingSlideNote())
			return;

		// Hides and saves the note, then restores the ribbon, the panel and either the phone title
		// bar or the tablet note button, reports SLIDE_NOTE off, and queues a thumbnail refresh
		// through mDelayHandler.
		mSlideNoteManager.setNoteVisible(false);
		mSlideNoteManager.saveNote();

		if( mRibbonUpdateHelper != null )
			mRibbonUpdateHelper.updateRibbon("");

		if( mGalroTorManager.isPanelOpen() )
            restoreThumbnailPanels( true );

		if( Utils.isPhone(getApplicationContext()))
		{
			setRibbonVisibility( View.VISIBLE );
			showTitleBar();
		}
		else if( mSlideNoteButton != null )
			mSlideNoteButton.setVisibility( View.VISIBLE );
		// If this command returns through onUiCommandResult, the second hideSlideNote returns at
		// once because the note is already hidden.
		mUiCommandManager.fireAction(CommandIds.SLIDE_NOTE, EvCommandParams.makeOffParam());

		mDelayHandler.sendEmptyMessage(THUMBNAIL_INVALIDATE);
	}
	private void showSlideNote() {

		// Creates the note controller on first use, sets editability from view mode, loads the
		// note before making it visible, and hides the ribbon on phones.
		hideInlineMenu();

		if (mSlideNoteManager == null)
			initSlideNote();

		mSlideNoteManager.setEditEnabled(!isViewMode());
		mSlideNoteManager.loadNote();
		mSlideNoteManager.setNoteVisible(true);
		if( mRibbonUpdateHelper != null )
			mRibbonUpdateHelper.updateRibbon("");

		if( Utils.isPhone(getApplicationContext()))
       		setRibbonVisibility( View.GONE );
	}

	private void showSlideManage() {
		// Skipped once onDestroy has cleared mHandler; pending show messages are removed first, so
		// only one runs.
		if(mHandler != null) {
			onActivityEvent(ActivityEvent.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
			mHandler.removeMessages(MSG_SHOW_SLIDE_MANAGE);
			mHandler.sendEmptyMessage(MSG_SHOW_SLIDE_MANAGE);
		}
	}

	/**
	 * Hides both panels, marks them hidden and hides the button; called when the note field gains
	 * focus.
	 */
	protected void onHideSlideManageOnShowIme() {
		mGalroTorManager.hidePortPanel();
		mGalroTorManager.hideLandPanel();
		mGalroTorManager.setPanelShown(false);
		mGalroTorManager.setButtonVisibility(View.GONE);
	}

	private void initSlideNote() {

		// The guard keeps a single controller and a single set of listeners.
		if( mSlideNoteManager != null )
			return;

		mSlideNoteLayout = (ConstraintLayout)this.findViewById( R.id.slide_note );
		mSlideNoteManager = new SlideNoteController(getApplicationContext(), mSlideNoteButton, mSlideNoteLayout);

		mSlideNoteEditText = (ExEditText)this.findViewById( R.id.slide_note_edit_text );

		mSlideNoteEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus clears the panels, opens the soft keyboard and hides the action
				// bar on phones; losing focus saves a visible note.
				if( hasFocus ) {
					onHideSlideManageOnShowIme();

					if( mSlideNoteEditText != null )
                        InputMethodUtils.showSoftInput(mSlideNoteEditText);

                    if( Utils.isPhone(getApplicationContext()) ) {
                        getMainActionBar().hide();
                    }
				} else {
                    if (mSlideNoteLayout.getVisibility() == View.VISIBLE)
                    	mSlideNoteManager.saveNote();
                }
			}
		});

		mSlideNoteEditText.setOnKeyPreImeListener( new ExEditText.OnKeyPreImeListener() {

			@Override
			public boolean onKeyPreIme(int keyCode, KeyEvent event) {

				// Back before the IME saves a visible note, drops focus and restores the title bar
				// and panels; returning false lets the back key go on to the IME.
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					if (mSlideNoteLayout.getVisibility() == View.VISIBLE)
						mSlideNoteManager.saveNote();

                    if( mSlideNoteEditText != null )
                        mSlideNoteEditText.clearFocus();

					showTitleBar();

					restoreThumbnailPanels( true );
				}

				return false;
			}
		});

		mSlideNoteCloseButton = (ImageButton)this.findViewById( R.id.slide_note_close_button );
		mSlideNoteCloseButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close saves the note and fires SLIDE_NOTE off; the note is not hidden directly
				// here.
				mSlideNoteManager.saveNote();
				mUiCommandManager.fireAction(CommandIds.SLIDE_NOTE, EvCommandParams.makeOffParam());
				if (mRibbonUpdateHelper != null)
					mRibbonUpdateHelper.updateRibbon("");
			}
		});

	}

	private void insertOnlineVideo(String url)
	{
		// Inserts the URL as media with the built-in video thumbnail bitmap; nothing is inserted
		// when the drawable cannot be loaded.
		BitmapDrawable videoThumbDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.p7_ed_video_thumbnail, null);
		if (videoThumbDrawable != null) {
			Bitmap videoThumbBitmap = videoThumbDrawable.getBitmap();
			mEvInterface.IMediaInsert(null, videoThumbBitmap, 0, 0, false, url, true, false);
		}
	}

	private boolean onPlayVideo() {

		// Pauses any current video first.
		if( mVideoFrameLayout != null )
			mVideoFrameLayout.onPauseVideo();

		// When the FeatureConfig company setting matches and the file is secure, playback is
		// refused with a toast but still reports true.
		if (FeatureConfig.company == FeatureConfig.Company.FASOO && FeatureConfig.hasSecureFile()) {
			ToastHelper.instance.showToast( getActivity(), R.string.string_not_support_playing_video);
			return true;
		}

		// Network videos open in an external player through the engine's video path, and the play
		// button state is switched off.
		if( exEvInterface.hasNetworkVideo() ) {

			boolean useVideoPlayInMemory = FeatureConfig.useVideoPlayInMemory();

			String onlineVideoFullPath = mEvInterface.IGetVideoPath(useVideoPlayInMemory);
			playOnlineVideo(onlineVideoFullPath);

			Bundle params = new Bundle();
			params.putBoolean("slide-video-button", true);
			params.putBoolean("on", false);
			onCommand(CommandIds.SLIDE_VIDEO_PLAY, params);

			return true;
		}

		// Local videos use the frame layout from the layout, looked up once; playback starts only
		// from status 0, and the command reports whether it started.
		if( mVideoFrameLayout == null )
			mVideoFrameLayout = (VideoFrameLayout) findViewById( R.id.video_framelayout);

		mVideoFrameLayout.setFragment(this);
		if( mVideoFrameLayout.getVideoStatus() == 0 ) {

			boolean bRepeatition = exEvInterface.isLooping();
			mVideoFrameLayout.setRepeatition( bRepeatition );
			boolean media_played = mVideoFrameLayout.onPlayVideo();

			Bundle params = new Bundle();
			params.putBoolean("slide-video-button", true);
			params.putBoolean("on", media_played);
			onCommand(CommandIds.SLIDE_VIDEO_PLAY, params);

			return media_played;
		}

		return false;
	}

	private void playOnlineVideo(String url) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");

		if (!UriUtils.isAvailableIntent(getActivity(), intent))
		{
			CMLog.e(LOG_CAT, "[playOnlineVideo] intent is not available.");
			ToastHelper.instance.showToast(getActivity(), R.string.toast_not_installed);
			return;
		}

		if (Utils.isManagedProfile(getActivity()) == false) {
			intent = Intent.createChooser(intent, null);
		}

		// The target activity can still be missing at launch, which shows the unknown error toast.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CMLog.trace(e.getStackTrace());
			ToastHelper.instance.showToast(getActivity(), R.string.fm_err_unknown);
		}
	}

	public void onSlidePreviewActivity( int startSlide ) {

		// Flicking stops before the current page is read.
		mEvInterface.IStopFlicking();

		int nCurPage	= mEvInterface.IGetConfig().nCurPage;

		Intent i = getSlidePreviewIntent();
		// The preview starts at the engine's current page.
		i.putExtra("START_PAGE_NUM", nCurPage);
		i.putExtra("ORIENTATION", getOrientation());
		// The preview plays the slide's effects (SlidePreviewActivity turns them on for 1).
		i.putExtra("EFFECT_TYPE", 1);

		// Saved here and compared in onActivityResult for request 45.
		mBeforeSlideShowForScreenMode = mEvInterface.IIsContinuePageView_Editor();

		i.putExtra("INTCMD", mDocInfo.getState());
		// Resizing stays locked until onActivityResult unlocks it.
		startActivityForResult( i, 45 );

		mSurfaceView.setResizeLocked(true);
	}

	public void onSlideShowActivity( int startSlide ) {

		mEvInterface.IStopFlicking();

		// Range from the last setSlideShowRange call, or -1 if none has run.
		int nStartPage  = m_nStartPage;
		int nEndPage = m_nEndPage;

		Intent i = getSlideShowIntent();
		// Pen settings go into the intent before the document, engine handle, range, thumbnail
		// size and preview flags.
		makeSlideShowPenOption(i);
		i.putExtra("PPT_FILEPATH" , mDocInfo.getPath());
		i.putExtra("InterfaceHandleAddress" , getInterfaceHandle());
		i.putExtra("START_PAGE_NUM" , nStartPage);
		i.putExtra("LAST_PAGE_NUM" , nEndPage);
		i.putExtra("START_CURRENT_PAGE" , startSlide);
		i.putExtra("SLIDE_THUMBNAIL_IMAGE_WIDTH" , mGalroTorManager.getPaperWidth());
		i.putExtra("SLIDE_THUMBNAIL_IMAGE_HEIGHT" , mGalroTorManager.getPaperHeight());
		i.putExtra("INTERFACE_HANDLE", getInterfaceHandle());
		i.putExtra("PASSWORD_DOCUMENT", mDocInfo.isRemote());
		i.putExtra("PEN_SHOW",mEvInterface.IsPenDrawFrameShow());
		// Each preview flag is sent once and reset, so the next normal show starts without it.
		i.putExtra("TRANSITION_PREVIEW", mSlideShowTransitionPreview);
		mSlideShowTransitionPreview = false;
		i.putExtra("ANIMATION_PREVIEW", mSlideShowAnimationPreview);
		mSlideShowAnimationPreview = false;

		mBeforeSlideShowForScreenMode = mEvInterface.IIsContinuePageView_Editor();

		i.putExtra("INTCMD", mDocInfo.getState());
		startActivityForResult( i, 11 );

		mSurfaceView.setResizeLocked(true);
	}

	private Intent getSlideShowIntent()
	{
		return new Intent(getActivity(), SlideShowActivity.class);
	}

	private void makeSlideShowPenOption(Intent intent)
	{
		// Creates default pen settings if none exist yet.
		if (mSlideShowPenDrawOption == null)
			initPenOption();

		mSlideShowPenDrawOption.saveToIntent(intent);
	}

	private Intent getSlidePreviewIntent()
	{
		return new Intent( getActivity(), SlidePreviewActivity.class);
	}

	/**
	 * Statuses 0 and 1 mean there is nothing to stop, so it returns false; any other status stops
	 * the video and returns true.
	 */
	@Override
	public boolean onStopVideo() {

		if( mVideoFrameLayout == null )
			return false;

		int videoStatus = mVideoFrameLayout.getVideoStatus();
		CMLog.d( LOG_CAT, "[onStopVideo] videoStatus : " + videoStatus);

		//VideoView가 동작되지 않았으면 Stop 메소드를 호출하지 않는다.
		switch ( videoStatus )
		{
			case 0:
			case 1:
				return false;
			default:
		}

		mVideoFrameLayout.onStopVideo();

		return true;
	}

	/**
	 * Same checks as onStopVideo, but the video controls stay on screen.
	 */
	public boolean onStopVideoWithOutRemoveCtrl() {

		if( mVideoFrameLayout == null )
			return false;

		int videoStatus = mVideoFrameLayout.getVideoStatus();
		CMLog.d( LOG_CAT, "[onStopVideoWithOutRemoveCtrl] videoStatus : " + videoStatus);

		//VideoView가 동작되지 않았으면 Stop 메소드를 호출하지 않는다.
		switch ( videoStatus )
		{
			case 0:
			case 1:
				return false;
			default:
		}

		mVideoFrameLayout.onStopVideoWithOutRemoveCtrl();

		return true;
	}

	/**
	 * The show starts from a mDelayHandler message, after the current call returns.
	 */
	public void onSlideShowStart( int startSlide ) {
		mStartFromCurrentPage = startSlide;
		mDelayHandler.sendEmptyMessage( SLIDE_SHOW_EVENT );
	}


	/**
	 * The preview launches at once, with no handler delay.
	 */
	public void onSlidePreviewStart( int startSlide ) {

		mStartFromCurrentPage = startSlide;
		onSlidePreviewActivity( mStartFromCurrentPage );
	}

	private void setSmartGuides() {

		// The stored preference sets the flag every time a document opens, and the engine is told.
		mbSmartGuides = FeatureConfig.isSmartGuideEnabled(getApplicationContext());
		mEvInterface.ISetGuides(mbSmartGuides);
	}

	@Override
	public boolean isDrawSmartGuides() {

		return mbSmartGuides;
	}

	@Override
	protected void displayInk() {

		super.displayInk();
		mGalroTorManager.refreshThumbnails();
	}

	/**
	 * Copies the view's private bitmap under mView.lock and shows it in the dummy image view; a
	 * posted Runnable then shows the panel, hides the dummy view and recycles the copy.
	 */
	@Override
	public void setDummyViewForThumbnailPanel() {

		ImageView dummyView = (ImageView)findViewById( R.id.EvBaseView_dummy_imgview );
		Bitmap bmp = null;
		synchronized( mView.lock ) {
			Bitmap privateBitmap = mView.getPrivateBitmap();
			// A null or recycled bitmap leaves the dummy view as it was.
			if(privateBitmap != null && !privateBitmap.isRecycled())
				bmp = Bitmap.createBitmap( privateBitmap );
		}

		if ( bmp != null )
		{
			dummyView.setImageBitmap( bmp );
			dummyView.setScaleType( ImageView.ScaleType.MATRIX );
			dummyView.setVisibility( View.VISIBLE );
		}
		final Bitmap snapshot = bmp;

		mHandler.post( new Runnable() {
			@Override
			public void run() {
				// Runs only for landscape or portrait orientation.
				if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE || getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
					showSlideManage();
					ImageView dummyView = (ImageView) findViewById( R.id.EvBaseView_dummy_imgview );
					if( dummyView != null ) dummyView.setVisibility( View.GONE );
					if( snapshot != null )
						snapshot.recycle();
				}
			}
		});
	}

	/*************************************************************************
	 * PowerPoint Specific Method.
	 *************************************************************************/

	public void setSlideShowRange( int startPage, int endPage ){

		// Reads the engine's stored range and the total page count to compare them with the
		// request.
		EV.SLIDE_SHOW_SETTING slideShowSetting = mEvInterface.IGetSlideShowSetting();
		int m_nSettingStartPage = slideShowSetting.nStartPage;
		int m_nSettingEndPage = slideShowSetting.nEndpage;
		int nTotalPage = mEvInterface.IGetConfig().nTotalPages;

		// start/end 값이 전달되면 설정. 이때, PPT엔진의 설정값(startPage, endPage)이 원래의 설정값(startPage, endPage)와 다시 돌리기 위해 저장해둔다.
		// start/end 값이 아닌 다른값이 전달되면. 전체슬라이드 쇼. 단, PPT엔진으로 저장된 값(startPage, endPage)이 전체 슬라이드 쇼가 아니라면 처리해준다.
		if( (startPage == -1 && endPage == -1 ) ||
				(startPage == 1 && endPage == nTotalPage)) {
			// A full-show request (-1, -1 or 1..total) overwrites the engine setting only when it
			// holds a partial range. For example, with 10 pages and an engine range of 3..5, a
			// (-1, -1) request writes -1, -1 and shows 1..10.
			if( m_nSettingStartPage != -1 || m_nSettingEndPage != -1 ) {

				if( !(( m_nSettingStartPage==1 && m_nSettingEndPage==nTotalPage )) ) {
					slideShowSetting.nStartPage = startPage;
					slideShowSetting.nEndpage = endPage;
					mEvInterface.ISetSlideShowSetting(slideShowSetting);
				}
			}
			m_nStartPage  = 1;
			m_nEndPage = mEvInterface.IGetConfig().nTotalPages;
		} else {
			// A partial range updates the engine and the fields only when it differs; for example,
			// an engine range of 2..4 and a 2..4 request leave m_nStartPage unchanged.
			if( !( (m_nSettingStartPage == startPage) && ( m_nSettingEndPage == endPage ) )) {
				slideShowSetting.nStartPage = startPage;
				slideShowSetting.nEndpage = endPage;
				mEvInterface.ISetSlideShowSetting(slideShowSetting);

				m_nStartPage  = startPage;
				m_nEndPage = endPage;
			}
			// The preset pair records the engine setting after any update.
			m_nPreSettedStartPage = slideShowSetting.nStartPage;
			m_nPreSettedEndPage = slideShowSetting.nEndpage;
		}
	}

    @Override
    public void setViewMode(final boolean newMode) {

		// Formats 11, 12 and 31 always pass true to the base class; other formats switch to screen
		// mode 1 when entering edit mode and pass the requested mode.
		final int type = mDocInfo.getFormat();
		boolean activeMode = true;
		if( type != 11 && type != 12 && type != 31 ) {
			if( !newMode )
				mEvInterface.ISetScreenMode(1);
			activeMode = newMode;
		}

        super.setViewMode(activeMode);

        // An existing note follows the new mode, and a visible one is saved and loaded again so
        // the change shows.
        if (mSlideNoteManager != null) {
			mSlideNoteManager.setEditEnabled(!newMode);
			if (mSlideNoteManager.isNoteVisible()) {
				mSlideNoteManager.saveNote();
				mSlideNoteManager.loadNote();
			}
		}

		// Phones show the add buttons only in edit mode.
		if( Utils.isPhone(getApplicationContext()) )
			mGalroTorManager.setAddButtonsVisibility( newMode ? View.GONE : View.VISIBLE );
    }
}
