/*
 * Shows a popup list of spreadsheet function names that begin with the letters being typed, and
 * inserts the picked one into the cell text. Names and display formats come from two resource
 * arrays read in the same order, so index i of each describes one function. updateView rebuilds
 * the shared item list, refreshes the adapter, positions the popup, and shows it only when
 * something matched. A tap or the Enter key leads to onItemClick, which hands the new text to the
 * fragment and hides the popup. The last row reached by up/down keys is kept so the key handler
 * knows where Enter applies and when Up should leave the list.
 */
package com.privenex.document.sheet.SheetFunctionHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.office.PhBaseDefine;
import com.privenex.polarisoffice6.R;

import java.util.ArrayList;

public class SheetFunctionAutoComplete implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnKeyListener
{
	private SheetEditorFragment mSheetEditorFragment = null;
	private Activity mActivity = null;
	
	private View mAutoCompleteView;
	private RelativeLayout mParentView;
	private ListView mFunctionListView;
		
	private FunctionListAdapter mFunctionListAdapter;
	private ArrayList<FunctionListItem> mFunctionListItems;

	/**
	 * Parallel to mArrFuncFormat: the filter in updateView reads both at the same index, so the
	 * two resource arrays must have matching order and length.
	 */
	private String[] mArrFuncName;
	private String[] mArrFuncFormat;
	
	/**
	 * -1 means no row is focused; onKey only acts on Enter when this is zero or more.
	 */
	private int m_nFocusedPosition = -1;
	
	public SheetFunctionAutoComplete(SheetEditorFragment sheetEditorFragment)
	{
		mSheetEditorFragment = sheetEditorFragment;
		mActivity = mSheetEditorFragment.getActivity();
		mArrFuncName = mSheetEditorFragment.getResources().getStringArray( R.array.all );
		mArrFuncFormat = mSheetEditorFragment.getResources().getStringArray( R.array.sub_all );
		mFunctionListItems = new ArrayList<FunctionListItem>();

		createView();
	}
	
	private void createView()
	{
		mAutoCompleteView = View.inflate(mActivity, R.layout.popover_function_auto_complete, null);
		mFunctionListView = (ListView) mAutoCompleteView.findViewById(R.id.function_list);
		
		mFunctionListAdapter = new FunctionListAdapter( mActivity, R.layout.listitem_function_auto_complete, mFunctionListItems);
		mFunctionListView.setAdapter(mFunctionListAdapter);
		mFunctionListView.setOnItemClickListener(this);
		mFunctionListView.setOnItemSelectedListener(this);
		
		mParentView = (RelativeLayout)mSheetEditorFragment.findViewById(R.id.docViewLayout);
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The popup is placed inside the document layout so its left and top margins can position
		// it relative to that layout; it starts hidden.
		mParentView.addView(mAutoCompleteView, layoutParam);
		
		hide();
	}
	
	public void hide()
	{
		if(mAutoCompleteView != null && isVisible())
			mAutoCompleteView.setVisibility(View.GONE);
	}
	
