/*
 * Backs the screen where conditional-format rules are reordered or deleted, binding each
 * SheetRuleManageDragNDropListItem to a recycled row. getView shows the 1-based order number, a
 * preview of the rule's highlight (setRuleHightlightType), its title (setRuleTitle) and its range,
 * then shows a drag handle or a checkbox depending on mMode. insertItem, removeItem, onDrop and
 * onDelete edit the list in place, and among the shown methods only setListManagerMode calls
 * notifyDataSetChanged, so callers must refresh the view after other edits. initResources must run
 * before the first getView, because the row layout it stores is what gets inflated.
 */
package com.privenex.document.sheet.SheetCFRuleList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SheetRuleManageDragNDropAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private int mLayout;
	private List<SheetRuleManageDragNDropListItem> mRuleDragNDropList;
	/**
	 * Index that onDelete removes; it starts at 0 and is only range-checked inside onDelete.
	 */
	private int mSelectedPosition ;
	private Context mContext = null;
	private Handler mMoveHandler = null;
	private int mMode;
	
	/**
	 * Values for mMode: delete mode shows checkboxes, and getView treats any other value as move
	 * mode.
	 */
	static public interface RULE_MANAGER_MODE
	{
		final int RULE_MOVE_MODE = 1;
		final int RULE_DELETE_MODE = 2;
	};
	
	/**
	 * Caches a row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		LinearLayout m_llContent;
		TextView m_tvItemOrderNumber;
		LinearLayout m_llTypeIcon;
		View m_vTypeGradient;
		View m_vTypeSolid;
		TextView m_tvTypeText;
		TextView m_tvName;
		TextView m_tvRange;
		View m_vMove;
		LinearLayout m_llCheckFrame;
		CheckBox m_cbCheck;
	}
	
	public SheetRuleManageDragNDropAdapter(Context context) {
		mRuleDragNDropList = new ArrayList<SheetRuleManageDragNDropListItem>();
		mSelectedPosition = 0;
		mMode = RULE_MANAGER_MODE.RULE_MOVE_MODE;
		
		mContext = context;
		initContext(context);		
	}
	
	private void initContext(Context context)	
	{		
		mInflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * layout is the row layout id inflated by getView; until this runs, mLayout is still 0.
	 */
	public void initResources(int layout, Handler h) {
		mLayout = layout;
		mMoveHandler = h;
	}
	
	@Override
	public int getCount() {        
		return mRuleDragNDropList.size();
	}
	
	/**
	 * Counts items whose check flag is set; an empty list gives 0.
	 */
	public int getSelectedListCount() {
		int buf = 0;
		if(mRuleDragNDropList != null) {
			for (int i = 0; i < mRuleDragNDropList.size(); i++) {
				if (mRuleDragNDropList.get(i).getCheck())
					buf++;
			}
			
		}
		
		return buf;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if(convertView == null) {
			convertView = mInflater.inflate(mLayout, null);
			
			viewHolder = new ViewHolder();
			viewHolder.m_llContent = (LinearLayout)convertView.findViewById(R.id.ll_rule_item);
			viewHolder.m_tvItemOrderNumber = (TextView)convertView.findViewById(R.id.tv_order_num);
			viewHolder.m_llTypeIcon = (LinearLayout)convertView.findViewById(R.id.ll_rule_type_icon);
			viewHolder.m_vTypeGradient = convertView.findViewById(R.id.v_rule_type_gragient);
			viewHolder.m_vTypeSolid = convertView.findViewById(R.id.v_rule_type_solid);
			viewHolder.m_tvTypeText = (TextView)convertView.findViewById(R.id.v_rule_type_text);
			viewHolder.m_tvName = (TextView)convertView.findViewById(R.id.tv_rule_name);
			viewHolder.m_tvRange = (TextView)convertView.findViewById(R.id.tv_rule_desc);
			viewHolder.m_vMove = convertView.findViewById(R.id.v_rule_item_move);
			viewHolder.m_llCheckFrame = (LinearLayout)convertView.findViewById(R.id.v_rule_item_check_frame);
			viewHolder.m_cbCheck = (CheckBox)convertView.findViewById(R.id.v_rule_item_check);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// The tag is rewritten on every bind, so on a recycled row it always holds the position
		// currently shown.
		viewHolder.m_cbCheck.setTag(position);
		
		// UI Setting
		final SheetRuleManageDragNDropListItem pRuleItem = mRuleDragNDropList.get(position);
		
		// Order number
		viewHolder.m_tvItemOrderNumber.setText("" + (position + 1));
		// The number comes from the position, so after onDrop moves an item, the numbers run 1, 2,
		// 3… again once the list is redrawn.
		setRuleHightlightType(pRuleItem, viewHolder);
		
		// Title
		setRuleTitle(pRuleItem, viewHolder);
		
		// Range
		viewHolder.m_tvRange.setText(pRuleItem.strRange);
		// Both branches set every toggled view, because a row drawn in one mode may be recycled in
		// the other.
		if(mMode == RULE_MANAGER_MODE.RULE_DELETE_MODE)
		{
			viewHolder.m_vMove.setVisibility(View.GONE);
			viewHolder.m_llCheckFrame.setVisibility(View.VISIBLE);
			viewHolder.m_llCheckFrame.setFocusable(false);
			viewHolder.m_cbCheck.setVisibility(View.VISIBLE);
			viewHolder.m_cbCheck.setChecked(pRuleItem.m_bChecked);
		}
		else
		{
			viewHolder.m_vMove.setVisibility(View.VISIBLE);
			viewHolder.m_llCheckFrame.setVisibility(View.GONE);
			viewHolder.m_cbCheck.setVisibility(View.GONE);			
		}
			
		return convertView;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public SheetRuleManageDragNDropListItem getItem(int position)
	{
		// Out-of-range positions give null instead of an exception.
		if (position < 0 || position >= mRuleDragNDropList.size())
			return null;
		return mRuleDragNDropList.get(position);
	}
	
	public void insertItem(int pos, SheetRuleManageDragNDropListItem item) {
		mRuleDragNDropList.add(pos, item);
	}
	
	public void addItem(SheetRuleManageDragNDropListItem item) {
		mRuleDragNDropList.add(item);
	}
	
	public void changeListItems(int pos, SheetRuleManageDragNDropListItem item) {
		mRuleDragNDropList.set(pos, item);
	}
	
	/**
	 * Keeps the given list itself rather than a copy, so changes made through the adapter or the
	 * caller show in both.
	 */
	public void setListItems(List<SheetRuleManageDragNDropListItem> list) {
		mRuleDragNDropList = list;
	}
		
	public void clearListItems() {
		mRuleDragNDropList.clear();
	}
	
	/**
	 * Toggles the item only when pos is no greater than the last index.
	 */
	public void onCheck(int pos) {
		if(mRuleDragNDropList != null){
			if(mRuleDragNDropList.size() - 1 >= pos) {
				SheetRuleManageDragNDropListItem item = getItem(pos);
				item.changeCheck();
			}
		}
	}
	
	/**
	 * Unchecks everything if every item is checked, else checks everything: with 3 items and 2
	 * checked, all 3 become checked, and a second call clears all 3. An empty list counts as all
	 * checked, and unSelectAll then does nothing.
	 */
	public void selecteOrUnselecteAll() {
		if(mRuleDragNDropList != null){
			boolean allCheck = true;
			
			for(SheetRuleManageDragNDropListItem item : mRuleDragNDropList) {
				if(item.getCheck() == false)
				{
					allCheck = false;
					break;
				}					
			}
			
			if(allCheck) {
				unSelectAll();
			}
			else
				selectAll();
		}
	}
	
	/**
	 * changeCheck flips the flag, so only unchecked items are flipped here; unSelectAll below
	 * flips only checked ones.
	 */
	public void selectAll() {
		if(mRuleDragNDropList != null){
			for(SheetRuleManageDragNDropListItem item : mRuleDragNDropList) {
				if(item.getCheck() == false)
					item.changeCheck();
			}
		}
	}
	
	public void unSelectAll() {
		if(mRuleDragNDropList != null){
			for(SheetRuleManageDragNDropListItem item : mRuleDragNDropList) {
				if(item.getCheck())
					item.changeCheck();
			}
		}
	}
	
	/**
	 * Stops at the first checked item; false for an empty list.
	 */
	public boolean isCheckedAtleaseOneItem()
	{
		if(mRuleDragNDropList != null){
			for(SheetRuleManageDragNDropListItem item : mRuleDragNDropList) {
				if(item.getCheck())
					return true;
			}
		}
		
		return false;
	}
	
	public void removeItem(int pos)	{
		mRuleDragNDropList.remove(pos);		
	}
	
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}
	
	public int getSelectedPosition() {
		return mSelectedPosition;
	}
	
	/**
	 * Returns the removed index, or -1 if it is out of range. mSelectedPosition is left unchanged,
	 * so it then names the item that moved up into that slot, or one past the end if the last item
	 * was removed.
	 */
	public int onDelete() {
		if (mSelectedPosition < 0 || mSelectedPosition >= mRuleDragNDropList.size())
			return -1;		
		
		removeItem(mSelectedPosition);
		
		return mSelectedPosition;
	}
	
	/**
	 * to is an index into the list after the removal: with [A,B,C,D], onDrop(0,2) removes A to
	 * give [B,C,D], then inserts it at 2 to give [B,C,A,D].
	 */
	public void onDrop(int from, int to) {
		SheetRuleManageDragNDropListItem item = getItem(from);		
		removeItem(from);
		insertItem(to, item);
	}
	
	public void setListManagerMode(int mode)
	{
		mMode = mode;
		notifyDataSetChanged();
	}
	
	/**
	 * Exactly one of four preview views is made visible for the rule type, and each branch sets
	 * all four because the holder is reused across rules.
	 */
	@SuppressLint("NewApi")
	void setRuleHightlightType(SheetRuleManageDragNDropListItem pRuleItem, ViewHolder viewHolder)
	{
		GradientDrawable bg; 
	
		// Icon set type 
		if ( pRuleItem.nRuleType == 12 )
		{
			viewHolder.m_llTypeIcon.setVisibility(View.VISIBLE);
			viewHolder.m_vTypeGradient.setVisibility(View.GONE);
			viewHolder.m_vTypeSolid.setVisibility(View.GONE);
			viewHolder.m_tvTypeText.setVisibility(View.GONE);
			
			View icons[] = { 	viewHolder.m_llTypeIcon.findViewById(R.id.v_rule_type_icon1),
								viewHolder.m_llTypeIcon.findViewById(R.id.v_rule_type_icon2),
								viewHolder.m_llTypeIcon.findViewById(R.id.v_rule_type_icon3),
								viewHolder.m_llTypeIcon.findViewById(R.id.v_rule_type_icon4),
								viewHolder.m_llTypeIcon.findViewById(R.id.v_rule_type_icon5),	};
			
		

			// A -1 entry clears that slot's background, so a recycled row doesn't keep an icon
			// left over from an earlier rule.
			for(int i = 0 ; i < 5 ; i++ )
			{
				if( pRuleItem.nIconSetRedIds[i] != -1 )
					icons[i].setBackgroundResource(pRuleItem.nIconSetRedIds[i]);				
				else 
					icons[i].setBackground(null);
			}

			return;
		}		
		// Color scale type
		else if ( pRuleItem.nRuleType == 4 )
		{
			viewHolder.m_llTypeIcon.setVisibility(View.GONE);
			viewHolder.m_vTypeGradient.setVisibility(View.VISIBLE);
			viewHolder.m_vTypeSolid.setVisibility(View.GONE);
			viewHolder.m_tvTypeText.setVisibility(View.GONE);
			
			GradientDrawable.Orientation orientation;
			// Direction 0 draws left to right; any other value draws top to bottom.
			if(pRuleItem.nGradientDirection == 0 )
				orientation = GradientDrawable.Orientation.LEFT_RIGHT; 
			else
				orientation = GradientDrawable.Orientation.TOP_BOTTOM;
			
			// A middle color of 0 is drawn as a two-stop gradient from the start color to the end
			// color.
			if( pRuleItem.nGradientMiddleColor != 0 )
			{
				bg = new GradientDrawable(orientation, new int[] { pRuleItem.nGradientStartColor,
						pRuleItem.nGradientMiddleColor, pRuleItem.nGradientEndColor });
			}
			else
			{
				bg = new GradientDrawable(orientation, new int[] { pRuleItem.nGradientStartColor,
						pRuleItem.nGradientEndColor });
			}
			bg.setShape(GradientDrawable.RECTANGLE);
			// The 2-pixel border uses the start color, so the box is outlined in its first stop.
			bg.setStroke(2, pRuleItem.nGradientStartColor);
						
			viewHolder.m_vTypeGradient.setBackground(bg);
			
			return;
		}
		// Data bar type
		else if ( pRuleItem.nRuleType == 8 )
		{
			viewHolder.m_llTypeIcon.setVisibility(View.GONE);
			viewHolder.m_vTypeGradient.setVisibility(View.GONE);
			viewHolder.m_vTypeSolid.setVisibility(View.VISIBLE);
			viewHolder.m_tvTypeText.setVisibility(View.GONE);
				
			
			// A gradient bar fades from the fill color to opaque white; a solid bar repeats the
			// fill color so the drawable has the two colors it needs.
			if(pRuleItem.isGradientDatabar)
			{
				bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { pRuleItem.nFillColor, 0xffffffff });
				bg.setShape(GradientDrawable.RECTANGLE);
				bg.setStroke(2, pRuleItem.nBorderColor);
							
				viewHolder.m_vTypeSolid.setBackground(bg);
			}
			else
			{
				bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { pRuleItem.nFillColor, pRuleItem.nFillColor });
				bg.setShape(GradientDrawable.RECTANGLE);
				bg.setStroke(2, pRuleItem.nBorderColor);
							
				viewHolder.m_vTypeSolid.setBackground(bg);
			}
			
			return;
		}
		else
		{
			viewHolder.m_llTypeIcon.setVisibility(View.GONE);
			viewHolder.m_vTypeGradient.setVisibility(View.GONE);
			viewHolder.m_vTypeSolid.setVisibility(View.GONE);
			viewHolder.m_tvTypeText.setVisibility(View.VISIBLE);
			// Every other rule type shows sample text in the rule's text color, on its fill color,
			// inside its border color.
			bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { pRuleItem.nFillColor, pRuleItem.nFillColor });
			bg.setShape(GradientDrawable.RECTANGLE);
			bg.setStroke(2, pRuleItem.nBorderColor);
						
			viewHolder.m_tvTypeText.setBackground(bg);
			
			viewHolder.m_tvTypeText.setTextColor(pRuleItem.nTextColor);
			
			// The BlackBerry app shows a fixed sample text for English locales
			if(B2BConfig.isBlackBerryApp())
			{
				if(mContext.getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage()))
				{
					viewHolder.m_tvTypeText.setText("AaBbCc");
				}
				else
				{
					viewHolder.m_tvTypeText.setText(R.string.sheet_conditional_rule_text_example);
				}
			}
			else
			{
				viewHolder.m_tvTypeText.setText(R.string.sheet_conditional_rule_text_example);
			}
			return;
		}
}
	
	/**
	 * Types whose title needs no values show the title resource as is, while the others format it
	 * with the rule's formula or deviation and also store the result in strTitle. A type not
	 * listed here leaves the name text unchanged.
	 */
	void setRuleTitle(SheetRuleManageDragNDropListItem pRuleItem, ViewHolder viewHolder)
	{
				
		 switch ( pRuleItem.nRuleType )
		 {
			 case 5:
			 case 6:
			 case 13:
			 case 14:
			 case 16:
				 viewHolder.m_tvName.setText(pRuleItem.nRuleTitleResId);
			 break;

			 case 4:
			 case 8:
			 case 9:
			 case 12:
			 case 18:
				 viewHolder.m_tvName.setText(pRuleItem.nRuleTitleResId);
			 break;
			 
			 case 2:
			 case 7:
			 case 10:
			 case 15:
			 {
				 String	cstrTitle = String.format(mContext.getString(pRuleItem.nRuleTitleResId), pRuleItem.strFomula1);
				 pRuleItem.strTitle = cstrTitle;
				 viewHolder.m_tvName.setText(cstrTitle);
			 }
			 break;
			 
			 case 3:
			 {
				 String	cstrTitle;
				 // Only the listed operator sub types get a title; for any other sub type the
				 // method returns without setting the name.
				 switch( pRuleItem.nRuleSubType )
				 {
					 // sub types using both formulas
					 case 258:
					 case 266:
						cstrTitle = String.format(mContext.getString(pRuleItem.nRuleTitleResId), pRuleItem.strFomula1,
								pRuleItem.strFomula2);
					 	break;
					 // sub types using only the first formula
					 case 261:
					 case 262:
					 case 263:
					 case 264:
					 case 265:
					 case 268:
						cstrTitle = String.format(mContext.getString(pRuleItem.nRuleTitleResId), pRuleItem.strFomula1);
						 break;
					 default:
						 return;
				 }
				 
				 pRuleItem.strTitle = cstrTitle;
				 viewHolder.m_tvName.setText(cstrTitle);
			 }
			 break;
				 
			 case 11:			// custom expression
			 {
				 String	cstrTitle = String.format(mContext.getString(pRuleItem.nRuleTitleResId), pRuleItem.strFomula1);
				 pRuleItem.strTitle = cstrTitle;
				 viewHolder.m_tvName.setText(cstrTitle);
			 }
			 break;
				
			 case 1:			// above or below average
			 {
				 
				 // A deviation of 0 uses the title resource unformatted; otherwise the deviation
				 // fills the format's single argument.
				 if( pRuleItem.nStdDev == 0 )
				 {
					viewHolder.m_tvName.setText(pRuleItem.nRuleTitleResId);
				 }
				 else
				 {
					 String	cstrTitle = String.format(mContext.getString(pRuleItem.nRuleTitleResId), pRuleItem.nStdDev);
					pRuleItem.strTitle = cstrTitle;
					viewHolder.m_tvName.setText(cstrTitle);
				 }					 
			 }
			 break;
				
			 case 17:			// top / bottom 10
			 {
				 String	cstrTitle = String.format(mContext.getString(pRuleItem.nRuleTitleResId), pRuleItem.strFomula1);
				 pRuleItem.strTitle = cstrTitle;
				 viewHolder.m_tvName.setText(cstrTitle);
			 }
			 break;
		 }

		 return;
	}
	

}
