/*
 * An abstract editor fragment that extends the viewer fragment with editing. It routes touches,
 * keyboard shortcuts, UI command results, activity messages and activity results into the document
 * engine (mEvInterface) and the command managers. Freeform shape insertion is a three-step flow:
 * onCommand(INSERT_SHAPE) records a pending shape type and suppresses gestures, the next touch
 * inside the document view starts it, and a touch outside, Back, or message 12 or 55 ends it.
 * Keyboard messages (what 48) go to processShortCut, which first checks checkShortCutEnableMode
 * and then issues engine calls or commands. Dialog ids 25 and 31 build a save/discard/cancel popup
 * whose texts are rebuilt when the locale changes.
 */
package com.privenex.office.baseframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.docview.widget.SizeCallback;
import app.doctype.ThemeUtil;
import app.editor.EditorCallback;
import app.editor.shape.ObjectInfo;
import app.ime.InputImeProc;
import app.toast.ToastHelper;
import command.ActionResult;
import command.ActivityEvent;
import command.CommandIds;
import command.DocCommand;
import command.EditorMode;
import command.TemplateDocInfo;
import editor2.EditorController;
import actionbar.ActionBarEvent;
import touch.TouchMenuListener;
import util.InputMethodUtils;

import com.privenex.common.dialog.EditDialogType;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.DlgFactory;
import com.privenex.polarisoffice.common.SpellCheckManager;
import com.privenex.polarisoffice.common.SpellCheckPopupWindow;
import com.privenex.polarisoffice.common.VideoFrameLayout;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.polarisoffice.common.popupwindow.SheetTouchTableMenuWindow;
import com.privenex.polarisoffice.common.popupwindow.TouchTableMenuWindow;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.Arrays;

public abstract class EvBaseEditorFragment extends EvBaseViewerFragment implements EditorCallback {
	
	/**
	 * Tag passed to CMLog by the resize-result and spell-popup log lines.
	 */
	private final String 				LOG_CAT = "EvBaseEditorFragment";
	
	public Handler 								m_oHandler		= null;
	/**
	 * Only read in onLocaleChanged, which dismisses it if it is showing.
	 */
	private AlertDialog							mProgressDialog = null;
	
	/**
	 * Style passed to DlgFactory when the save popup is built.
	 */
	protected ThemeUtil.DocumentType 			mStyleType 		= ThemeUtil.DocumentType.eCOMMON;

	/**
	 * Replaced by a new window on every showTouchTableMenu call.
	 */
	public TouchTableMenuWindow					mTouchTableMenu;
	
	/**
	 * Ctrl+W toggle state: true after initTTS has been called, false after stopTTS.
	 */
	public boolean								mbTTSCheck = false;

	/**
	 * Released through finalizePopupMenuWindow and cleared in onDestroy.
	 */
	protected MainInlineMenu mEditorInlineMenu = null;
	
	/**
	 * Action of the last touch seen by dispatchTouchEvent, or -1 before any touch.
	 * onConfigurationChanged reads it together with mPrevTouchX and mPrevTouchY.
	 */
	private int 								mPrevTouchType = -1;
	private int 								mPrevTouchX = 0;
	private int 								mPrevTouchY = 0;
	
	public EvBaseEditorFragment() {
		super();
	}
	
	/**
	 * Id (25 or 31) of the save popup built last. It picks the message text, the positive button's
	 * action and the text refreshed on a locale change.
	 */
	private int				m_nPopupType				= 0;
	private AlertDialog 	mMsgPopup					= null;
	
	/**
	 * Taken from mView in onActivityCreated. onCommand clears its editable after a format change
	 * made without a selection.
	 */
	protected InputImeProc 		mInputProc 				= null;

	/**
	 * One-shot flag consumed by activity message 5. If set, the IME is shown when the caret type
	 * is 1 or 2, and the flag is then reset.
	 */
	protected boolean 			mBShowIMEAfterScreenChanged 	= false;
	/**
	 * For popup 31, chooses between the save-as event and a plain document save.
	 */
	private boolean				mbSaveAs					= false;
	
	/**
	 * Toggled by onSpellCheck and reported under the "on" key by getProperties.
	 */
	public boolean				mbSpellCheck 				= false;
	/**
	 * Stays null until setSpellCheckWordPosition is called. getInlineMenuEnable treats null as
	 * "spell check item disabled".
	 */
	private Point 				mSpellCheckWordPosition;
	/**
	 * Rebuilt on each showSpellPopup call that has suggestions.
	 */
	public SpellCheckPopupWindow 	mWordSpellPopupMenu		= null;
	
	/**
	 * Every use below is guarded by a null check, so a subclass may leave it unset.
	 */
	protected SpellCheckManager	mSpellCheckMgr				= null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mInputProc = mView.getIMEProc();
		
