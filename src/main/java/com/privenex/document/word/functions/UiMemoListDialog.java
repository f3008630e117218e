/*
 * Shows an AlertDialog that lists memo actions given as strings, runs the matching MemoAPI delete
 * call when one is tapped, and then closes. The constructor builds the view at once and registers
 * the dialog as a configuration observer on the fragment's notifier; dismiss removes it again. A
 * tap is matched by comparing the tapped text, ignoring case, with string resources, so an item
 * that matches none just closes the dialog.
 */
package com.privenex.document.word.functions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.base.CMLog;
import com.privenex.common.dialog.ConfigurationChangeObserver;
import com.privenex.define.CMModelDefine;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UiMemoListDialog extends AlertDialog implements ConfigurationChangeObserver {
	
	private EvBaseViewerFragment mFragment;
	private Context mContext;
	private int mTitleId;
	private String[] mItems;
	
	/**
	 * items are shown in the given order and also act as the match keys in the click handler;
	 * title is a string resource id.
	 */
	public UiMemoListDialog(EvBaseViewerFragment fragment, int title, String[] items){
		super(fragment.getActivity());
		this.mFragment = fragment;
		this.mContext = fragment.getActivity();
		this.mTitleId = title;
		this.mItems = items;
		createView();
		
		// When the fragment has no notifier, the dialog is not registered.
		if(mFragment.mConfigurationChangeNotifier!=null)
			mFragment.mConfigurationChangeNotifier.registerObserver(this);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		if(mFragment.mConfigurationChangeNotifier!=null)
			mFragment.mConfigurationChangeNotifier.removeObserver(this);
	}
	
	/**
	 * Adapter over the item strings; the item id is simply the position.
	 */
	private class MemoListAdapter extends BaseAdapter {
		private List<String> mListItem = new ArrayList<String>();
		private LayoutInflater m_oInflater;
		
		public MemoListAdapter(Context context, List<String> oItems) {
			m_oInflater = LayoutInflater.from(context);
			
			// Replaces the empty default list with the caller's list itself.
			mListItem = oItems;
			
			for( int i = 0; i < oItems.size(); i++ ) {
			}
		}

		@Override
		public int getCount() {
			return mListItem.size();
		}

		@Override
		public Object getItem(int position) {
			if (mListItem.size() == 0)
				return null;
			
			return mListItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public List<String> getListItems() {
			return mListItem;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated and given a Holder in their tag. Recycled rows reuse that
			// TextView and only change its text.
			if( convertView == null ) {
				convertView = m_oInflater.inflate( R.layout.layout_item, null );
				Holder holder = new Holder();
				
				holder.txt = (TextView)convertView.findViewById( R.id.txt );
				holder.txt.setText( (String)getItem(position) );
				// White text is set only on tablets and only when a row is first inflated;
				// recycled rows keep the colour they already have.
				if(Utils.isTablet(mContext)) holder.txt.setTextColor(Color.WHITE);
				convertView.setTag( holder );
			} else {
				Holder holder = (Holder)convertView.getTag();
				holder.txt.setText( (String)getItem(position) );
			}

			return convertView;
		}
	}
	
	private class Holder {
		TextView txt;
	}
	
	DialogInterface.OnClickListener mCancelClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}

	};
	
	private void createView() {
		
		CMLog.d("UiTraceListDialog ", " ");

		LinearLayout view = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.layout_dlg, null);
		setView( view );
		
		ListView oListView = (ListView)view.findViewById(android.R.id.list);
		// The list background becomes white when this model flag is on.
		if (CMModelDefine.B.USE_FRAGMENT()) {
			oListView.setBackgroundColor(Color.WHITE);
		}
		ArrayList<String> listItem = new ArrayList<String>();
		// The array is copied into a list because the adapter works on a List.
		Collections.addAll( listItem, mItems);
		setTitle( mTitleId );
		oListView.setAdapter( new MemoListAdapter(getContext(), listItem) );
		oListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CMLog.d("UiTraceListDialog" , " , select pos : " + position);
				
				String selectItem = (String) parent.getItemAtPosition( position );
				// Resource strings are read at tap time and compared ignoring case. For example,
				// if the tapped text equals the memo_delete_all string, deleteAllMemo runs.
				if( selectItem.equalsIgnoreCase( mContext.getString(R.string.memo_delete_current)) ) {
					MemoAPI.getInstance().deleteMemo();
				}else if( selectItem.equalsIgnoreCase(mContext.getString(R.string.memo_delete_all))) {
					MemoAPI.getInstance().deleteAllMemo();
				} else if( selectItem.equalsIgnoreCase( mContext.getString(R.string.memo_delete_current)) ) {
					MemoAPI.getInstance().deleteMemo();
				}	else if( selectItem.equalsIgnoreCase( mContext.getString(R.string.memo_delete_current_slide)) ) {
					MemoAPI.getInstance().deleteCurrentSlideMemo();
				} else if( selectItem.equalsIgnoreCase(mContext.getString(R.string.memo_delete_all))) {
					MemoAPI.getInstance().deleteAllMemo();
				}
				
				// Closes after every tap, matched or not, which also removes the configuration
				// observer.
				UiMemoListDialog.this.dismiss();
			}
		});

		setCancelable( true );
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}
}
