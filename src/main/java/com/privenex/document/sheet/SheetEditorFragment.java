package com.privenex.document.sheet;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import actionbar.ActionBarEvent;
import app.command.SheetCommandPolicy;
import app.docext.DocEditFunction;
import app.docview.GestureController;
import app.engine.SheetController;
import app.sheet.SheetTabEvent;
import app.sheet.tab.SheetTabBar;
import command.CommandIds;
import editor2.EditorController;
import formula.FormulaAssistant;
import print.PrintHelper;
import sheet.SheetEventListener;
import util.InputMethodUtils;
import sheet2.SheetEngine;
import com.privenex.common.dialog.CommonDialog;
import theme.ThemedInflater;
import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.popupwindows.FormulaErrorPopup;
import com.privenex.document.sheet.popupwindows.SheetAutoFilterActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.SheetExEditText;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.SheetEditorMainInlineMenu;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

/**
 * Editor fragment for sheets (xls, xlsx, xlt, xltx, csv, xlsm). It registers itself with the engine
 * as the sheet listener, keeps the formula bar (the main function edit text) and the sheet tab bar,
 * and answers the sheet questions the gestures, tab bar, formula helpers and inline menus ask.
 */
public class SheetEditorFragment extends EvBaseEditorFragment implements EvListener.EngineSheetListener, SheetEventListener {

	/** Request code of the auto-filter screen. */
	private static final int REQUEST_AUTO_FILTER = 77;

	private SheetExEditText mMainFunctionEditText;

	private SheetTabBar mSheetTabBar;

	private FormulaErrorPopup mFormulaErrorPopup;

	private FormulaAssistant mFormulaAssistant;

	private boolean mFormulaSelection;

	private boolean mCellEditing;

	private boolean mLoadedSheetTab;

	private boolean mPivotTableInDoc;

	private boolean mIncludeCustomXML;

	@Override
	protected void onCreateBase() {
		mSurfaceView = (EvBaseView) findViewById(R.id.EvBaseView);
		mView = (EvBaseView) mSurfaceView;

		onCreateBaseExt();

		mDocFunction = new DocEditFunction(this);
		mGestureCtrl = new GestureController(this);
		mPrintHelper = new PrintHelper(this);
	}

	@Override
	protected void onCreateExtension() {
		setMainActionBar(new SheetEditorDelegate(getApplicationContext()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The sheet screen is inflated in the office theme of its document type.
		final View view = ThemedInflater.wrap(inflater, this).inflate(R.layout.main_sheet, container, false);

		if (!(view instanceof OfficeRootFrameLayout)) {
			throw new IllegalArgumentException("Office Root View is not OfficeRootFrameLayout.");
		}
		((OfficeRootFrameLayout) view).setOnDispatchTouchEvent(this);

		// On tablets the drawer is locked closed.
		if (Utils.isTablet(getApplicationContext())) {
			final DrawerLayout mainDrawer = (DrawerLayout) view.findViewById(R.id.main_drawer);
			mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (DocumentFragment.DocumentLoadException e) {
			finish();
			return;
		}

		mMainFunctionEditText = (SheetExEditText) findViewById(R.id.sheet_function_edit_def);
		mSheetTabBar = new SheetTabBar(this);

		// The formula text (typed in the cell or in the formula bar) drives the function
		// autocomplete and the argument guide.
		mFormulaAssistant = new FormulaAssistant(this);
		mMainFunctionEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mFormulaAssistant.onCellInput(s.toString());
				mFormulaAssistant.onEditInput(s.toString());
			}
		});

		// a new document is marked as modified
		if (mDocInfo.getState() == 1)
			mDocInfo.markDirty();

		mCommandEnableRule = new SheetCommandPolicy(mGestureCtrl, mDocInfo);
	}

	@Override
	public void setEngineListener() {
		EvInterface.getInterface().ISetSheetListener(this, this, mDocFunction);
	}

	@Override
	protected void setEngineClearListener() {
		EvInterface.getInterface().ISetSheetListener(null, null, null);
	}

	@Override
	protected void onSyncEngineBitmap() {
		super.onSyncEngineBitmap();

		mDocHandler.post(new Runnable() {
			@Override
			public void run() {
				getMainActionBar().handleEvent(ActionBarEvent.CHANGE_SCREEN_FIRST);
			}
		});
	}