		if(mView != null) {
			// Registers a size callback with an empty body, so surface size changes reach this
			// fragment but cause no action here.
			mView.setDocViewSurfaceChangedListener(new SizeCallback() {
				
				@Override
				public void update(int previewWidth, int previewHeight, int pureWidth, int pureHeight) {
				}
			});
		}
	
	}
	
	RelativeLayout 				docView = null;
	
	/**
	 * Returned by getVideoManager.
	 */
	public VideoFrameLayout		mVideoFrameLayout = null;
	
	/**
	 * Subclasses report whether clipboard data is available.
	 */
	public abstract boolean hasClipboardData();
	
	@Override
	public boolean getInlineMenuEnable(MainInlineMenuInterface.MENU id) {
		// The spell-check item is enabled only when the feature flag is on, a word position has
		// been recorded and the engine returns a non-empty misspelled word at that point. Every
		// other menu id is answered by the base class.
		switch (id) {
		case SPELL_CHECK: 
			if(FeatureConfig.isDefaultFontEnabled())
			{
				Point pt = this.getSpellCheckWordPosition();
				if(pt == null)
					return false;
				
				String strRet = EvInterface.getInterface().IGetWrongSpell(pt.x, pt.y);
				if(TextUtils.isEmpty(strRet))
					return false;
				else
					return true;
			}	
			else
				return false;
		default:
			return super.getInlineMenuEnable(id);
		}
	}
	@Override
	public Bundle getProperties(String key, Bundle params) {
		// The key is compared case-insensitively. The spell-check flag is added to the caller's
		// bundle, and the base class still runs so it can add its own properties.
		if (key.equalsIgnoreCase(CommandIds.SPELL_CHECK)) {
			params.putBoolean("on", mbSpellCheck);
		}
		return super.getProperties(key, params);
	}

	/**
	 * Receives the result of the cell-insert dialog opened by insertTableCell with what = 50, and
	 * passes arg1 to ICellInsertDelete with mode 2. Other message codes are ignored.
	 */
	private Handler mEventHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 50:
				mEvInterface.ICellInsertDelete(2, msg.arg1);
				break;
			}
		}
	};
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// A pending freeform shape type starts inserting when a touch lands inside the document
		// view's on-screen rectangle. The pending value is reset to 0 afterwards, so the start
		// happens only once.
		if(mInsertingFreeformShape > 0){
			Rect r = new Rect();
			mView.getGlobalVisibleRect(r);
			// With the runtime feature, the horizontal bounds come from the view's layout left and
			// right, while the visible rectangle still gives top and bottom.
			if(FeatureConfig.isRuntimeEnabled())
				r = new Rect(mView.getLeft(), r.top, mView.getRight(), r.bottom);
			if(r.contains((int)ev.getX(), (int)ev.getY())){
				onStartInsertFreeformShape();
				mInsertingFreeformShape = 0;
			}
		}
		// While a freeform shape or drag text box is being inserted, a touch outside the same
		// rectangle ends the insertion before the event goes on to the base class.
		if(getActionMode() == EditorMode.INSERT_FREEFORM_SHAPES || getActionMode() == EditorMode.INSERT_DRAG_TEXTBOX){
			Rect r = new Rect();
			mView.getGlobalVisibleRect(r);
			if(FeatureConfig.isRuntimeEnabled())
				r = new Rect(mView.getLeft(), r.top, mView.getRight(), r.bottom);
			if(!r.contains((int)ev.getX(), (int)ev.getY()))
				onEndInsertFreeformShape();
		}
		
		// The action and integer coordinates are kept so onConfigurationChanged can release a
		// touch that is still in progress.
		mPrevTouchType = ev.getAction();
		mPrevTouchX = (int)ev.getX();
		mPrevTouchY = (int)ev.getY();
		
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onUiCommandResult(String id, Bundle params) {
		
		// Keypad requests are ignored for remote documents and in view mode. "on" attaches the
		// base view to the input method. On phones an expanded ribbon is handled first: the panel
		// is hidden only if no drop-down was closed by the back handling. Otherwise only the
		// keypad toggle's selected state follows "on".
		if (id.equals(CommandIds.KEYPAD)) {
			
			if (mDocInfo.isRemote() || isViewMode()) {
				return;
			}
			
			boolean on = params.getBoolean("on", false);
			if (on) {
				InputMethodUtils.attachView(getBaseView());
			}
			
			if (Utils.isPhone(getActivity()) && mRibbonPanel != null) {
				if(mRibbonPanel.isPanelExpanded() == true){
					if(mRibbonPanel.onBackPressedDropDown(false) == false)
						mRibbonPanel.setRibbonPanelVisibility(false, on);
				}else
					mRibbonPanel.setKeypadShowHideViewSelected(on);
			}
		}
		else if (id.equals(CommandIds.PEN_TYPE)) {
			// A null or empty type changes nothing. Ink, highlighter and ruler are remembered as
			// the pen to restore for finger drawing and also set the engine pen mode. An unknown
			// type keeps the current mode, which setActionMode still receives.
			String type = params.getString("type");
			if (TextUtils.isEmpty(type)) return;

			EditorMode actionMode = getActionMode();
			switch (type) {
				case "none":
					actionMode = EditorMode.NORMAL;
					break;
				case "ink":
					mFingerDrawingPrevPenMode = type;
					actionMode = EditorMode.PEN_DRAW;
					mEvInterface.ISetPenMode(1, true);
					break;
				case "highlighter":
					mFingerDrawingPrevPenMode = type;
					actionMode = EditorMode.PEN_HIGHLIGHT;
					mEvInterface.ISetPenMode(5, true);
					break;
				case "eraser":
					actionMode = EditorMode.PEN_ERASE;
					break;
				case "lasso":
					actionMode = EditorMode.PEN_LASSO;
					break;
				case "ruler":
					mFingerDrawingPrevPenMode = type;
					actionMode = EditorMode.PEN_RULER;
					mEvInterface.ISetPenMode(8, true);
					break;
			}
			setActionMode(actionMode);
		}
		else if(id.equalsIgnoreCase(CommandIds.FINGER_DRAWING)) {
			// Touch interaction is locked while finger drawing is off. Turning it on restores the
			// remembered pen when the settings need updating. Turning it off sets the pen to
			// "none".
			boolean isFingerDrawingEnable = params.getBoolean("on");

			getBaseView().getGestureProc().getTouchListener().setInteractionLocked(!isFingerDrawingEnable);
			if(isFingerDrawingEnable) {
				if(isNeedUpdatePenSetting()) {
					updatePenSetting(mFingerDrawingPrevPenMode);
				}
			}
			else {
				updatePenSetting("none");
			}
		}
		else {
			super.onUiCommandResult(id, params);
		}
	}

	@Override
	public ActionResult onCommand(String id, Bundle params) {
		
		// Shape types 110 to 112 are only recorded here, with gestures suppressed. The shape
		// itself starts on the next touch inside the view (dispatchTouchEvent). The command is
		// still passed to the base class below.
		if(id.equals(CommandIds.INSERT_SHAPE)){
			int type = params.getInt("type");
			switch(type){
				case 110:
				case 111:
				case 112:
					mInsertingFreeformShape = type;
					getBaseView().getGestureProc().getTouchListener().setGestureSuppressed(true);
					break;
				default:
					break;
			}
		}
		ActionResult result = super.onCommand(id, params);
		
		// Runs only when the base class flagged the result, and only for character-format
		// commands.
		if( result.isFlagged() ){
			
			if(id.equals(CommandIds.FONT_NAME) ||
					id.equals(CommandIds.FONT_SIZE) || 
					id.equals(CommandIds.BOLD) || 
					id.equals(CommandIds.ITALIC) ||
					id.equals(CommandIds.UNDERLINE) || 
					id.equals(CommandIds.STRIKETHROUGH) || 
					id.equals(CommandIds.FONT_COLOR) ||
					id.equals(CommandIds.HIGHLIGHT_COLOR) ||
					id.equals(CommandIds.TEXT_EFFECT) ||
					id.equals(CommandIds.SECONDARY_FONT_NAME) ||
					id.equals(CommandIds.SECONDARY_FONT_SIZE) ||
					id.equals(CommandIds.SECONDARY_BOLD) ||
					id.equals(CommandIds.SECONDARY_ITALIC) ||
					id.equals(CommandIds.SECONDARY_UNDERLINE) ||
					id.equals(CommandIds.SECONDARY_STRIKETHROUGH) ||
					id.equals(CommandIds.SECONDARY_FONT_COLOR) ||
					id.equals(CommandIds.SECONDARY_HIGHLIGHT_COLOR) ||
					id.equals(CommandIds.CHAR_SPACING)){
				// Nothing more is done without an engine, or when the caret type is not 1.
				if(mEvInterface == null)
					return result;

				if (EvInterface.getInterface().IGetCaretInfo_Editor().bCaret != 1) {
					return result;
				}
				
				// the format changed without a selection: drop the pending IME composition
				if(TextUtils.isEmpty(mEvInterface.IGetMarkString()))
					if(mInputProc != null)
						mInputProc.clearEditable();
			}
		}
		
		return result;
	}
	
	@Override
	public int onActivityMsgProc(int whatCase, int arg1, int arg2, int arg3, int argUser, Object data) {
		
		// Cases that break return 1. Case 5 returns 0 only when it consumed the IME flag. Unlisted
		// cases and cases 9 and 73 return the base class's result.
		switch( whatCase ) {
		case 3:
		{
			// Message 3 moves focus back to the document view and clears the ribbon's keypad
			// toggle.
			mView.requestFocus();

			if (mRibbonPanel != null) {
				mRibbonPanel.setKeypadShowHideViewSelected(false);
			}
			break;
		}
		case 5:
		{
			if( mBShowIMEAfterScreenChanged ) {
				int caretType = mEvInterface.IGetCaretInfo_Editor().bCaret;

				if (caretType == 1 || caretType == 2) {
					ShowIme();
				}

				mBShowIMEAfterScreenChanged = false;

				return 0;
			}
			break;
		}
		case 9:
		{
			// Message 9 hides the inline menu before the base class handles the same message.
			hideInlineMenu();
			return super.onActivityMsgProc(whatCase, arg1, arg2, arg3, argUser, data);
		}
		case 12:
		{
			// The insertion is ended before the base class sees message 12, and the base result is
			// replaced by 1.
			onEndInsertFreeformShape();
			super.onActivityMsgProc(whatCase, arg1, arg2, arg3, argUser, data);
			return 1;
		}
		case 13:
		{
			ToastHelper.instance.showToast(getActivity(), R.string.toastpopup_doubletap_chart);
			return 1;
		}
		case 14:
		{
			OnDataChart();
			return 1;
		}
		case 38:{
			// Messages 38 and 39 run ungroup and group through onCommand with an "on" parameter.
			// The Ctrl+Shift+G shortcut sends 38.
			onCommand(CommandIds.UNGROUP_OBJECTS, EvCommandParams.makeOnParam());
			return 1;
		}
		case 39:{
			onCommand(CommandIds.GROUP_OBJECTS, EvCommandParams.makeOnParam());
			return 1;
		}
		case 48:
		{
			// For message 48, data must be a KeyEvent or the cast throws.
			processShortCut((KeyEvent)data);
			break;
		}
		case 55:{
			// The pending type is cleared before ending. In freeform mode onEndInsertFreeformShape
			// then switches back to NORMAL without sending a pointer action.
			mInsertingFreeformShape = 0;
			onEndInsertFreeformShape();
			
			return 1;
		}
		case 73:{
			// Message 73 is dropped (returning 1) during freeform insertion. Otherwise gestures
			// are unsuppressed when arg1 is 0 and arg2 equals the engine's pen type.
			if(getActionMode() == EditorMode.INSERT_FREEFORM_SHAPES)
				break;
			
			if( arg1 == 0 && arg2 == EvInterface.getInterface().IGetPenType() )
				getBaseView().getGestureProc().getTouchListener().setGestureSuppressed(false);
			return super.onActivityMsgProc(whatCase, arg1, arg2, arg3, argUser, data);
		}
			
		default:
			return super.onActivityMsgProc(whatCase, arg1, arg2, arg3, argUser, data);
		}
		return 1;
	}
	
	@Override
	public void finish() {
		boolean isNotReady = mIsNotDocInfoInit;
		super.finish();
	}
	
	/**
	 * Hook for subclass shortcut handling. This version returns true, which makes Escape do
	 * nothing more for doc type 3.
	 */
	public boolean functionOfShortcuts(KeyEvent event) {
		return true;
	}
	
	/**
	 * Each modifier becomes a 0/1 flag. Keys refused by checkShortCutEnableMode are dropped before
	 * any action.
	 */
	protected void processShortCut(KeyEvent event) {
		FeatureConfig.notifyUserInteraction();

		int ctrl 	= (event.getMetaState() & KeyEvent.META_CTRL_ON) != 0 ? 1 : 0;
		int shift 	= (event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0 ? 1 : 0;
		int alt 	= (event.getMetaState() & KeyEvent.META_ALT_ON) != 0 ? 1 : 0;
		
		if (!checkShortCutEnableMode(event.getKeyCode())) {
			return;
		}
		
		switch(event.getKeyCode()) {
		case KeyEvent.KEYCODE_P:
		{
			// Printing needs Ctrl, a doc type other than 16, 18, 20 or 22, and the print feature.
			int docType = mDocInfo.getDocType();
			if (docType != 16 && docType != 18 && docType != 20 && docType != 22
					&& ctrl != 0 && FeatureConfig.canPrint() ) {
				doPrint();
			}
		}
			break;

		// File 
		case KeyEvent.KEYCODE_S:
			if( ctrl != 0 ) {
				// Ctrl+S raises the save event only when the document is modified.
				if( EditorController.getInstance().isModified() ) {
					onActivityEvent(ActivityEvent.ON_SAVE, 0, 0, 0, 0);
				}
			}
			break;
		case KeyEvent.KEYCODE_F12:
		{
			// Save-as is always gated by useSaveAs. Doc type 16 and doc types 18, 20 and 22 each
			// need one more feature check.
			int docType = mDocInfo.getDocType();
			if (docType == 16) {
				if (FeatureConfig.useSaveAs() && FeatureConfig.canSaveAsDocType16()) {
					onActivityEvent(ActivityEvent.ON_SAVEAS, 0, 0, 0, 0);
				}
			} else if (docType == 18 || docType == 20 || docType == 22) {
				if (FeatureConfig.useSaveAs() && FeatureConfig.canSaveAsViewerDocTypes()) {
					onActivityEvent(ActivityEvent.ON_SAVEAS, 0, 0, 0, 0);
				}
			} else if( FeatureConfig.useSaveAs() ) {
				onActivityEvent(ActivityEvent.ON_SAVEAS, 0, 0, 0, 0);
			}
		}
			break;
		case KeyEvent.KEYCODE_ESCAPE:
		{
			// Order matters here: subclass handling for doc type 3 comes first, then closing the
			// inline menu, then a caret-mark call for object type 3. Only if none of these apply
			// is 0x1B passed to ICharInsert.
			if (mDocInfo.getDocType() == 3 && functionOfShortcuts(event)) {
				break;
			}
			if (isShowingInlineMenu()) {
				hideInlineMenu();
			}
			else if (getBaseView().getRenderContext().objectType == 3) {
				mEvInterface.ICaretMark(4, 0);
			}
			else {
				mEvInterface.ICharInsert(0, 0x1B, 0, 0);
			}
		}
			break;
		case KeyEvent.KEYCODE_F1:
			mDocFunction.handleDocEvent(DocCommand.DOC_HELP, new Object[0]);
			break;
		case KeyEvent.KEYCODE_F2:
		{
			// Object type 1 sends activity message 1. Types 2, 7 and 15 send a pointer action at
			// the box center, e.g. start (100,40) and end (300,120) give (200,80). Type 4 sends it
			// one pixel inside the start point.
			ObjectInfo objectInfo = getBaseView().getRenderContext();
			int objectType = objectInfo.objectType;
			if (objectType == 1) {
				onActivityMsgProc(1, 0, 0, 0, 0, null);
			}
			else if (objectType == 2 || objectType == 7 || objectType == 15) {
				// tap the center of the selected object
				int x = (objectInfo.startPoint.x + objectInfo.endPoint.x) / 2;
				int y = (objectInfo.startPoint.y + objectInfo.endPoint.y) / 2;
				mEvInterface.IHIDAction(3, x, y, 0, 100, 1);
			}
			else if (objectType == 4) {
				mEvInterface.IHIDAction(3, objectInfo.startPoint.x + 1, objectInfo.startPoint.y + 1, 0, 100, 1);
			}
		}
			break;
		case KeyEvent.KEYCODE_F4:
			onBackPressed();
			break;
		case KeyEvent.KEYCODE_F5:
			if (mDocInfo.getDocType() == 3) {
				functionOfShortcuts(event);
			}
			break;
		case KeyEvent.KEYCODE_F10:
			// Only Shift+F10, with no Ctrl or Alt and outside view mode, opens the inline menu.
			if( ctrl == 0
					&& shift != 0
					&& alt == 0
					&& !isViewMode() ) {
				getBaseView().getGestureProc().getInlineMenu().show();
			}
			break;
		case KeyEvent.KEYCODE_D:
			if( ctrl != 0 && !isViewMode() ) {
				// A zero slop value with doc type 3 goes to the subclass hook instead.
				if (getBaseView().getGestureProc().getSlop() != 0) {
					// duplicate the selected object: copy, then paste
					mEvInterface.IEditDocument(1, 0, null, 0);
					mEvInterface.IEditDocument(2, 0, null, 0);
				}
				else if (mDocInfo.getDocType() == 3) {
					functionOfShortcuts(event);
				}
			}
			break;
		case KeyEvent.KEYCODE_E: // Centered text
		{
			int docType = mDocInfo.getDocType();
			// The alignment shortcuts E, J, L and R act for doc types 1, 3 and 10 and do not check
			// the modifier flags.
			if (docType == 1 || docType == 3 || docType == 10) {
				Bundle params = new Bundle();
				params.putString("horizontal-align", "center");
				onCommand(CommandIds.HORIZONTAL_ALIGN, params);
			}
		}
			break;
		case KeyEvent.KEYCODE_J: // justify alignment
		{
			int docType = mDocInfo.getDocType();
			if (docType == 1 || docType == 3 || docType == 10) {
				Bundle params = new Bundle();
				params.putString("horizontal-align", "justify");
				onCommand(CommandIds.HORIZONTAL_ALIGN, params);
			}
		}
			break;
			
		case KeyEvent.KEYCODE_K:
		{
			// When hyperlinks are disabled the method returns at once. Otherwise Ctrl alone, for
			// doc types 1, 2, 3 or 10, opens hyperlink editing with type "url".
			if (FeatureConfig.isHyperlinkDisabled()) {
				return;
			}

			int docType = mDocInfo.getDocType();
			if ((docType == 1 || docType == 2 || docType == 3 || docType == 10)
					&& ctrl != 0 && shift == 0 && alt == 0) {
				Bundle params = EvCommandParams.makeStringTypeParam("url");
				onCommand(CommandIds.HYPERLINK_EDIT, params);
			}
		}
			break;
		case KeyEvent.KEYCODE_L: // Left alignment
		{
			int docType = mDocInfo.getDocType();
			if (docType == 1 || docType == 3 || docType == 10) {
				Bundle params = new Bundle();
				params.putString("horizontal-align", "left");
				onCommand(CommandIds.HORIZONTAL_ALIGN, params);
			}
		}
			break;
		case KeyEvent.KEYCODE_R: // Right alignment
		{
			int docType = mDocInfo.getDocType();
			if (docType == 1 || docType == 3 || docType == 10) {
				Bundle params = new Bundle();
				params.putString("horizontal-align", "right");
				onCommand(CommandIds.HORIZONTAL_ALIGN, params);
			}
		}
			break;
		case KeyEvent.KEYCODE_M:
			if( ctrl != 0 && !isViewMode() && mDocInfo.getDocType() == 3 ) {
				functionOfShortcuts(event);
			}
			break;
		case KeyEvent.KEYCODE_F:
			if( ctrl != 0 ) {
				changeFindReplaceToolbar(ActionBarEvent.FIND);
			}
			break;
		case KeyEvent.KEYCODE_H:
			if( ctrl != 0 && alt == 0 && shift == 0 && !isViewMode() ) {
				changeFindReplaceToolbar(ActionBarEvent.REPLACE);
			}
			break;
		case KeyEvent.KEYCODE_G:
			// Ctrl+Shift+G ungroups (message 38) only when the gesture processor's slop value is
			// 113.
			if( ctrl != 0 && shift != 0 && alt == 0
					&& getBaseView().getGestureProc().getSlop() == 113 ) {
				onActivityMsgProc(38, 0, 0, 0, 0, 0);
			}
			break;
		case KeyEvent.KEYCODE_I: // Italic
		{
			// Doc type 2 uses the secondary command ids. The current state is fetched and its
			// inverse sent, so the key toggles: on becomes off.
			int docType = mDocInfo.getDocType();
			if (docType != 1 && docType != 2 && docType != 3 && docType != 10)
				break;

			String commandId;
			if( mDocInfo.getDocType() == 2) {
				commandId = CommandIds.SECONDARY_ITALIC;
			} else {
				commandId = CommandIds.ITALIC;
			}

			Bundle params = new Bundle();
			boolean isOn = mEvCommandManager.fetch(commandId, params).getData().getBoolean("on");
			params = new Bundle();
			params.putBoolean("on", !isOn);
			onCommand(commandId, params);
		}
			break;
		case KeyEvent.KEYCODE_B: // Bold
		{
			int docType = mDocInfo.getDocType();
			if (docType != 1 && docType != 2 && docType != 3 && docType != 10)
				break;

			String commandId;
			if( mDocInfo.getDocType() == 2) {
				commandId = CommandIds.SECONDARY_BOLD;
			} else {
				commandId = CommandIds.BOLD;
			}

			Bundle params = new Bundle();
			boolean isOn = mEvCommandManager.fetch(commandId, params).getData().getBoolean("on");
			params = new Bundle();
			params.putBoolean("on", !isOn);
			onCommand(commandId, params);
		}
			break;
			
		case KeyEvent.KEYCODE_U: // Underline
		{
			int docType = mDocInfo.getDocType();
			if (docType != 1 && docType != 2 && docType != 3 && docType != 10)
				break;

			String commandId;
			if( mDocInfo.getDocType() == 2) {
				commandId = CommandIds.SECONDARY_UNDERLINE;
			} else {
				commandId = CommandIds.UNDERLINE;
			}

			// The current underline style is sent back with the toggled state, or "single" if none
			// was reported.
			Bundle params = new Bundle();
			Bundle fetchParams = mEvCommandManager.fetch(commandId, params).getData();
			boolean isOn = fetchParams.getBoolean("on");
			String style = fetchParams.getString("type", "single");
			params = new Bundle();
			params.putBoolean("on", !isOn);
			params.putString("type", style);
			onCommand(commandId, params);
		}
			break;
		case KeyEvent.KEYCODE_C: // Copy
			// IEditDocument codes 1, 0 and 2 are copy, cut and paste here, the same codes the
			// Ctrl+D duplicate uses. Each needs the copy/cut/paste feature.
			if( ctrl != 0 ) {
				if( FeatureConfig.useCopyCutPaste() )
					mEvInterface.IEditDocument(1, 0, null, 0);
			}
			break;
		case KeyEvent.KEYCODE_X: // Cut
			if( ctrl != 0 ) {
				if( FeatureConfig.useCopyCutPaste() )
					mEvInterface.IEditDocument(0, 0, null, 0);
			}
			break;
		case KeyEvent.KEYCODE_V: // Paste
			if( ctrl != 0 ) {
				if( FeatureConfig.useCopyCutPaste() )
					mEvInterface.IEditDocument(2, 0, null, 0);
			}
			break;
		case KeyEvent.KEYCODE_A: // Select all
			if( ctrl != 0 ) {
				mEvInterface.ISelectAll();
			}
			break;
			
		// Ctrl+Y calls IRedoUndo(0) and Ctrl+Z calls IRedoUndo(1).
		case KeyEvent.KEYCODE_Y:
			if( ctrl != 0 ) {
				mEvInterface.IRedoUndo(0);
			}
			break;
		case KeyEvent.KEYCODE_Z:
			if( ctrl != 0 ) {
				mEvInterface.IRedoUndo(1);
			}
			break;
		
		case KeyEvent.KEYCODE_W: // Play TTS
			// Ctrl+W alternates between starting TTS and stopping it, outside view mode.
			if( ctrl != 0 && !isViewMode() ) {
				if( mbTTSCheck == false ) {
					initTTS(false);
					mbTTSCheck = true;
				} else {
					stopTTS();
					mbTTSCheck = false;
				}
			}
			break;
		case KeyEvent.KEYCODE_COMMA:
		{
			int docType = mDocInfo.getDocType();
			// The flags are 0 or 1, so the bitwise AND is non-zero only when Ctrl and Shift are
			// both held.
			if ((docType == 1 || docType == 3 || docType == 10) && (ctrl & shift) != 0) {
				decreaseFontSize();
			}
		}
			break;
			
		case KeyEvent.KEYCODE_PERIOD:
		{
			int docType = mDocInfo.getDocType();
			if ((docType == 1 || docType == 3 || docType == 10) && (ctrl & shift) != 0) {
				increaseFontSize();
			}
		}
			break;

		case KeyEvent.KEYCODE_LEFT_BRACKET:
		{
			int docType = mDocInfo.getDocType();
			// Ctrl+[ and Ctrl+] change the size by one point, like Ctrl+Shift+comma and
			// Ctrl+Shift+period.
			if ((docType == 1 || docType == 3 || docType == 10) && ctrl != 0) {
				decreaseFontSize();
			}
		}
			break;
			
		case KeyEvent.KEYCODE_RIGHT_BRACKET:
		{
			int docType = mDocInfo.getDocType();
			if ((docType == 1 || docType == 3 || docType == 10) && ctrl != 0) {
				increaseFontSize();
			}
		}
			break;
		}
	}
	
	/**
	 * Keys not listed, such as C, A, S, F, P and W, pass in every mode. Of these, W and F10 check
	 * view mode in their own cases.
	 */
	private boolean checkShortCutEnableMode(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_B:
		case KeyEvent.KEYCODE_R:
		case KeyEvent.KEYCODE_D:
		case KeyEvent.KEYCODE_E:
		case KeyEvent.KEYCODE_U:
		case KeyEvent.KEYCODE_V:
		case KeyEvent.KEYCODE_LEFT_BRACKET:
		case KeyEvent.KEYCODE_RIGHT_BRACKET:
		case KeyEvent.KEYCODE_H:
		case KeyEvent.KEYCODE_I:
		case KeyEvent.KEYCODE_J:
		case KeyEvent.KEYCODE_K:
		case KeyEvent.KEYCODE_L:
		case KeyEvent.KEYCODE_M:
		case KeyEvent.KEYCODE_X:
		case KeyEvent.KEYCODE_Y:
		case KeyEvent.KEYCODE_Z:
		case KeyEvent.KEYCODE_COMMA:
		case KeyEvent.KEYCODE_PERIOD:
			// editing shortcuts are disabled in view mode
			return !isViewMode();
		default:
			return true;
		}
	}
	
	/**
	 * Get Font Size Increase
	 */
	private void increaseFontSize() {
		int fontSize;
		
		Bundle params = new Bundle();
		// Steps the current size up by one and stops at 72: 71 becomes 72, while 72 is left
		// unchanged and no command is sent.
		fontSize = EvCommandManager.getInstance().fetch(CommandIds.FONT_SIZE, params).getData().getInt("font-size");
		if (fontSize < 72) {
			params = new Bundle();
			params.putInt("font-size", ++fontSize);
			onCommand(CommandIds.FONT_SIZE, params);
		}
		
	}
	
	
	/**
	 * Get Font Size Decrease
	 */
	private void decreaseFontSize() {
		int fontSize;
		
		Bundle params = new Bundle();
		fontSize = mEvCommandManager.fetch(CommandIds.FONT_SIZE, params).getData().getInt("font-size");
		// Steps down by one and stops at 1: 2 becomes 1, and 1 sends no command.
		if (fontSize > 1) {
			params = new Bundle();
			params.putInt("font-size", --fontSize);
			onCommand(CommandIds.FONT_SIZE, params);
		}
	}

	
	/**
	 *  table control event 
	 */
	private void OnResultInsertTable(Intent data) {
		// Missing extras default to 0 rows, 0 columns and no replace. The values are fired as
		// INSERT_TABLE.
		int row = data.getIntExtra("id_inserttable_row", 0);
		int col = data.getIntExtra("id_inserttable_col", 0);
		boolean isReplace = data.getBooleanExtra("id_place_holder", false);
		
		Bundle params = new Bundle();
		params.putInt("row", row);
		params.putInt("column", col);
		params.putBoolean("replace", isReplace);
		mEvCommandManager.fire(CommandIds.INSERT_TABLE, params);
	}
	
	private void OnResultSplitCellActivity(Intent data) {
		String rows = data.getStringExtra("rows");
		String cols = data.getStringExtra("cols");
		// The extras are parsed as strings, so a missing or non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		mEvInterface.ICellMergeSeparate(1, Integer.parseInt(rows), Integer.parseInt(cols));
	}
	
	/**
	 * image control
	 */
	protected void OnResultResizeObjActivity(Intent data) {
		
		// Continues unless resize_set is explicitly false. Type 4 resizes through the engine
		// directly and ignores the aspect flag. Other types fire RESIZE_OBJECT with the aspect
		// lock.
		if( data.getBooleanExtra("resize_set", true) == false )
			return;
		
		int width = data.getIntExtra("width", 0);
		int height = data.getIntExtra("height", 0);

		Bundle params;
		boolean bIsNoChangeApect = data.getBooleanExtra("isNoChangeAspect", false);
		int type = data.getIntExtra("type", 0);

		CMLog.d(LOG_CAT, "[OnResultResizeObjActivity] type : " + type);
		if( type == 4 ) {
			mEvInterface.ISetObjResize(width, height);
		}
		else {
			params = new Bundle();
			params.putInt("width", width);
			params.putInt("height", height);
			params.putBoolean("lock-aspect-ratio", bIsNoChangeApect );
			mEvCommandManager.fire(CommandIds.RESIZE_OBJECT, params);
		}
	}	
	
	private void OnResultRotateObjectActivity(Intent data) {
		
		if( data.getBooleanExtra("angle_set", true) == false )
			return;
		
		// A rotation needs the angle extra, angle_set not false, and an angle of 0 or more. A
		// missing or negative value sends nothing.
		if( data.hasExtra("angle") == false )
			return;
		
		int nAngle = -1;
		nAngle = data.getIntExtra("angle", -1);
		if(nAngle < 0)			
			return;
		
		Bundle params = new Bundle();

		params.putString("type", "rotate-angle");
		params.putInt("value", nAngle);
		mEvCommandManager.fire(CommandIds.ROTATE_OBJECT, params);
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 27 passes the same intent to both resize and rotate, and each one checks its own
		// flag. A non-OK result for request 12 clears the back-press save flag.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				OnResultInsertTable(data);
				break;
			case 25:
				OnResultSplitCellActivity(data);
				break;
			case 27:
				OnResultResizeObjActivity(data);
				OnResultRotateObjectActivity(data);
				break;
			default:
				break;
			}
		} else {
			if( requestCode == 12 )
				mIsBackPressSave = false;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back during freeform insertion only ends the insertion and goes no further. Back in
		// multi-select turns it off and then falls through to the base back handling.
		if(getActionMode() == EditorMode.INSERT_FREEFORM_SHAPES){
			onEndInsertFreeformShape();
			return;
		}
		if(getActionMode() == EditorMode.MULTI_SELECT){
			onCommand(CommandIds.MULTI_SELECT, EvCommandParams.makeOffParam());
			setActionMode(EditorMode.NORMAL);
		}
		super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// release a touch that is still down or moving before the layout changes
		if (mPrevTouchType == 0 || mPrevTouchType == 2) {
			// Actions 0 and 2 are MotionEvent ACTION_DOWN and ACTION_MOVE. The release uses the
			// coordinates of the last dispatched event.
			EvInterface.getInterface().IHIDAction(2, mPrevTouchX, mPrevTouchY, 2, 0, 0);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onDestroy() {
		// The inline menu popup is released before the base class is torn down.
		if (mEditorInlineMenu != null) {
			mEditorInlineMenu.finalizePopupMenuWindow();
			mEditorInlineMenu = null;
		}
		super.onDestroy();
	}

	protected void insertTableCell() {
		// The dialog reports its choice as message 50 to mEventHandler, which performs the cell
		// insert or delete.
		this.onDialog(EditDialogType.CELL_EVENT, 50, mEventHandler, mDocInfo.getDocType());
	}
	
	protected void mergeTableCell() {
		mEvInterface.ICellMergeSeparate(0, 0, 0);
	}
	
	protected void splitTableCell() {
		
		Bundle params = new Bundle();
		params.putInt("doc-type", mDocInfo.getDocType());
		// The document type goes with the split request so the UI command can choose its handling.
		mUiCommandManager.fireAction(CommandIds.SPLIT_CELL, params);
	}
	
	@Override
	protected void onLocaleChanged(int locale) {
		super.onLocaleChanged(locale);
		
		// The progress dialog is dismissed. A showing save popup gets its message, title and three
		// button labels again from resources in the new locale.
		if(mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
		
		if(mMsgPopup != null && mMsgPopup.isShowing()) {
			switch (m_nPopupType) {
			case 25:
				mMsgPopup.setMessage(getString(R.string.dm_save_officex_to_office));
				break;
			case 31:
				mMsgPopup.setMessage(getString(R.string.dm_lose_column_information));
				break;
			}
			mMsgPopup.setTitle(R.string.dm_save);
			mMsgPopup.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.cm_btn_cancel);
			mMsgPopup.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.dm_discard);
			mMsgPopup.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.dm_save);
		}
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		try {
			View view = null;
			// The first button present is picked, in the order negative, neutral, positive. Its
			// parent gets focus and every focus direction points to that button, so key navigation
			// lands on it. Exceptions, such as a dialog that is not an AlertDialog, are swallowed.
			if(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE) == null) {
				if(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL) == null) {
					if(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) != null)
						view = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
				}
				else
					view = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
			}
			else
				view = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
			
			if (view != null) {
				View parent = (View) view.getParent();
				if(parent != null) {
					int buttonId = view.getId();
					
					parent.setFocusable(true);
					parent.requestFocus();
					parent.setNextFocusDownId(buttonId);
					parent.setNextFocusForwardId(buttonId);
					parent.setNextFocusLeftId(buttonId);
					parent.setNextFocusRightId(buttonId);
					parent.setNextFocusUpId(buttonId);
				}
			}
		} catch(Exception e) {}
		
		switch (id) {
		case 25:
		case 31:
			// Removing popups 25 and 31 makes a later request build them again through
			// onCreateDialog.
			removeDialog(id);
			break;
		}
	}
	
	private AlertDialog onCreateMsgPopup(final int nID) {
		// Any id other than 25 or 31 leaves the message resource at 0.
		m_nPopupType = nID;

		int msg = 0;
		switch (nID) {
		case 25:
			msg = R.string.dm_save_officex_to_office;
			break;
		case 31:
			msg = R.string.dm_lose_column_information;
			break;
		}
		
		mMsgPopup = DlgFactory.getInstance().createSimpleAlertDlg(getActivity(), R.string.dm_save, msg, mStyleType);
		mMsgPopup.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.dm_save), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				CMLog.w(LOG_CAT,"OnSave and Finish : set to call getPageThumbnail()");
				// The action follows m_nPopupType at click time, not the nID the popup was built
				// with.
				switch (m_nPopupType) {
				case 25:
					// Popup 25 marks save-and-finish. Doc type 2 first requests a page thumbnail
					// with pen. The cast requires mDocInfo to be a TemplateDocInfo. Template type
					// 0 with a non-even format saves in place; anything else uses save-as.
					mIsSaveAndFinish = true;
					if(mDocInfo.getDocType() == 2)
						mDocFunction.handleDocEvent(DocCommand.GET_PAGE_THUMBNAIL_WITH_PEN, new Object[0]);
					
					TemplateDocInfo temp = (TemplateDocInfo)mDocInfo;
					if(temp.getTemplateType() == 0 
							&& !mDocInfo.isEvenFormat())
						onActivityEvent(ActivityEvent.ON_SAVE, 0, 0, 0, 0);
					else
						onActivityEvent(ActivityEvent.ON_SAVEAS, 0, 0, 0, 0);
					break;
				case 31:
					if( mbSaveAs )	onActivityEvent(ActivityEvent.ON_SAVEAS, 0, 0, 0, 0);
					else			mDocFunction.handleDocEvent(DocCommand.DOC_SAVE, new Object[0]);
					break;
				}
			}
		});
		mMsgPopup.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.dm_discard), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Discard closes the fragment without saving.
				finish();
			}
		});
		mMsgPopup.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cm_btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel, and dismissing with Back (the listener below), both clear the back-press
				// save flag so a later Back does not resume saving.
				mIsBackPressSave = false;
			}
		});
		mMsgPopup.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mIsBackPressSave = false;
			}
		});
		// Touching outside does not dismiss the popup, so only its buttons or Back close it.
		mMsgPopup.setCanceledOnTouchOutside(false);
		return mMsgPopup;
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		
		Dialog dialog = null;
		
		// Id 44 gives the page-layout progress dialog. Unlisted ids return null.
		switch (id) {
		case 25:
		case 31:
			dialog = onCreateMsgPopup(id);
			break;
		case 44:
			dialog = DlgFactory.getInstance().createPageLayoutProgressDlg(getActivity());
			break;
		}
		return dialog;
	}

	public void onStartInsertFreeformShape() {
		
		// Types 110 to 112 send INSERT_SHAPE and enter freeform-insert mode. Types 1001 and 1002
		// enter drag-text-box mode without a command. Any other value, including 0, does nothing.
		if(mInsertingFreeformShape == 110
				 || mInsertingFreeformShape == 111
				 || mInsertingFreeformShape == 112){
			Bundle params = EvCommandParams.makeIntTypeParam(mInsertingFreeformShape);
			onCommand(CommandIds.INSERT_SHAPE, params);
			
			mView.getGestureProc().setActionMode(EditorMode.INSERT_FREEFORM_SHAPES);
			return;
		}
		
		if(mInsertingFreeformShape == 1001
				 || mInsertingFreeformShape == 1002){
			mView.getGestureProc().setActionMode(EditorMode.INSERT_DRAG_TEXTBOX);
			return;
		}
	}
	
	public void onEndInsertFreeformShape(){
		
		// The mode goes back to NORMAL before the pointer action at the cursor is sent. Types 110
		// and 111 send action 3 and type 112 sends action 2. Any other pending value sends
		// nothing.
		if(getActionMode() == EditorMode.INSERT_FREEFORM_SHAPES){
			mView.getGestureProc().setActionMode(EditorMode.NORMAL);
			PointF pf = mView.getGestureProc().getCursorPoint();
			switch(mInsertingFreeformShape){
				case 110:
				case 111:
					mEvInterface.IHIDAction(3, (int)pf.x, (int)pf.y, 0, 1, 1);
					return;
				case 112:
					mEvInterface.IHIDAction(2, (int)pf.x, (int)pf.y, 0, 1, 1);
					return;
			}
		}
		else if(getActionMode() == EditorMode.INSERT_DRAG_TEXTBOX){
			mView.getGestureProc().setActionMode(EditorMode.NORMAL);
			PointF pf = mView.getGestureProc().getCursorPoint();
			// Drag-text-box mode always sends action 2, whatever the pending type.
			mEvInterface.IHIDAction(2, (int)pf.x, (int)pf.y, 0, 1, 1);
		}
	}
	
	public void OnDataChart() {
		// A chart whose embedded sheet cannot be read shows a toast. Null chart properties stop
		// silently. Otherwise those properties go into EDIT_CHART_DATA.
		if( mEvInterface.IChartReadEmbededSheet() == false ){
			ToastHelper.instance.showToast(getActivity(), R.string.toastpopup_not_support_chart);
			return;
		}
		
		Bundle params = getProperties(CommandIds.CHART_DATA);
		if(params == null)
			return;
			
		onCommand(CommandIds.EDIT_CHART_DATA, params);
	}

	public void onSpellCheck() {
		// The notice toast appears only when turning the check on. The new state is then passed to
		// the engine.
		if (mbSpellCheck == false) {// spell check on
			ToastHelper.instance.showToast(getActivity(), R.string.dm_spell_check_noti);
		}

		mbSpellCheck = !mbSpellCheck;

		mEvInterface.ISpellCheckScreen(mbSpellCheck);
	}
		
	public void setSpellCheckWordPosition(Point spellCheckWordPosition) {
		mSpellCheckWordPosition = spellCheckWordPosition;
	}
	
	public Point getSpellCheckWordPosition()
	{
		return mSpellCheckWordPosition;
	}
	public VideoFrameLayout getVideoManager() {
		return mVideoFrameLayout;
	}
	
	@Override
	public void showSpellPopup(Rect srcPos, String Word, String[] candidateWordList) {
	
		CMLog.d(LOG_CAT, "[showSpellPopup] misspelling : " + Word + ", rect : " + ( srcPos != null ? srcPos.toString() : "empty" ) + ", candidateWordList : " + Arrays.toString(candidateWordList));

		// A null list or an empty first candidate shows a "no suggestions" toast. The spell-check
		// thread is closed in both branches.
		if (candidateWordList == null || TextUtils.isEmpty(candidateWordList[0])) {
			ToastHelper.instance.showToast(getActivity(), R.string.dm_spell_no_sugestions);
		} else {
			mWordSpellPopupMenu = new SpellCheckPopupWindow(getActivity(), mDocInfo, getBaseView(), getBaseView().getGestureCallback());
			mWordSpellPopupMenu.show(srcPos, Word, candidateWordList);
		}
		if( mSpellCheckMgr != null )
			mSpellCheckMgr.closeSpellCheckThread();
	}
	public void showTouchTableMenu(final View view, int xPos, int yPos) {

		// Not shown in view mode. The position is offset from the view's on-screen rectangle.
		// Type-two documents use the sheet variant. The UI observer is told when the menu is shown
		// and, through the dismiss listener, when it is hidden.
		if( this.isViewMode() ) {
			return;
		}

		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);

		mTouchTableMenu = mDocInfo.isTypeTwo() ? new SheetTouchTableMenuWindow(EvBaseEditorFragment.this) : new TouchTableMenuWindow(EvBaseEditorFragment.this);
		getUiObserver().onMenuShown(TouchMenuListener.TouchMenuAction.touchTableMenu);
		mTouchTableMenu.showAtLocation(view, Gravity.NO_GRAVITY, rect.left+xPos, rect.top+yPos);
		mTouchTableMenu.setOnDismissListener(() -> getUiObserver().onMenuHidden(TouchMenuListener.TouchMenuAction.touchTableMenu));
	}

	@Override
	public void onInlineMenuEvent(MainInlineMenuInterface.MENU id) {

		switch (id) {
			case CUT:
				// The base class performs the cut. The caret position is then refreshed, except
				// for type-two documents.
				super.onInlineMenuEvent(id);
				if (mDocInfo != null && mDocInfo.isTypeTwo())
					break;
				if (getBaseView() != null) {
					if (getBaseView().getInputOnKeyProc() != null) {
						getBaseView().getInputOnKeyProc().updateCaretPos(true, true);
					}
				}
				break;
			case INSERT:
				insertTableCell();
				break;
			case MERGE:
				mergeTableCell();
				break;
			case SPLIT:
				splitTableCell();
				break;
			case FORMAT_COPY:
				// Format copy and paste show a confirmation toast. Paste goes through the
				// FORMAT_PAINTER command with type "paste-format".
				EditorController.getInstance().copyFormat();
				ToastHelper.instance.showToast(getActivity(), R.string.copy_has_done);
				break;
			case FORMAT_PASTE:
				Bundle params = EvCommandParams.makeStringTypeParam("paste-format");
				onCommand(CommandIds.FORMAT_PAINTER, params);
				ToastHelper.instance.showToast(getActivity(), R.string.paste_has_done);
				break;
			case FORMAT_DELETE:
				EditorController.getInstance().clearFormat();
				break;
			case SPELL_CHECK:
				if(mSpellCheckMgr != null)
				{
					Point pt = this.getSpellCheckWordPosition();
					// An empty word returns without starting the manager. Otherwise the manager
					// gets the word, a zero-size rectangle at the recorded point and this
					// fragment, then runs its thread in mode 1.
					String strRet = EvInterface.getInterface().IGetWrongSpell(pt.x, pt.y);
					if(TextUtils.isEmpty(strRet))
						return;
					
					mSpellCheckMgr.setWord(strRet, 0, 0, 0, 0, 0, 0, 0, 1);
					mSpellCheckMgr.setContext(getApplicationContext());
					mSpellCheckMgr.setRect(new Rect(pt.x, pt.y, pt.x,pt.y));
					mSpellCheckMgr.setEditorFunction(this);
					mSpellCheckMgr.runSpellCheckThread(1);
				}
				break;
			default:
				super.onInlineMenuEvent(id);
		}
	}

	@Override
	public void setActionMode(EditorMode mode) {
		// Gestures are suppressed only for PEN_DRAW. Every other mode, NORMAL included, clears the
		// suppression set when a freeform shape command was received.
		mView.getGestureProc().getTouchListener().setGestureSuppressed(mode.equals(EditorMode.PEN_DRAW));
		super.setActionMode(mode);
	}
	
	@Override
	public void setEndCropMode() {
		// Both branches return to NORMAL mode. Doc type 2 also hides the main action bar when one
		// exists.
		if(mDocInfo.getDocType() == 2){
			setActionMode(EditorMode.NORMAL);
			if(getMainActionBar()!= null)
				getMainActionBar().hide();
		}
		else
			setActionMode(EditorMode.NORMAL);			
	}
	
	
}