	public boolean isVisible()
	{
		return mAutoCompleteView != null && mAutoCompleteView.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String str = mSheetEditorFragment.getCellText();
		if( str != null && str.length() > 0 )
		{
			// Drops the trailing run of ASCII letters the user typed and appends the chosen name
			// with empty parentheses, e.g. "=AB+su" is cut to "=AB+" and then gets the name and
			// "()" appended.
			str = SheetFunctionHelperController.subStringRemoveLastWord(str);
			str += mFunctionListItems.get(position).getFunctionName() + "()";
		}
		else
			str = "=" + mFunctionListItems.get(position).getFunctionName() + "()";
		
		mSheetEditorFragment.insertFunction(str);
		hide();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// key up, down으로 포커스가 변경될 때만 호출되며 이 때 넘어오는 position을 저장한다.
		m_nFocusedPosition = position;	
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only key-down events are handled; everything else returns false so the list keeps its
		// default key behaviour.
		if( event.getAction() == KeyEvent.ACTION_DOWN )
		{
			// 현재 포커스가 리스트뷰의 첫번째 아이템인데 key up이 입력되면 메인에 포커스를 준다.
			if( keyCode == KeyEvent.KEYCODE_DPAD_UP && m_nFocusedPosition == 0 )
			{
				mSheetEditorFragment.onActivityEvent(PhBaseDefine.ActivityMsg.REQUEST_FOCUS_MAIN_FUNCTION_EDIT, 0, 0, 0, 0);
				return true;
			}
			
			if( (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && m_nFocusedPosition >= 0 )
			{
				// Enter reuses the click path with the remembered position, so keyboard and touch
				// insert the same text.
				onItemClick( mFunctionListView, v, m_nFocusedPosition, 0 );
				return true;
			}
		}
	    return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		m_nFocusedPosition = -1;
	}
	
	public void show()
	{
		// An empty result list keeps the popup hidden even if show is called directly.
		if(mAutoCompleteView != null && mFunctionListItems.size() > 0)
			mAutoCompleteView.setVisibility(View.VISIBLE);
	}

	public void updateRect(Rect rect)
	{
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)mAutoCompleteView.getLayoutParams();
		layoutParam.leftMargin = rect.left;
		// The top margin comes from rect.bottom, which the controller sets to either the guide's
		// height or zero.
		layoutParam.topMargin = rect.bottom;
		mAutoCompleteView.setLayoutParams(layoutParam);
	}
	
	public void updateView(String str, Rect rect)
	{
		if( mFunctionListItems == null ){
			return;
		}
		
		// Items are cleared before matching, so an empty or non-matching prefix ends with an empty
		// list and the popup hidden.
		mFunctionListItems.clear();
		if( str.startsWith( "=" ))
			str = str.substring( 1 );
		
		if( !str.equals("") )
		{
			for( int i = 0; i < mArrFuncName.length; i++ )
			{
				// Matching is a case-insensitive prefix test, so "su" and "SU" give the same list,
				// in resource order.
				if(mArrFuncName[i].toLowerCase().startsWith(str.toLowerCase()))	
					mFunctionListItems.add(new FunctionListItem(mArrFuncName[i], mArrFuncFormat[i]));
			}
		}
		
		if( mFunctionListAdapter != null ){
			// The adapter was built on this same list object, so this call is what makes the
			// cleared and refilled items appear.
			mFunctionListAdapter.notifyDataSetChanged();
		}
		
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)mAutoCompleteView.getLayoutParams();
		layoutParam.leftMargin = rect.left;
		layoutParam.topMargin = rect.bottom;
		mAutoCompleteView.setLayoutParams(layoutParam);
		
		if(mFunctionListItems.size() == 0)
			hide();
		else
			show();
	}
	
	class FunctionListItem
	{
		private String mFunctionName;
		private String mFunctionFormat;
		
		public FunctionListItem(String functionName, String functionFormat)
		{
			mFunctionName = functionName;
			mFunctionFormat = functionFormat;
		}
		
		public String getFunctionFormat()
		{
			return mFunctionFormat;
		}
		
		public String getFunctionName()
		{
			return mFunctionName;
		}
	}
	
	/**
	 * Rows display only each item's format text; the name is used when the row is picked.
	 */
	class FunctionListAdapter extends ArrayAdapter<FunctionListItem>
	{
		private ArrayList<FunctionListItem> mItems;
		private int mItemLayoutId;
		
		public FunctionListAdapter(Context context, int textViewResourceId, ArrayList<FunctionListItem> objects)
		{
			super(context, textViewResourceId, objects);
			mItems = objects;
			mItemLayoutId = textViewResourceId;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows are reused as they are; only the format text is rewritten for each
			// position.
			if(convertView == null)
				convertView = View.inflate(mActivity, mItemLayoutId, null);
			
			TextView functionFormat = (TextView)convertView.findViewById(R.id.functionFormat);
			functionFormat.setText(mItems.get(position).getFunctionFormat());
			
			return convertView;
		}
	}
}
