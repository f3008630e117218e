/*
 * A value object describing one row for MultiAdapter. It holds the row type, label, drawable
 * resource id, item id, enable flag, right-button state and divider color. Each constructor sets a
 * different subset of these fields, and any field a constructor does not set keeps Java's default
 * value.
 */
package com.privenex.common;

public class MultiListItem 
{
	private String			mTextView;
	private int				mItemId;
	private int				mButtonId;
	private MultiAdapter.ITEM_TYPE	mPopoverType;	
	/**
	 * Starts true, so constructors that take no enable flag leave the row enabled.
	 */
	private boolean			mIsEnable = true;
	/**
	 * Stays null until setRightBtnState is called. MultiAdapter treats null as not selected.
	 */
	private MultiAdapter.STATE_RIGHT_BUTTON	mStateRightButton;
	private int 			mDividerColor;
	
	
	public MultiListItem(MultiAdapter.ITEM_TYPE type , String strTextView, int itemId)
	{
		mPopoverType = type;
		mTextView = strTextView;		
		this.mItemId = itemId;		
		mIsEnable = true;
	}
	
	public MultiListItem(MultiAdapter.ITEM_TYPE type , int bResId, String strTextView, int itemId)
	{
		mPopoverType = type;
		mTextView = strTextView;		
		this.mItemId = itemId;
		// mIsEnable keeps its initializer value of true here.
		mButtonId = bResId;
	}
	
	//button icon, Text, Item Id, setEnable
	public MultiListItem(MultiAdapter.ITEM_TYPE type, int bResId, String strTextView, int itemId, boolean bEnable)
	{
		mPopoverType = type;
		mTextView = strTextView;
		mButtonId = bResId;
		mItemId = itemId;		
		this.mIsEnable = bEnable;
	}
			
	//Text, button icon, divider color, setEnable
	public MultiListItem(MultiAdapter.ITEM_TYPE type, String strName, int bResId, int padding, boolean bEnable)
	{
		mPopoverType = type;
		mTextView = strName;
		mButtonId = bResId;
		// The int argument named padding is stored as the divider color. mItemId is left at 0 by
		// this constructor.
		mDividerColor = padding;
		mIsEnable = bEnable;
	}
		
	public int getDividerColor()
	{
		return mDividerColor;
	}
	
	public int getButtonId()
	{
		return mButtonId;
	}
	public boolean isEnable()
	{
		return mIsEnable;
	}
	
	public int getItemId()
	{
		return mItemId;
	}
	
	public MultiAdapter.STATE_RIGHT_BUTTON getRightBtnState()
	{
		return mStateRightButton;
	}
	
	public void setRightBtnState(MultiAdapter.STATE_RIGHT_BUTTON rightBtnState)
	{
		mStateRightButton = rightBtnState;
	}
			
	public void setDividerColor(int nDividerColor)
	{
		mDividerColor = nDividerColor;
	}
	
	public MultiAdapter.ITEM_TYPE getPopoverType()
	{
		return mPopoverType;
	}
	
	public String getTextView()
	{
		return mTextView;
	}
}