	@Override
	public void onDrawBitmap(int nType, int nParam1, int nPageType, int nDrawClipCount, int[] pDrawClipInfo) {
		super.onDrawBitmap(nType, nParam1, nPageType, nDrawClipCount, pDrawClipInfo);

		// Bit 0 of the edit status marks undo and bit 1 redo (SheetEditorDelegate): either refreshes the bar's undo/redo.
		if ((EditorController.getInstance().getEditStatus() & 3L) != 0L)
			getMainActionBar().handleEvent(ActionBarEvent.UPDATE_ACTIONBAR_UNDOREDO);
	}

	@Override
	protected void doChangeActionMode(boolean bEditMode) {
		if (getMainActionBar() != null && getMainActionBar().isInitialized())
			setViewMode(!bEditMode);
	}

	@Override
	public MainInlineMenu getInlineMenu() {
		if (mEditorInlineMenu == null)
			mEditorInlineMenu = new SheetEditorMainInlineMenu(this, mView);
		return mEditorInlineMenu;
	}

	@Override
	public boolean hasClipboardData() {
		return ((DocEditFunction) mDocFunction).getFileInfo();
	}

	// ================================================================================
	// Sheet state asked by the gestures, tab bar, inline menus and formula helpers
	// ================================================================================

	public SheetController.CellSelectionInfo getCellInfo() {
		return SheetController.getInstance().getSelectionInfo();
	}

	public boolean IsSingleCell() {
		return getCellInfo().isSingleCellSelected();
	}

	/** A merged cell: the selection is one active range that spans more than one cell. */
	public boolean IsSingleMergeCell() {
		SheetController.CellSelectionInfo info = getCellInfo();
		return info.isActiveSameAsSelected() && !info.isSingleCellSelected();
	}

	public boolean IsProtectSheet() {
		return SheetEngine.getInstance().getCurrentSheetInfo().protectSheet != 0;
	}

	public boolean IsPivotTableInDoc() {
		return mPivotTableInDoc;
	}

	public boolean IsIncludeCustomXML() {
		return mIncludeCustomXML;
	}

	public String getCellText() {
		return mMainFunctionEditText == null ? null : mMainFunctionEditText.getText().toString();
	}

	public boolean hasFormula() {
		String text = getCellText();
		return text != null && text.startsWith("=");
	}

	public boolean isFormulaSelection() {
		return mFormulaSelection;
	}

	public boolean isEditingMainFunctionEditText() {
		return mMainFunctionEditText != null && mMainFunctionEditText.hasFocus();
	}

	/** The formula text goes into the cell being edited and the formula bar is closed. */
	public void commitFunctionEditText() {
		SheetEngine.getInstance().setInputField(0);
		mFormulaSelection = false;
		if (mMainFunctionEditText != null)
			mMainFunctionEditText.clearFocus();
	}

	public void insertFunction(String function) {
		if (mMainFunctionEditText == null)
			return;
		mMainFunctionEditText.requestFocus();
		mMainFunctionEditText.setText(function);
		mMainFunctionEditText.setSelection(mMainFunctionEditText.length());
	}

	public boolean isLoadedSheetTab() {
		return mLoadedSheetTab;
	}

	/** Moves to the sheet with the given 1-based index, which makes the engine load it. */
	public void requestSheetTabIndex(int index) {
		String[] names = SheetEngine.getInstance().getSheetNames();
		if (names != null && index >= 1 && index <= names.length)
			SheetEngine.getInstance().goToCell("'" + names[index - 1].replace("'", "''") + "'!A1", false);
	}

	/** The sheet protection screen runs through the sheet-protection command. */
	public void onProtectSheetTab() {
		onCommand(CommandIds.CELL_PROTECT_SHEET, new Bundle());
	}

