/*
 * Makes a set of CheckBox views behave like a radio group in which at most one box stays checked,
 * recorded in mCheckView. add keeps a box that arrives checked as the current one, unchecks the
 * previous one, and makes the manager the box's click listener. onClick runs after the box has
 * flipped its own state. It reads that new state and either makes the box current and notifies the
 * listener with its view id and list index, or handles a click that unchecked the current box
 * according to the toggle flag. setCheck changes state from code through updateCheck and does not
 * notify the listener.
 */
package com.privenex.document.word.functions;

import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

public class CheckBoxGroupManager implements View.OnClickListener {

	private ArrayList<CheckBox> mViewList;
	private OnCheckedChangeListener mCheckedChangeListener;
	private CheckBox mCheckView;
	/**
	 * When true, the default, clicking the checked box leaves the group with nothing checked. When
	 * false, the box is checked again, so a click cannot clear the choice.
	 */
	private boolean mIsToggle = true;
	
	public static final int INVALIDE_ITEM = -1;
	
	public interface OnCheckedChangeListener {
    	public void onCheckedChanged(CheckBoxGroupManager view, int viewId, int index);
	}
	
	public CheckBoxGroupManager() {
		mViewList = new ArrayList<CheckBox>();
	}
	public void add(CheckBox view) {
		
		if(view == null)
			return;
		
		boolean result = mViewList.add(view);
		
		if(result==false)
			return;

		// A box that arrives checked takes over as current, and the earlier current box is
		// unchecked so that no more than one stays checked.
		if(view.isChecked() == true) {
			if(mCheckView != null)
				mCheckView.setChecked(false);
			
			mCheckView = view;
		}
		
		// Replaces any click listener the box already had; remove sets it back to null.
		view.setOnClickListener(this);
	}
	
	public void clearCheck() {
		if(mCheckView != null)
			mCheckView.setChecked(false);
		mCheckView = null;
	}
	
	public CheckBox get(int pos) {
		return mViewList.get(pos);
	}
	
	/**
	 * Returns the current box's view id, or -1 (the value of INVALIDE_ITEM) when none is checked.
	 */
	public int getCheckedRadioButtonId() {
		
		if(mCheckView != null)
			return mCheckView.getId();
		
		return -1;
	}
	
	public CheckBox getCheckedView() {
		return mCheckView;
	}
	
	@Override
	public void onClick(View v) {
		
		if(v instanceof CheckBox==false)
			return;
		
		CheckBox checkBox = (CheckBox) v;
		// A CheckBox toggles itself before its click listener runs, so this is the state after the
		// click.
		boolean isChecked = checkBox.isChecked();
		checkBox.playSoundEffect(SoundEffectConstants.CLICK);
		
		if (isChecked) {
			
			if(mCheckView!=null)
				mCheckView.setChecked(false);
			
			mCheckView = checkBox;
			checkBox.setChecked(true);
			
			if(mCheckedChangeListener!=null) {
				
				int id = mCheckView == null ? -1 : mCheckView.getId();
				// Index follows the order in which boxes were added; with three boxes added and
				// the second one clicked, pos is 1.
				int pos = mViewList.indexOf(mCheckView);
				mCheckedChangeListener.onCheckedChanged(this, id, pos);
			}
		} else {
			
			// The click unchecked a box; only the current box needs handling, since any other box
			// was not recorded.
			if(mCheckView!=null && mCheckView.equals(checkBox)) {
				
				if(mIsToggle == true) {
					
					mCheckView = null;
				}else {
					if( mCheckView.isChecked() == false)
						mCheckView.setChecked(true);
				}
			}
		}
	}
	
	public void remove(CheckBox view) {
	
		boolean result = mViewList.remove(view);
		
		if(result == false)
			return;
		
		view.setOnClickListener( null);
		// Clears the record without changing the removed box's checked state.
		if(mCheckView == view)
			mCheckView = null;
	}
	
	public boolean setCheck(CheckBox view, boolean bCheck) {
		
		// Acts only on a member whose state differs from bCheck, so repeating a call returns false
		// and changes nothing.
		if(view != null && mViewList.contains(view) == true && view.isChecked() != bCheck) {
			view.toggle();
			updateCheck(view, bCheck);
			return true;
		}
		
		return false;
	}
	
	public boolean setCheck(int position, boolean bCheck) {
		
		// Returns false when position is at or past the end of the list, or when that box already
		// has the requested state.
		if(mViewList != null && mViewList.size() > position && mViewList.get(position).isChecked() != bCheck) {
			
			CheckBox oView = mViewList.get(position);
			oView.setChecked(bCheck);
			updateCheck(oView, bCheck);
			return true;
		}
		return false;
	}
	
	/**
	 * With bCheck true, the previous current box is unchecked and view takes its place. With
	 * false, mCheckView is cleared only if view was the current box.
	 */
	private void updateCheck(CheckBox view, boolean bCheck) {
		if(bCheck) {
			if(mCheckView != null && mCheckView != view)
				mCheckView.setChecked(false);
			mCheckView = view;
		} else if(mCheckView == view) {
			mCheckView = null;
		}
	}
	
	public void setCheckToggle(boolean isToggle){
		mIsToggle = isToggle;
	}
	
	public void setOnCheckedChangeListener (OnCheckedChangeListener listener){
		mCheckedChangeListener = listener;
	}
	public void remove(ArrayList<CheckBox> list) {
		
		for(CheckBox element:list)
			remove(element);
	}
	
	public void add(ArrayList<CheckBox> list) {
		
		for(CheckBox element:list)
			add(element);
	}
}
