/*
 * Supplies list rows from a shared list of MultiListItem entries. Each item's ITEM_TYPE picks the
 * row layout, the recycling view type, and how text, icon, check box and right-hand button are
 * bound. getView inflates a layout only when no recycled view is passed in, then binds the current
 * item's text, enabled state, check state and button drawable. The constructor keeps the caller's
 * list itself rather than a copy, so InsertItem, removeItem and onDrop change that list too.
 * Right-button taps on LIST_TYPE_02 rows are sent to the Handler as a Message carrying a Bundle.
 */
package com.privenex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.base.CMLog;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class MultiAdapter extends BaseAdapter 
{
	/**
	 * Target for right-button click messages. It stays null with the two-argument constructor, and
	 * then no click listener is attached.
	 */
	private Handler mHandler;

	private LayoutInflater mInflater;
	/**
	 * The same ArrayList object the caller passed in, not a copy.
	 */
	private ArrayList<MultiListItem> mItem;
	
	public static enum ITEM_TYPE {
		POPOVER_TYPE_01,		//Text with icon
		POPOVER_TYPE_03,		//Text with check box
		POPOVER_TYPE_03_TEXT_EDITOR, 	//Text, icon and check box; text button at position 2
		LIST_TYPE_02,			//Text with right button
	};
	
	public static enum STATE_RIGHT_BUTTON {
		FALSE,
		SELECTED,
		DISABLE
	};
	
	/**
	 * Read only when binding the last POPOVER_TYPE_03 row.
	 */
	private boolean mIsViewerMode = false;
	/**
	 * Hold the views found in the most recent getView call. setOnHover acts on these, so it only
	 * reaches the row bound just before it.
	 */
	protected ImageView mImgIcon;
	protected TextView mText;
	/**
	 * Passed to GUIStyleInfo to choose the background selector of POPOVER_TYPE_03 rows.
	 * setStyleType replaces it.
	 */
	protected GUIStyleInfo.StyleType mStyleType = GUIStyleInfo.StyleType.eCOMMON;

	public MultiAdapter(Context c, ArrayList<MultiListItem> item )
	{
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItem = item;
	}
	
	/**
	 * Later items shift up one index. position must be from 0 to getCount() inclusive, or
	 * ArrayList throws IndexOutOfBoundsException.
	 */
	public void InsertItem(int position , MultiListItem item) {
		mItem.add(position, item);
	}
	
	public MultiAdapter(Context c, ArrayList<MultiListItem> item, Handler handler )
	{
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItem = item;
		mHandler = handler;
	}
	
	public MultiAdapter(Context c, ArrayList<MultiListItem> item, Handler handler, boolean bIsViewerMode)
	{
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItem = item;
		mHandler = handler;
		mIsViewerMode = bIsViewerMode;
	}
	
	@Override
	public int getCount() 
	{
		return mItem.size();
	}

	@Override
	public MultiListItem getItem(int position) 
	{
		return mItem.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is the position itself, so an item's id changes when items before it are
		// inserted, removed or moved.
		return position;
	}
	
	@Override
	public int getViewTypeCount() 
	{
		// BaseAdapter requires every getItemViewType result to be below this count. The largest
		// value returned is 8, so 9 covers it.
		return 9;
	}

	@Override
	public int getItemViewType(int position) 
	{
		// Each type gets its own slot, so the list only hands back a recycled view that was
		// inflated for the same type of row.
		ITEM_TYPE bResId = (mItem.get(position)).getPopoverType();
		switch (bResId)
		{
		case POPOVER_TYPE_01:
			return 2;
		case LIST_TYPE_02:
			return 5;
		case POPOVER_TYPE_03:
			return 7;
		case POPOVER_TYPE_03_TEXT_EDITOR:
			return 8;
		default:
			return 0;
		}
	}	
	
	/**
	 * Caches the background layout lookup. Only POPOVER_TYPE_03 rows store a holder as their view
	 * tag.
	 */
	public class ViewHolder {
		RelativeLayout mfind_item_layout;
	}
	
	@SuppressLint("NewApi") 
	@Override
	public View getView( int position, View convertView, ViewGroup parent ) 
	{
		View selView = convertView;
		ViewHolder viewHolder = null;
		
		int bResId = 0;
		 
		 if(selView == null)
		 {
			// The layout is chosen only on a fresh inflate. A recycled view already matches this
			// type through getItemViewType.
			switch ((mItem.get(position)).getPopoverType())
			{
			case POPOVER_TYPE_01:
				bResId = R.layout.listitem_2_icon;
				break;
			case LIST_TYPE_02:
				bResId = R.layout.listitem_1_btn;
				break;
			case POPOVER_TYPE_03:
				bResId = R.layout.listitem_1_checkbox;
				break;	
			case POPOVER_TYPE_03_TEXT_EDITOR:
				bResId = R.layout.listitem_1_btn_checkbox;
				break;	
			}
	
			// With a null parent and attachToRoot false, the inflated row is returned unattached,
			// and the list adds it itself.
			selView = mInflater.inflate( bResId, null, false );
			
			if(mItem.get(position).getPopoverType() == ITEM_TYPE.POPOVER_TYPE_03) {
				viewHolder = new ViewHolder();
				viewHolder.mfind_item_layout = (RelativeLayout) selView.findViewById(R.id.find_item_layout);
				selView.setTag(viewHolder);
			}
			
		 }else {
			 if(mItem.get(position).getPopoverType() == ITEM_TYPE.POPOVER_TYPE_03) {
				 // A recycled POPOVER_TYPE_03 view was tagged with its holder when it was first
				 // inflated.
				 viewHolder = (ViewHolder) selView.getTag();
			 }
		 }

		 switch( ( mItem.get( position ) ).getPopoverType() )
		 {
		 case POPOVER_TYPE_03:
		 {				 	
			RelativeLayout RL = viewHolder.mfind_item_layout;
			// Every position, first, last or middle, receives the same selector drawable for the
			// current style type.
			int bgResId = GUIStyleInfo.getPopoverItemBGSelector(mStyleType);
			if(position == 0)
			{
				RL.setBackgroundResource(bgResId);
			}
			else if(position == getCount() - 1)
			{
				if(mIsViewerMode) {
					RL.setBackgroundResource(bgResId);
				}else {
					RL.setBackgroundResource(bgResId);
				}
			}else
			{
				RL.setBackgroundResource(bgResId);
			}
			 
			mText = ( TextView ) selView.findViewById( R.id.ListItemText1 );
			if( mText != null )
			{	
				mText.setText( ( mItem.get( position ) ).getTextView() );
				mText.setFocusable(false);
				mText.setFocusableInTouchMode(false);								
			}
				
			CheckBox checkBox = ( CheckBox ) selView.findViewById( R.id.CheckBox01 );
			
			if(( mItem.get( position ) ).isEnable())
			{
				
				selView.setEnabled(true);
				selView.setActivated(true);
				if(checkBox != null) {
					checkBox.setClickable(false);
					checkBox.setFocusable(false);
					
					// The box is checked first and then overwritten by the item's state. Only
					// SELECTED leaves it checked, so FALSE, DISABLE and a state never set (null)
					// all end unchecked.
					checkBox.setChecked(true);
				    //If Selected button
					if((mItem.get(position).getRightBtnState()) == STATE_RIGHT_BUTTON.SELECTED)
					{
						checkBox.setChecked(true);
					}else
					{
						checkBox.setChecked(false);
					}
				}
				mText.setEnabled(true);
				
				// When Utils.isAboveLOLLIPOP() is true, the item's drawable becomes the check box
				// background and the button drawable is cleared. Otherwise the drawable is used as
				// the button drawable.
				if(Utils.isAboveLOLLIPOP())
				{
					checkBox.setButtonDrawable(null);
					checkBox.setBackgroundResource(( mItem.get( position ) ).getButtonId());
				}else
					checkBox.setButtonDrawable( ( mItem.get( position ) ).getButtonId());
				
			}else
			{
				if(checkBox != null) {
					checkBox.setClickable(false);
					checkBox.setFocusable(false);
					checkBox.setChecked(false);
					checkBox.setBackground(null);
				}
					
				// A disabled row clears the row and check box backgrounds and shows the
				// btn_radio_off_n drawable instead of the item's own.
				mText.setEnabled(false);
				selView.setEnabled(false);
				selView.setActivated(false);
				RL.setBackground(null);
				
				checkBox.setButtonDrawable(R.drawable.btn_radio_off_n);
			}
				
			break;
		 }
		 case POPOVER_TYPE_01:
		 {				    
			mText = ( TextView ) selView.findViewById( R.id.ListItemText1 );		
			if( mText != null )
			{
				mText.setText( ( mItem.get( position ) ).getTextView() );				
				
				if((mItem.get(position)).isEnable())
				{
					mText.setEnabled(true);
				}else
				{
					mText.setEnabled(false);
				}
				
				mText.setSelected(true);
			}
		
			mImgIcon = ( ImageView ) selView.findViewById( R.id.ListItemIcon1 );
			if( mImgIcon != null)
			{	
				mImgIcon.setBackgroundResource( ( mItem.get( position ) ).getButtonId() );
				
				if((mItem.get(position)).isEnable())
				{
					mImgIcon.setEnabled(true);
				}else
				{
					mImgIcon.setEnabled(false);
				}
			}
			
			break;
		}			
		 case LIST_TYPE_02:
		 {				 
			mText = ( TextView ) selView.findViewById( R.id.ListItemText1 );
			if( mText != null )
			{	
				mText.setText( ( mItem.get( position ) ).getTextView() );				
			}
				
			ImageView rightBtn = ( ImageView ) selView.findViewById( R.id.RightButton );
				
				rightBtn.setImageResource((mItem.get(position)).getButtonId());
				// Forwards touches that land on the row's second child to that child and lets
				// every other touch pass to the row. The child becomes clickable only while a
				// touch falls inside it.
				selView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						// Move events are not consumed, so scrolling the list keeps working over
						// the button.
						if(event.getAction() == MotionEvent.ACTION_MOVE)
							return false;
						
						int eventRawX = (int)event.getRawX();
						int eventRawY = (int)event.getRawY();

						if(v instanceof LinearLayout)
						{
							LinearLayout layout = (LinearLayout)v;
							// Index 1 is taken to be the button in the row's LinearLayout. A row
							// with fewer than two children falls through unconsumed.
							View btn = layout.getChildAt(1);
							if(btn == null)
								return false;
							Rect r = new Rect();
							btn.getGlobalVisibleRect(r);
							// Raw coordinates are screen based, matching the global rect. For
							// example, a touch at (700, 300) is forwarded only if the child's
							// visible rect contains that point.
							if(r.contains(eventRawX, eventRawY))
							{
								btn.setClickable(true);
								btn.dispatchTouchEvent(event);
								return true;
							}else
							{
								btn.setClickable(false);
								return false;
							}
						}
						return false;
					}
				});
					
				if( rightBtn != null)
				{
					//If Enable button
					if((mItem.get(position)).isEnable())
					{
						rightBtn.setVisibility(View.VISIBLE);
						// The tag is reset on every bind, so a recycled button reports the
						// position it is bound to now.
						rightBtn.setTag(position);
						rightBtn.setImageResource((mItem.get(position)).getButtonId());
							
						if(mHandler != null)
						{
							rightBtn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) 
								{
									 // Reads the position back from the tag set during binding,
									 // not from the position captured by getView.
									 int position = Integer.parseInt(v.getTag().toString());
									  CMLog.d("MulitiAdapter", "position = " + position);
									  Message msg = mHandler.obtainMessage();
									  Bundle bundle = new Bundle();
									  
									  // The receiver tells this message apart by LIST_RIGHT_BTN
									  // being true and finds the row index under BUTTON_POS.
									  bundle.putBoolean("LIST_RIGHT_BTN", true);
									  bundle.putInt("BUTTON_POS", position);
									  msg.setData(bundle);
									  mHandler.sendMessage(msg);
								}
							});
						}
					}else
					{
						rightBtn.setVisibility(View.GONE);
					}
				}
				break;
			}
			case POPOVER_TYPE_03_TEXT_EDITOR:
			{				 
				mText = ( TextView ) selView.findViewById( R.id.ListItemText1 );
				if( mText != null )
				{	
					mText.setText( ( mItem.get( position ) ).getTextView() );
					
					if((mItem.get(position)).isEnable())
					{
						mText.setEnabled(true);
					}else
					{
						mText.setEnabled(false);
					}
				}
				
				mImgIcon = ( ImageView ) selView.findViewById( R.id.ListItemIcon1 );
				if(mImgIcon != null)
				{	
					mImgIcon.setBackgroundResource( ( mItem.get( position ) ).getButtonId() );
					
					if((mItem.get(position)).isEnable())
					{
						mImgIcon.setEnabled(true);
					}else
					{
						mImgIcon.setEnabled(false);
					}
				}
				
				CheckBox checkBox = ( CheckBox ) selView.findViewById( R.id.checkBox01 );
				if(checkBox != null)
				{	
					checkBox.setClickable(false);
					checkBox.setFocusable(false);
					
					checkBox.setChecked(true);
				    //If Selected
					if((mItem.get(position).getRightBtnState()) == STATE_RIGHT_BUTTON.SELECTED)
					{
						checkBox.setChecked(true);
					}else
					{
						checkBox.setChecked(false);
					}
					
					checkBox.setButtonDrawable(( mItem.get( position ) ).getButtonId());	
				}
				
				TextView rightBtn = ( TextView ) selView.findViewById( R.id.rightButton );
				// The text button shows the same label as the row text.
				rightBtn.setText(mText.getText());

				mImgIcon.setVisibility(View.GONE);
				// Position 2 always shows the text button in place of the label and check box, and
				// every other position shows the reverse. The icon is hidden on every row of this
				// type.
				if(position == 2)
				{
					mText.setVisibility(View.GONE);
					checkBox.setVisibility(View.GONE);
					rightBtn.setVisibility(View.VISIBLE);
				}else
				{
					mText.setVisibility(View.VISIBLE);
					checkBox.setVisibility(View.VISIBLE);
					rightBtn.setVisibility(View.GONE);
				}

				
				break;
			}
		 }

		// isHoveringOn returns false in this class, so hover listeners are attached only by a
		// subclass that overrides it to return true.
		if (isHoveringOn() == true )
			setOnHover(mItem.get(position).getPopoverType());
		return selView;
	}
	
	@Override
    public boolean isEnabled( int position )
    {
	// Only POPOVER_TYPE_01 rows can be made unselectable by their enable flag. Every other type is
	// always selectable.
	switch((mItem.get(position)).getPopoverType())
	{
	case POPOVER_TYPE_01:
		{	
			return ((mItem.get(position)).isEnable());
		}
	default:
		break;
	}
	
    	return true;
    }
	
	/**
	 * The item is removed before it is inserted, so to counts positions after the removal. For
	 * example, [A,B,C,D] with onDrop(0,2) becomes [B,C,D] and then [B,C,A,D].
	 */
	public void onDrop(int from, int to) {		
		MultiListItem item = getItem(from);		
		removeItem(from);
	
		InsertItem(to, item);
	}
	
	public void removeItem(int nIndx)
	{
		mItem.remove(nIndx);
	}
	
	/**
	 * For a TextView that may carry a companion ImageView in its tag, recolors the text and sets
	 * the image's hovered state when the pointer enters or leaves. Disabled views are ignored.
	 */
	private View.OnHoverListener m_SubtitleHoverListener = new View.OnHoverListener() {

		@Override
		public boolean onHover(final View v, MotionEvent event) 
		{
			if( !v.isEnabled() )
			{
				return false;
			}
			TextView tv = ( v instanceof TextView ) ? ( TextView ) v : null;
			ImageView iv = ( v.getTag() instanceof ImageView ) ?  ( ImageView ) v.getTag() : null;
		
		    switch (event.getAction()) {
		        case MotionEvent.ACTION_HOVER_ENTER:
					if( tv != null )
					{
				    	tv.setTextColor(v.getResources().getColor(R.color.cm_menu_item_name_hovered));
					}
					if( iv != null )
						iv.setHovered(true);
		            break;
		        case MotionEvent.ACTION_HOVER_EXIT:
					if( tv != null )
					{
						// The main label goes back to a fixed normal color. Any other text view
						// goes back to a color state list.
						if(v.getId()==R.id.ListItemText1) {
				        	tv.setTextColor(v.getResources().getColor(R.color.actionbar_menu_text_color_normal));
						}
						else{
							tv.setTextColor(v.getResources().getColorStateList(R.color.actionbar_menu_text_color));
						}
					}
					if( iv != null )
				    	iv.setHovered(false);
		            break;
		    }
	
			// Hover events are never consumed, so the view's default hover handling still runs.
			return false;
		}
		
	}; 
	
	/**
	 * The mirror of the listener above: the view is an ImageView, and a companion TextView may be
	 * held in its tag.
	 */
	private View.OnHoverListener mHoverListener = new View.OnHoverListener() {
		
		@Override
		public boolean onHover(final View v, MotionEvent event) 
		{
			if( !v.isEnabled() )
			{
				return false;
			}
			ImageView iv = ( v instanceof ImageView ) ?  ( ImageView ) v : null;
			TextView tv = ( v.getTag() instanceof TextView ) ? ( TextView ) v.getTag() : null;
			switch (event.getAction()) {
				case MotionEvent.ACTION_HOVER_ENTER:
					if( tv != null )
					{
				    	tv.setTextColor(v.getResources().getColor(R.color.cm_menu_item_name_hovered));
					}
					if( iv != null )
						iv.setHovered(true);
		            break;
				case MotionEvent.ACTION_HOVER_EXIT:
					if( tv != null )
					{
						tv.setTextColor(v.getResources().getColorStateList(R.color.actionbar_menu_text_color));
					}
					if( iv != null )
					{
				    	iv.setHovered(false);
					}
		            break;
			}
	
			return false;
		}
	};
	
	protected void setOnHover(ITEM_TYPE type)
	{
		if (isHoveringOn() == false) {//disable
			return;
		}
		
		// Only POPOVER_TYPE_03_TEXT_EDITOR rows also give the icon a hover listener. Every other
		// type sets one on the text only.
		switch (type) 
		{
			case POPOVER_TYPE_03_TEXT_EDITOR:
				mText.setOnHoverListener(m_SubtitleHoverListener);
				mImgIcon.setOnHoverListener(mHoverListener);
				break;
				
			default:
				mText.setOnHoverListener(m_SubtitleHoverListener);
				break;
		}
		
	}
	
    protected boolean isHoveringOn()
	{
		// Overridable switch. This class keeps hover handling off.
		return false;
	}
    
    public void setStyleType(GUIStyleInfo.StyleType styleType)
    {
    	mStyleType = styleType;
    }
    
}