	/**
	 * The column-width / row-height dialog (UiSheetCellFormatCommand) answers with its type and
	 * the value in hundredths, which the matching cell-format command applies; a merge of cells
	 * holding data is confirmed first.
	 */
	@Override
	public void onUiCommandResult(String id, Bundle params) {
		if (id.equals(CommandIds.SHOW_VALUE_INPUT_DIALOG)) {
			String type = params.getString("type");
			if ("cell-column-width".equals(type))
				onCommand(CommandIds.CELL_COLUMN_WIDTH, params);
			else if ("cell-row-height".equals(type))
				onCommand(CommandIds.CELL_ROW_HEIGHT, params);
			return;
		}
		if (id.equals(CommandIds.CELL_MERGE_FALLBACK)) {
			// The merge command left cells that hold data alone (UiSheetCellMergeCommand): they
			// merge once the user agrees.
			new CommonDialog.AlertDialogBuilder(getActivity(), R.style.PolarisAlertDialogTheme_Sheet)
					.setMessage(R.string.dm_merge_cells_msg)
					.setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> mEvInterface.ISheetMerge())
					.setNegativeButton(R.string.cm_btn_cancel, null)
					.show();
			return;
		}
		super.onUiCommandResult(id, params);
	}

	public void onSheetTabBarEvent(SheetTabEvent event) {
		switch (event) {
		case CLICK_ADD_BUTTON:
			// Edit type 0 inserts a sheet (as the tab popup does), here after the last one.
			SheetEngine.getInstance().editSheet(0, null, SheetEngine.getInstance().getSheetCount(), 0, 0, 0);
			break;
		case CLICK_TAB_BUTTON:
			if (isFormulaSelection())
				commitFunctionEditText();
			break;
		case REQUEST_FOCUS_SURFACE_VIEW:
			mView.requestFocus();
			break;
		case REQUEST_FOCUS_CURRENT_SHEET_TAB:
			if (mSheetTabBar != null)
				mSheetTabBar.focusRenameField();
			break;
		case CLEAR_FOCUS_CURRENT_SHEET_TAB:
			if (mSheetTabBar != null)
				mSheetTabBar.clearRenameFocus();
			break;
		case ENABLE_ADD_BUTTON:
		case DISABLE_ADD_BUTTON:
			if (mSheetTabBar != null)
				mSheetTabBar.setAddButtonEnabled(event == SheetTabEvent.ENABLE_ADD_BUTTON);
			break;
		case SHOW:
		case HIDE:
			View tabs = findViewById(R.id.sheet_tab);
			if (tabs != null)
				tabs.setVisibility(event == SheetTabEvent.SHOW ? View.VISIBLE : View.GONE);
			break;
		case REFRESH:
			// The tab row is rebuilt from the engine's sheet names and current sheet.
			if (mSheetTabBar != null) {
				mSheetTabBar.dismissDragPreview();
				mSheetTabBar.setupViews();
			}
			break;
		default:
			break;
		}
	}

	/** Each sheet is a page: after a move (a tab tap) the tab row marks the sheet now shown. */
	@Override
	protected void onPageMove(int nType, int nParam1, int nParam2) {
		super.onPageMove(nType, nParam1, nParam2);
		if (mSheetTabBar != null)
			onSheetTabBarEvent(SheetTabEvent.REFRESH);
	}

	/** A formula is being typed into the cell being edited. */
	public boolean IsSheetFunctionMode() {
		return mCellEditing && hasFormula();
	}

	public boolean IsTableCell() {
		return EvInterface.getInterface().IGetTableCntInSelection() > 0;
	}

	/** The selection is one merged cell. */
	public boolean IsMergeCells() {
		return IsSingleMergeCell();
	}

	/** More than a single plain cell is selected on an unprotected sheet. */
	public boolean IsCanMergeCell() {
		return !IsSingleCell() && !IsProtectSheet();
	}

	public boolean CanInsertTable() {
		return !IsTableCell() && !IsProtectSheet();
	}

	/** The cell is being edited in the formula bar. */
	public boolean IsSheetEditFieldMode() {
		return isEditingMainFunctionEditText();
	}

	/** A tap on the sheet outside a formula range selection leaves the formula bar. */
	public void checkMainFunctionEditFocus() {
		if (isEditingMainFunctionEditText() && !mFormulaSelection)
			mView.requestFocus();
	}

	/** Editing the cell starts in the formula bar, with the keyboard. */
	public void onShowKeypad() {
		if (mMainFunctionEditText == null)
			return;
		mMainFunctionEditText.requestFocus();
		InputMethodUtils.showSoftInput(mMainFunctionEditText);
	}

	/** Enter on a hardware keyboard starts editing the selected cell. */
	public boolean setBtInputMode() {
		onShowKeypad();
		return true;
	}

	public void showFormulaErrorInfoPopup(int x, int y) {
		if (mFormulaErrorPopup == null)
			mFormulaErrorPopup = new FormulaErrorPopup(getActivity());
		SheetController.CellSelectionInfo info = getCellInfo();
		if (info.formulaErrorInfo != null)
			mFormulaErrorPopup.setErrorCode(info.formulaErrorInfo.errorType);
		mFormulaErrorPopup.showAtLocation(mView, android.view.Gravity.NO_GRAVITY, x, y);
	}

	/** The quick-function row (sum, count, min, max) under the sheet. */
	public void showQuickFunctionBar() {
		View bar = findViewById(R.id.sheet_quick_fuction_scroll);
		if (bar != null)
			bar.setVisibility(View.VISIBLE);
	}

	/** Called for every engine notify before the editor's own handling. */
	public void PreOnCoreNotify(int notifyId) {
		if (mFormulaErrorPopup != null && mFormulaErrorPopup.isShowing())
			mFormulaErrorPopup.dismiss();
	}

	// ================================================================================
	// EngineSheetListener
	// ================================================================================

	@Override
	public String OnGetAuthor() {
		return FeatureConfig.getDocumentAuthor(getContext());
	}

	@Override
	public void OnSheetCellStartEdit() {
		mCellEditing = true;
		if (mMainFunctionEditText != null)
			mMainFunctionEditText.requestFocus();
	}

	@Override
	public void OnSheetCellEndEdit() {
		mCellEditing = false;
		if (mFormulaAssistant != null)
			mFormulaAssistant.hideAll();
		mFormulaSelection = false;
		if (mMainFunctionEditText != null)
			mMainFunctionEditText.clearFocus();
	}

	@Override
	public String OnGetShortDateFormatString() {
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : "yyyy-MM-dd";
	}

	@Override
	public void onSheetFunction(int a, int b, int c) {
	}

	@Override
	public void OnSheetDeleteTableRowCol(int a) {
	}

	@Override
	public void OnSheetInitComplete(int a) {
		mLoadedSheetTab = true;
		if (mSheetTabBar != null)
			onSheetTabBarEvent(SheetTabEvent.REFRESH);
	}

	@Override
	public void OnSheetInsertTableRowCol(int a) {
	}

	@Override
	public void onSheetSort(int a) {
	}

	@Override
	public void OnSheetPivotFilterMenu(int a, String b, int c, String[] d, boolean[] e, boolean[] f, int g, int[] h) {
		mPivotTableInDoc = true;
	}

	@Override
	public void OnSheetInsertDeleteCellResult(int a) {
	}

	@Override
	public void onSheetProtection(int a) {
	}

	@Override
	public void OnSheetCellCannotEdit(int a, boolean b) {
	}

	@Override
	public void onSheetEdit(int a, int b) {
	}

	@Override
	public void onSheetGoToCell(int a) {
	}

	@Override
	public void onSetFormulaFieldSelection(int start, int end) {
		if (mMainFunctionEditText != null && end <= mMainFunctionEditText.length())
			mMainFunctionEditText.setSelection(start, end);
	}

	@Override
	public void onSetFormulaFieldText(String text) {
		if (mMainFunctionEditText != null)
			mMainFunctionEditText.setText(text);
	}

	@Override
	public void onSetFormulaSelectionEnabled(int enabled) {
		mFormulaSelection = enabled != 0;
	}

	@Override
	public int[] onGetFormulaFieldSelection() {
		if (mMainFunctionEditText == null)
			return new int[] { 0, 0 };
		return new int[] { mMainFunctionEditText.getSelectionStart(), mMainFunctionEditText.getSelectionEnd() };
	}

	@Override
	public String onGetFormulaFieldText() {
		return getCellText();
	}

	@Override
	public void onSheetAutoFilterContext(int[] a, int[] b, int[] c, int[] d) {
	}

	@Override
	public void onSheetAutoFilterStartStateCallBack(int a) {
	}

	@Override
	public void onSheetCircularReferenceWarning() {
	}

	@Override
	public void onSheetEditBlock() {
	}

	@Override
	public void onSheetAutoFilterStatusChanged(int a) {
	}

	/** The auto-filter screen gets the filter items the engine hands over. */
	@Override
	public void onSheetAutoFilterMenu(int handleId, int focusedIndex, String[] items, boolean[] fixedItems, boolean[] checkedItems, int count, int[] cellPos) {
		Intent intent = new Intent(getActivity(), SheetAutoFilterActivity.class);
		intent.putExtra("nHandleId", handleId);
		intent.putExtra("nFocusedIndex", focusedIndex);
		intent.putExtra("filterObjArr", items);
		intent.putExtra("bFixedItemArr", fixedItems);
		intent.putExtra("bCheckedItemArr", checkedItems);
		intent.putExtra("nCount", count);
		intent.putExtra("nCellPos", cellPos);
		startActivityForResult(intent, REQUEST_AUTO_FILTER);
	}

	@Override
	public void onSheetDateRangeInputRect(int a, int[] x, int[] y) {
	}

	@Override
	public void onSheetFilterCommandResult(int a) {
	}

	@Override
	public void onSheetFormulaRangeRect(int a, int[] x, int[] y) {
	}

	@Override
	public void onSheetFormulaErrorPopupMenuPositionInfo(EV.SHEET_FORMULA_ERROR_POPUP_MENU_POSITION a) {
		if (mFormulaErrorPopup == null)
			mFormulaErrorPopup = new FormulaErrorPopup(getActivity());
	}

	@Override
	public void onSheetResizeTable(int a) {
	}

	@Override
	public void OnSheetTableTotalsRow(int a) {
	}

	@Override
	public void OnSheetTableTotalsRowMenu(Rect a, int b) {
	}

	@Override
	public void onSheetNextCommentSearchFinish() {
	}

	@Override
	public void onSheetPrevCommentSearchFinish() {
	}

	@Override
	public void onSheetSetHyperLinkResult(int a) {
	}

	@Override
	public void OnSheetDataValidationError(short a, String b, String c) {
	}

	@Override
	public void OnSheetDataValidationMenu(String[] a, int[] b, int c) {
	}

	@Override
	public void onSetNameBoxText(String a) {
	}

	@Override
	public void onSheetInputField(int a, int b) {
	}

	@Override
	public void onSheetDynamicLoading(int a) {
	}

	@Override
	public void onSetRangeInputFieldText(String text) {
	}

	@Override
	public void onSetDataRange(String cell) {
	}

	@Override
	public void OnSheetDataValidationDropDownInput(int a) {
	}

	@Override
	public void OnSheetDataValidationAnswerError(int a) {
	}

	@Override
	public void onSheetInsertTable(int a) {
	}

	@Override
	public void onSheetPartialLoad(int a) {
		mLoadedSheetTab = true;
	}

	@Override
	public void onSheetMemoInserted() {
	}

	@Override
	public void onSheetMemoNavigate(int a) {
	}

	@Override
	public void onSheetTabChanged() {
		if (mSheetTabBar != null)
			onSheetTabBarEvent(SheetTabEvent.REFRESH);
	}

	@Override
	public void onSheetIncludeCustomXml() {
		mIncludeCustomXML = true;
	}

	@Override
	public void onSheetPivotTableInDocument(boolean inDocument, boolean b) {
		mPivotTableInDoc = inDocument;
	}

	@Override
	public void onSheetPivotTableInDocumentPossible() {
	}

	@Override
	public void onSheetProtectionSheetCannotEdit(int a) {
	}

	/** The quick-function row under the sheet shows the values of the selection. */
	@Override
	public void OnSheetStatusBarFuncData(String sLabelValue, int nSumValue, int nCountA, String msg_count, String msg_min, String msg_max) {
		setQuickFunctionText(R.id.quick_function_sum, sLabelValue);
		setQuickFunctionText(R.id.quick_function_number_count, msg_count);
		setQuickFunctionText(R.id.quick_function_minvalue, msg_min);
		setQuickFunctionText(R.id.quick_function_maxvalue, msg_max);
	}

	private void setQuickFunctionText(int id, String text) {
		View view = findViewById(id);
		if (view instanceof android.widget.TextView)
			((android.widget.TextView) view).setText(text);
	}

	@Override
	public void onSheetFocus() {
		mView.requestFocus();
	}
}
