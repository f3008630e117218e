/*
 * ArrayAdapter that draws each string as a single-choice radio row. The row at mSelectedPosition
 * is marked selected, and mStyleType chooses the radio image.
 */
package com.privenex.polarisoffice6.common.hyperlink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.polarisoffice6.R;

import java.util.List;

public class BookmarkSelectListAdapter extends ArrayAdapter<String>{

	private Context mContext;
	private int mTextViewId;
	private List<String> mList;
	/**
	 * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
	 */
	private int mSelectedPosition;
	
	/**
	 * Read only when a row is first inflated, so setStyleType must be called before rows are
	 * built. Rows that are recycled keep their old image.
	 */
	protected GUIStyleInfo.StyleType mStyleType = GUIStyleInfo.StyleType.eCOMMON;
	
	public BookmarkSelectListAdapter(Context context, int textViewId, List<String> list) {
		super(context, textViewId, list);
		mContext = context;
		mTextViewId = textViewId;
		mList = list;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row skips inflation and the radio image. Its text and selected state are
		// still set again below, because it may have shown another position.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = li.inflate(R.layout.listitem_single_radio_button, parent, false);
	        
	        int nRadioID = GUIStyleInfo.getRadioRes(mStyleType);
	 
			ImageView imageRadioButton = (ImageView)convertView.findViewById(R.id.radio_btn);
			imageRadioButton.setImageResource(nRadioID);
	    }
		
		String item = mList.get(position);

		// mTextViewId is looked up inside the inflated row, so it must be an id in
		// listitem_single_radio_button.
		TextView textView = (TextView)convertView.findViewById(mTextViewId);
        if (item != null && textView != null) {
        	textView.setText(item);
	    }

		LinearLayout itemlayout = (LinearLayout)convertView.findViewById(R.id.item);
		if (position == mSelectedPosition) {
			itemlayout.setSelected(true);
		} else {
			itemlayout.setSelected(false);
		}
			
        return convertView;
	}

	/**
	 * Does not redraw by itself. Callers must call notifyDataSetChanged afterwards, as the
	 * fragment's click handler does.
	 */
	public void setSelectedPosition(int selectedPosition) {
		mSelectedPosition = selectedPosition;
	}
	
	public void setStyleType(GUIStyleInfo.StyleType type) {
		mStyleType = type;
	}
}
