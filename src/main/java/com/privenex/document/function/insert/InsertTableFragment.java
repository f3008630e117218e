/*
 * Fragment for choosing a table size, using a column wheel and a row wheel kept in step with a
 * drawn grid preview. onStart applies the document theme and builds the widgets. Changes arrive
 * from three sources: wheel changes come back as messages on mHandler, drags on the preview come
 * through OnTableChangeListener, and values picked elsewhere come through onActivityResult. Each
 * source updates mRowCount and mColCount and the other controls. Any action-bar event returns the
 * chosen size and the placeholder flag as RESULT_OK and finishes the activity.
 */
package com.privenex.document.function.insert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import command.ActionHandler;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;

import app.doctype.ThemeUtil;

import com.privenex.common.widget.WheelButton;
import com.privenex.document.baseframe.CommonFragment;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.InsertTableDrawView;
import com.privenex.polarisoffice.common.WheelButtonVertical;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public class InsertTableFragment extends CommonFragment implements BaseActionBar.ActionBarListener {
	private final static int SPIN_TYPE_COLS		  = 1;
	private final static int SPIN_TYPE_ROWS		  = 2;

	/**
	 * Upper bounds passed to the row and column wheel ranges.
	 */
	private final static int MAX_ROWS = 30;
	private final static int MAX_COLS = 20;

	private WheelButton 		  mColSpin;
	private WheelButtonVertical   mRowSpin;
	private InsertTableDrawView   mInsertTableDrawView;

	/**
	 * Current selection, starting at 2 x 2. spinUpdate reads these to reposition the wheels and
	 * the preview.
	 */
	private int mRowCount = 2;
	private int mColCount = 2;
	/**
	 * Read from the "id_place_holder" intent extra and echoed back in the result.
	 */
	private boolean mbReplace = false;
	private ActionHandler mOnCommandListener;
	private ThemeUtil.DocumentType mStyleType = ThemeUtil.DocumentType.eCOMMON;

	public void setCommandListener(ActionHandler l) {
		mOnCommandListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { return false; }

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (null == getView()) return;

		if (Utils.isTablet(getContext())) {
			getView().setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.common_popover_bg, null));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.insert_table_fragment, container, false);		
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The wheel values are saved rather than the fields, so what was on screen is what gets
		// restored.
		outState.putInt("mColCount", mColSpin.getIntData());
		outState.putInt("mRowCount", mRowSpin.getIntData());		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// spinUpdate applies the restored counts to the widgets through a posted Runnable.
		mColCount =  savedInstanceState.getInt("mColCount");
		mRowCount =  savedInstanceState.getInt("mRowCount");
		spinUpdate();
	}
	
	private void initLayer()
	{
		Intent intent = getIntent();
		mInsertTableDrawView = getView().findViewById(R.id.insert_table_draw_view);
		mInsertTableDrawView.setStyleType(mStyleType);
		// The preview is first reset to 2 x 2; spinUpdate at the end of initLayer then applies the
		// current counts.
		mInsertTableDrawView.setTableSize(2, 2, false);
		mInsertTableDrawView.setOnTableChangeListener(new InsertTableDrawView.OnTableChangeListener() {
			
			@Override
			public void onRowChanged(int rowCount) {
				mRowSpin.setSelection(rowCount);
				mRowCount = rowCount;				
				
			}
			
			@Override
			public void onColumnChanged(int columnCount) {
				mColSpin.setSelection(columnCount);
				mColCount = columnCount;
				
			}
		});
		mInsertTableDrawView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false after requesting focus leaves the touch for the preview's own
				// handling.
				v.requestFocus();
				return false;
			}
		});
		
		
		mColSpin 			  = getView().findViewById(R.id.insert_table_cols);
		int mGapMargee = 0;
		mColSpin.setup(getActivity(), 2, mGapMargee);
		mColSpin.setButtonWidth(Utils.dipToPixel(this, 48.0F));
		mColSpin.setStyleType(mStyleType);
		mColSpin.setRange(1, MAX_COLS, MAX_COLS+1, 1, 2, -1);
		mColSpin.setTitle(R.string.dm_enter_col, 8);
		mColSpin.setMessageHandler(mHandler, SPIN_TYPE_COLS);
		mColSpin.releaseScroll();
		
		
		mRowSpin			  = getView().findViewById(R.id.insert_table_rows);
		mRowSpin.initLayout(getActivity(), 2, 1);
		mRowSpin.setTitle(R.string.dm_enter_row, 8);
		mRowSpin.setStyleType(mStyleType);
		mRowSpin.addIntData(1, MAX_ROWS, MAX_ROWS+1, 1, 2, -1);
		mRowSpin.setTitle(R.string.dm_enter_row, 8);
		mRowSpin.addHandler(mHandler, SPIN_TYPE_ROWS);
		
		mbReplace = intent.getBooleanExtra("id_place_holder", false);

		// This must run last, because its Runnable uses both wheels and the preview.
		spinUpdate();
	}
	
	private void spinUpdate() {
		// Posting defers the update to mHandler's looper, so it runs after the current callback
		// returns.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mColSpin.setIntSelection(mColCount, false);
				mRowSpin.setSelectionDirect(mRowCount);
				mInsertTableDrawView.setTableSize(mRowCount, mColCount, true);
			}
		});

	}
	
	@Override
	public void onStart() {
		super.onStart();

		// This runs on every start, so a returning fragment rebuilds its widgets and redraws the
		// preview from the current counts.
		int docType = getIntent().getIntExtra("doc-type", 4);
		mStyleType = ThemeUtil.typeFromDocType(docType);
		ThemeUtil.applyOfficeTheme(getActivity(), mStyleType);
		initLayer();
	}

	@Override
	public void onActionBarEvent(int nEventType, Object... params) {
		// Every event is treated as confirmation, whatever its type. For example, wheels at 3 rows
		// and 4 columns give extras row 3, col 4.
		final Intent intent = getInsertTableResultIntent();
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
	
	/**
	 * The cancel result carries zero sizes and a false placeholder flag. This sets the result but
	 * does not finish the activity.
	 */
	public void onBackPressed() {
		final Intent intent = new Intent();
		intent.putExtra("id_inserttable_row", 0);
		intent.putExtra("id_inserttable_col", 0);
		intent.putExtra("id_place_holder", false);
		setResult(Activity.RESULT_CANCELED, intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}
	
	@Override
	public void onDestroy() {
		// Each widget is released and its reference dropped. The handler's null checks on the
		// wheels then drop any late messages.
		if (mColSpin != null) {
			mColSpin.release();
			mColSpin = null;
		}
		
		if (mRowSpin != null) {
			mRowSpin.finalizeWheelButtonVertical();
			mRowSpin = null;
		}
		
		if (mInsertTableDrawView != null) {
			mInsertTableDrawView.setOnTouchListener(null);
			mInsertTableDrawView = null;
		}
		
		mOnCommandListener = null;
		
		if (mHandler != null) {
			mHandler = null;
		}
		super.onDestroy();
	}
	
	public Intent getInsertTableResultIntent()
	{
		final Intent intent = new Intent();
		intent.putExtra("id_inserttable_row", mRowSpin.getIntData());
		intent.putExtra("id_inserttable_col", mColSpin.getIntData());
		intent.putExtra("id_place_holder", mbReplace);
		return intent;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		mOnCommandListener.handle(ActionBarEvent.UPDATE_ACTIONBAR_SIZE, orientation);
		super.onOrientationChanged(orientation);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results leave the selection unchanged.
		if(resultCode != Activity.RESULT_OK)
			return;
		// wheel type 0 selects columns, 1 selects rows
		int wheel_type = data.getIntExtra("key_wheel_type", 0);
		int wheel_value = data.getIntExtra("key_value", 0);
		CMLog.d("#####", "TABLE>onActivityResult: " + "wheel_type: " + wheel_type + "wheel_value: "+ wheel_value);
		// Unknown wheel types return before the preview is resized. For example, type 1 with value
		// 5 sets five rows, then resizes the preview to five rows with the current column count.
		switch(wheel_type) {
		case 0: {
			mColCount = wheel_value;
			mColSpin.setIntSelection(mColCount, false);
			break;
		}
		case 1: {
			mRowCount = wheel_value;
			mRowSpin.setSelectionDirect(mRowCount);
			break;
		}
		default:
			return;
		}
		mInsertTableDrawView.setTableSize(mRowCount, mColCount, true);
	}

	private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                case SPIN_TYPE_COLS: {
                	if (null == mColSpin)
                		return;

                	// The count is read back from the wheel. If it matches the preview's current
                	// selection, the handler returns early and skips a redundant resize.
                	mColCount = mColSpin.getIntData();
                    if (mInsertTableDrawView.getSelectedColumn() == mColCount) {
                        return;
                    }
                    mInsertTableDrawView.setTableSize(mColCount, mInsertTableDrawView.getSelectedRow(), false);
                    mInsertTableDrawView.onTableChanged();
                    break;
                }
                case SPIN_TYPE_ROWS: {
                	if (null == mRowSpin)
                		return;

                    mRowCount = mRowSpin.getIntData();
                    if (mInsertTableDrawView.getSelectedRow() == mRowCount) {
                        return;
                    }
                    mInsertTableDrawView.setTableSize(mInsertTableDrawView.getSelectedColumn(), mRowCount, false);
                    mInsertTableDrawView.onTableChanged();
                    break;
                }
                }
        }
    };

}
