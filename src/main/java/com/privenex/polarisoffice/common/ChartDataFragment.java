/*
 * Shows chart data as an editable grid: a lettered header row, numbered rows, and cells whose view
 * IDs encode their position, filled from a bundle in the hosting activity's intent. Tapping a
 * cell, or pressing Done, Next or Enter in the single input field, moves the selection, highlights
 * that cell's row and column headers, and loads the cell text into the field. Each text change is
 * written back into the selected cell and appended to a list of modified entries. An action bar
 * event returns that list as the activity result. A listener must be set through
 * setCommandListener before initView's posted call runs, since the confirm button is toggled
 * through it.
 */
package com.privenex.polarisoffice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import command.ActionHandler;

import com.privenex.office.evengine.data.ChartData;
import com.privenex.polarisoffice.R;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;

import java.util.ArrayList;

import util.InputMethodUtils;

public class ChartDataFragment extends PLFragment implements BaseActionBar.ActionBarListener {

	ClearEditText	mTextInputField;

	TextView		mPrevSelected;
	ScrollView2		mScrollView;

	private ActionHandler mOnCommandListener;

	/**
	 * Offset added to grid view IDs: header cells get nBaseID + column, body cells get nBaseID +
	 * 100 * (i + 1) + column for zero-based body row i, where column 0 is the row-number label;
	 * e.g. body row 2, column 3 gets 10303.
	 */
	final int nBaseID = 10000;

	final String mHeader = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	char[]			mHeaderArray = mHeader.toCharArray();

	private final int MIN_ROW_COL_COUNT = 18;
	/**
	 * Extra rows and columns beyond the larger of 18 and the data size, so the grid has max(18,
	 * size) + 2 columns, counting the label column, and as many body rows.
	 */
	private final int ROW_COL_BASIC_SPACE = 2;

	public boolean mIsViewLoad = false;

	private ArrayList<ChartData> mChartDataList;
	/**
	 * Entries are appended in order, so the same cell can appear several times, with later entries
	 * carrying its later text; it is returned as the result only when non-empty.
	 */
	private ArrayList<ChartData> mModifiedChartDataList = new ArrayList<ChartData>();

	/**
	 * Stays -1 until initView reads the sizes from the intent; initHeader and initRowColumn size
	 * the grid from them.
	 */
	private int mRowSize = -1;
	private int mColumnSize = -1;

	public void setBaseDialog(AlertDialog alertDialog) {}

	TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done, Next or an Enter key press commits the current cell and moves the selection
			// one row down; returning true consumes the action.
			if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| (event.getAction() == KeyEvent.ACTION_DOWN && event
						.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

				if (mPrevSelected != null){
					if(mPrevSelected.getText().toString().compareTo(mTextInputField.getText().toString()) != 0)
						inputBtnChartData();
				}
				// The old cell's headers are unhighlighted before moveNextCell replaces
				// mPrevSelected, and the new cell's headers are highlighted after; on the last row
				// moveNextCell keeps the selection, so the same headers are highlighted again.
				updateCell(false, mPrevSelected.getId() - nBaseID);
				moveNextCell();
				updateCell(true, mPrevSelected.getId() - nBaseID);
				return true;
			}
			return false;
		}
	};

	View.OnClickListener onCellClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Clicks on the input field itself only reset its text color and leave the selection
			// alone.
			if (v.getId() == mTextInputField.getId()) {
				mTextInputField.setTextColor(getResources().getColor(R.color.cm_edit_text_normal, null));
				return;
			}

			v.setSelected(true);

			if(mPrevSelected != null)
			{
				// Clicking the already selected cell skips the deselect and write-back.
				if (v.getId() != mPrevSelected.getId()) {
					mPrevSelected.setSelected(false);
					updateCell(false, mPrevSelected.getId() - nBaseID);
					if(mPrevSelected.getText().toString().compareTo(mTextInputField.getText().toString()) != 0)
						inputBtnChartData();
				}
			}

			TextView nTextView = (TextView) v;
			if (nTextView.getText().toString().length() == 0) {
				// The low two digits of the ID give the column and the next two the row number, so
				// an empty cell with ID 10303 shows the hint "(C3)".
				int nRow = v.getId() % 100;
				int nCol = ( v.getId() / 100 ) % 100;
				String columnString = makeHeader( nRow );
				mTextInputField.setHint("(" + columnString + nCol + ")");
			}

			// mPrevSelected is switched before setText, so the text watcher compares the field
			// with the new cell, finds them equal and records nothing.
			mPrevSelected = nTextView;
			updateCell(true, mPrevSelected.getId() - nBaseID);
			mTextInputField.setText(mPrevSelected.getText());
			mTextInputField.setSelection(0, mTextInputField.getText().length());

			if(mScrollView != null)
			{
				mScrollView.mSelectedView = mPrevSelected;
			}

			int nTextNum = 0;

			// First row and first column hold labels as text, the other cells take signed decimal numbers
			if( v.getId() / 100 == 101 || v.getId() % 100 == 1 )
				nTextNum = InputType.TYPE_CLASS_TEXT;
			else
				nTextNum = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;

			mTextInputField.setInputType( nTextNum );

			InputMethodUtils.showSoftInput( mTextInputField );
			mTextInputField.requestFocus();

		}
	};

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.chart_data_fragment, container, false );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		initView();
	}

	public void setCommandListener(ActionHandler listener) {
		mOnCommandListener = listener;
	}

	@Override
	public void onDestroy()
	{
		if ( mScrollView != null )
			Utils.unbindDrawables( mScrollView.getRootView() );
		super.onDestroy();
	}

	private void initData()
	{
		for (int i = 0; i < mChartDataList.size();++i)
		{
			ChartData nData = mChartDataList.get(i);
			int nRow = nData.getRow();
			int nColumn = nData.getColumn();

			// ChartData row and column are zero-based: row r maps to body row r and column c to
			// grid column c + 1, past the label column, e.g. row 0, column 0 becomes ID 10101.
			int nRealRow = (nRow + 1) * 100 + nBaseID + nColumn + 1;

			TextView textView = (TextView) getView().findViewById( nRealRow );

			// Entries that fall outside the built grid have no view and are skipped.
			if ( textView != null )
				textView.setText( nData.getData() );
		}
		// Relies on initRowColumn having set mPrevSelected; this runs before the text watcher is
		// added, so loading the initial text records no change.
		mTextInputField.setText(mPrevSelected.getText());
		mTextInputField.setSelection(0, mTextInputField.getText().length());
	}

	private void initHeader(TableLayout tableLayout) {
		TableRow tableRow = new TableRow(getActivity());
		// Index 0 is the blank corner above the row labels and gets no ID; the other cells are
		// lettered by makeHeader and take ID nBaseID + index, which is how updateCell finds them.
		int nSize = ( 18 < mColumnSize ) ? mColumnSize + ROW_COL_BASIC_SPACE : 18 + ROW_COL_BASIC_SPACE;
		tableRow.setBackgroundColor(getResources().getColor(R.color.common_rectangle_bg, null));
		for (int index = 0; index < nSize; index++) {
			TextView nTextView = new TextView(getActivity());
			nTextView.setWidth(getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_cell_width ) );
			nTextView.setHeight( getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_first_row_height ) );

			if (index == 0)
				nTextView.setWidth( getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_first_col_width ) );
			else {
				String columnString = makeHeader(index);
				nTextView.setTextColor( getResources().getColor( R.color.chart_data_head_text, null) );
				nTextView.setText(columnString);
				nTextView.setId(nBaseID + index);
			}
			nTextView.setGravity(Gravity.CENTER);
			TableRow.LayoutParams tableParams = new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tableParams.setMargins(1, 1, 1, 1);
			nTextView.setLayoutParams(tableParams);
			nTextView.setBackgroundColor(getResources().getColor(R.color.chart_data_bg, null));
			nTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_header_text_size ) );

			tableRow.addView(nTextView);
		}
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tableLayout.addView(tableRow, tableLayoutParams);
	}

	private void initRowColumn(TableLayout tableLayout) {
		// Uses the same max(18, size) + 2 rule as initHeader, so body columns line up with the
		// header cells.
		int nHeaderVertSize = ( 18 < mRowSize ) ? mRowSize + ROW_COL_BASIC_SPACE : 18 + ROW_COL_BASIC_SPACE;
		int nHeaderHorizSize = ( 18 < mColumnSize ) ? mColumnSize + ROW_COL_BASIC_SPACE : 18 + ROW_COL_BASIC_SPACE;
		for (int i = 0; i < nHeaderVertSize; i++) {
			TableRow tableRow = new TableRow(getActivity());
			tableRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			tableRow.setBackgroundColor(getResources().getColor(R.color.common_rectangle_bg, null));
			for (int j = 0; j < nHeaderHorizSize; j++) {
				TextView nTextView = new TextView(getActivity());
				nTextView.setId(nBaseID + (100 * (i + 1)) + j);

				nTextView.setGravity(Gravity.CENTER);
				TableRow.LayoutParams tableParams = new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				tableParams.setMargins(1, 0, 1, 1);
				nTextView.setLayoutParams(tableParams);

				// Column 0 shows the 1-based row number; every other cell is a clickable,
				// selectable data cell.
				if (j == 0) {
					nTextView.setTextColor(getResources().getColor(R.color.chart_data_head_text, null));
					nTextView.setBackgroundColor(getResources().getColor(R.color.chart_data_bg, null));
					nTextView.setText(Integer.toString( i + 1));
					nTextView.setWidth( getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_first_col_width ) );
				} else {
					nTextView.setTextColor(getResources().getColor(R.color.chart_data_text, null));
					nTextView.setBackgroundResource(R.drawable.chart_textview_selector);
					nTextView.setOnClickListener(onCellClickListener);
					nTextView.setWidth( getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_cell_width ) );
					nTextView.setFocusable(true);
					nTextView.setClickable( true );
				}

				nTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_cell_text_size ) );
				nTextView.setSingleLine( true );
				nTextView.setHeight( getActivity().getResources().getDimensionPixelSize( R.dimen.data_sheet_cell_height ) );
				tableRow.addView(nTextView);
			}
			TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			tableLayout.addView(tableRow, tableLayoutParams);
		}
		// Cell 10101 is where the text label row and label column meet, and it is disabled;
		// selection starts at 10102, the next cell in the label row.
		View nView = getView().findViewById( nBaseID + 101 );
		nView.setEnabled( false );

		mPrevSelected = (TextView) getView().findViewById( nBaseID + 102 );
		mPrevSelected.setSelected(true);
		updateCell( true, mPrevSelected.getId() - nBaseID );
	}

	/**
	 * Copies the field text into the selected cell and records a ChartData whose zero-based row
	 * and column are decoded from the ID, the inverse of initData's mapping; e.g. ID 10303 gives
	 * row 2, column 2.
	 */
	private void inputBtnChartData() {
		if (mPrevSelected != null) {
			mPrevSelected.setText( mTextInputField.getText().toString() );
			mPrevSelected.setGravity(Gravity.START);
			mPrevSelected.setGravity(Gravity.CENTER);

			int nNum = mPrevSelected.getId() - nBaseID;
			int nRow = (nNum / 100) - 1;
			int nColumn = (nNum % 100) - 1;

			ChartData data = new ChartData(nRow, nColumn, mTextInputField.getText().toString());
			mModifiedChartDataList.add(data);

		}
	}

	/**
	 * Converts a 1-based column number to letters in bijective base 26: 1 gives A, 26 gives Z, 27
	 * gives AA, 28 gives AB, 53 gives BA, and longer prefixes recurse, so 703 gives AAA; nNum must
	 * be at least 1.
	 */
	private String makeHeader(int nNum) {
		String ret = "";
		if (nNum < 27)
			ret += mHeaderArray[nNum - 1];
		else {
			int nCount0 = (nNum - 1) / 26;
			int nCount1 = (nNum - 1) % 26;

			if (nCount0 / 26 > 0) {
				ret += makeHeader( nCount0 );
			} else {
				ret += mHeaderArray[nCount0 - 1];
			}

			ret += mHeaderArray[nCount1];
		}

		return ret;
	}

	public void initView() {

		// Reads sizes and entries from the "chart-data" bundle of the hosting activity's intent;
		// the sizes must be set before the grid is built.
		Bundle chartData = getActivity().getIntent().getBundleExtra("chart-data");
		mRowSize = chartData.getInt("chart-data-row-size");
		mColumnSize = chartData.getInt("chart-data-column-size");
		mChartDataList = chartData.getParcelableArrayList("chart-data-list");
		mIsViewLoad = true;

		mScrollView = ( ScrollView2 )getView().findViewById( R.id.scrollChartView );

		mTextInputField = (ClearEditText) getView().findViewById( R.id.editText1 );
		mTextInputField.setOnEditorActionListener(onEditorActionListener);
		TableLayout nTableGrid = (TableLayout) getView().findViewById( R.id.TableGrid );
		// Order matters: initHeader and initRowColumn create the views and the first selection
		// that initData fills and reads.
		initHeader(nTableGrid);
		initRowColumn(nTableGrid);
		initData();

		int nEventValue = mTextInputField.getInputType();
		mTextInputField.setInputType(nEventValue | InputType.TYPE_CLASS_TEXT);

		// Added after initData, so only later edits are recorded and enable the confirm button.
		mTextInputField.addTextChangedListener( new AlertTextWatcher() );

		mTextInputField.setOnClickListener(onCellClickListener);

		// Posted to the field's message queue, so the confirm button is disabled after the current
		// UI work, through the listener from setCommandListener.
		mTextInputField.post( new Runnable() {
			@Override
			public void run() {
				setConfirmButtonEnable( false );
			}
		});
	}

	private class AlertTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged( Editable s ) {
		}

		@Override
		public void beforeTextChanged( CharSequence s, int start, int count,
				int after ) {
		}

		@Override
		public void onTextChanged( CharSequence s, int start, int before, int count ) {
			// Each change that makes the field differ from the selected cell is written back at
			// once as a new ChartData, so typing "12" into an empty cell records two entries for
			// it.
			if(mPrevSelected != null && mPrevSelected.getText().toString().compareTo(mTextInputField.getText().toString()) != 0){
				inputBtnChartData();
				setConfirmButtonEnable( true );
			}
		}
	}

	void moveNextCell() {
		// The cell 100 IDs higher is the same column one row down; past the last row findViewById
		// returns null and the selection stays.
		View v = getView().findViewById( mPrevSelected.getId() + 100 )  ;

		if(v == null)
			return;

		TextView nTextView = (TextView) v;
		if (nTextView.getText().toString().length() == 0) {

			int nRow = v.getId() % 100;
			int nCol = ( v.getId() / 100 ) % 100;
			String columnString = makeHeader( nRow );
			mTextInputField.setHint("(" + columnString + nCol + ")");
		}

		mPrevSelected.setSelected(false);
		mPrevSelected = nTextView;
		mPrevSelected.setSelected(true);
		// Same rule as onCellClickListener: the label row and label column take text, the others
		// take signed decimals.
		if( v.getId() / 100 == 101 || v.getId() % 100 == 1 )
			mTextInputField.setInputType( InputType.TYPE_CLASS_TEXT );
		else
			mTextInputField.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL );
		mTextInputField.setText(mPrevSelected.getText());
		mTextInputField.setSelection(0, mTextInputField.getText().length());

		if(mScrollView != null)
		{
			mScrollView.mSelectedView = mPrevSelected;
		}

		mScrollView.scrollToSelectedView();
	}

	@Override
	public void onActionBarEvent(int actionBarEventID, Object... arg) {
		resultOk();
	}

	/**
	 * With no recorded changes the intent is null and the activity stays open.
	 */
	private void resultOk(){
		Intent intent = getChartDataResultIntent();

		if(intent != null){
			getActivity().setResult(Activity.RESULT_OK,intent);
			getActivity().finish();
		}
	}

	/**
	 * Packs the modified entries under the same "chart-data" and "chart-data-list" keys that
	 * initView reads, and returns null when nothing changed.
	 */
	public Intent getChartDataResultIntent(){

		Intent intent = null;

		if(mModifiedChartDataList.size()>0){
			intent = new Intent();
			Bundle bundle = new Bundle();

			bundle.putParcelableArrayList("chart-data-list", mModifiedChartDataList);
			intent.putExtra("chart-data", bundle);
		}
		return intent;
	}

	/**
	 * @brief 확인 버튼 활성화 비활성화
	 */
	private void setConfirmButtonEnable( boolean enable ) {
		if( enable ) 	mOnCommandListener.handle( ActionBarEvent.SET_BTN_ENABLE );
		else			mOnCommandListener.handle( ActionBarEvent.SET_BTN_DISABLE );
	}

	private void updateCell(boolean color, int nId) {
		// Maps a cell's offset ID to its row label (hundreds kept, column 0) and its column header
		// (low two digits), with 10000 standing for nBaseID; e.g. 303 highlights 10300 and 10003.
		int nRowId = nId / 100 * 100 + 10000;
		int nColumnId = nId % 100 + 10000;
		TextView row = (TextView) getView().findViewById( nRowId );
		TextView column = (TextView) getView().findViewById( nColumnId );
		if ( color ) {
			row.setBackgroundColor(getResources().getColor(R.color.chart_data_bg_pressed, null));
			column.setBackgroundColor(getResources().getColor(R.color.chart_data_bg_pressed, null));
		} else {
			row.setBackgroundColor(getResources().getColor(R.color.chart_data_bg, null));
			column.setBackgroundColor(getResources().getColor(R.color.chart_data_bg, null));
		}
	}
}
