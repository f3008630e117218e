/*
 * Keeps at most one CheckImageView in a group checked, tracking it in mCheckView. Unlike the
 * CheckBox version, it listens to each view's checked-change callback, so the record and the
 * outside notification are handled in mToggleCheckedChangeListener. setCheck and clearCheck only
 * change view state and never touch mCheckView themselves. The callback unchecks the previous view
 * when another becomes checked, and passes each reported change on with the new current id and
 * index.
 */
package com.privenex.document.word.functions;

import com.privenex.common.control.custom.CheckImageView;

import java.util.ArrayList;

public class CheckImageViewGroupManager {

	private ArrayList<CheckImageView> mViewList;
	private OnCheckedChangeListener mCheckedChangeListener;
	private CheckImageView mCheckView;
	public static final int INVALIDE_ITEM = -1;
	
	
	public interface OnCheckedChangeListener {
    	public void onCheckedChanged(CheckImageViewGroupManager view, boolean isChecked, int viewId, int index);
	}
	
	public CheckImageViewGroupManager() {
		mViewList = new ArrayList<CheckImageView>();
	}
	public void add(CheckImageView view) {
		
		if(view == null)
			return;
		
		boolean result = mViewList.add(view);
		
		if(result==false)
			return;

		if(view.isChecked() == true) {
			if(mCheckView != null)
				mCheckView.setChecked(false);
			
			mCheckView = view;
		}
		
		// The group follows state changes through this listener, replacing any the view had.
		view.setOnCheckedChangeListener( mToggleCheckedChangeListener);
	}
	
	public void clearCheck() {
		// mCheckView is left as is here; the record is updated in the checked-change callback.
		if(mCheckView != null)
			mCheckView.setChecked(false);
	}
	
	public int getCheckedRadioButtonId() {
		
		if(mCheckView != null)
			return mCheckView.getId();
		
		return -1;
		
	}
	
	public CheckImageView getCheckedView() {
		return mCheckView;
	}
	public void remove(CheckImageView view) {
		
		boolean result = mViewList.remove(view);
		
		if(result == false)
			return;
		
		view.setOnCheckedChangeListener( null);
		if(mCheckView == view)
			mCheckView = null;
	}
	
	public boolean setCheck(CheckImageView view, boolean bCheck) {
		
		if(view != null && mViewList.contains(view) == true && view.isChecked() != bCheck) {
			// Toggles instead of setting the value; because the state is known to differ from
			// bCheck, one toggle reaches it.
			view.toggle();
			return true;
		}
		
		return false;
	}
	
	public void setOnCheckedChangeListener (OnCheckedChangeListener listener){
		mCheckedChangeListener = listener;
	}
	
	private CheckImageView.OnCheckedChangeListener mToggleCheckedChangeListener = 
    		new CheckImageView.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CheckImageView view, boolean isChecked) {
        	if (isChecked == true) {
        		if (mCheckView != null) {
        			// mCheckView moves to the new view before the old one is unchecked. Any
        			// unchecked callback for the old view then no longer matches mCheckView, so it
        			// does not clear the new record.
        			CheckImageView oldCheckView = mCheckView;
        			mCheckView = view;
        			oldCheckView.setChecked(false);
        		}else {
        			mCheckView = view;
        		}
        	} else{
        		// An uncheck clears the record only when it comes from the current view.
        		if(mCheckView.equals(view)) {
        			mCheckView = null;
        		}
        	}
        	
        	if(mCheckedChangeListener != null) {
        		// After the current view is unchecked, mCheckView is null, so id is -1 and
        		// indexOf(null) also gives -1 on a list of views.
        		int id =  mCheckView == null ? -1 : mCheckView.getId();
        		int index = mViewList.indexOf(mCheckView);
        		mCheckedChangeListener.onCheckedChanged(CheckImageViewGroupManager.this, isChecked, id, index);
        	}
        }
    };
    
    public boolean setCheck(int position, boolean bCheck){
    	
		if(mViewList == null || mViewList.size() == 0)
			return false;

		// Unlike the other setCheck, this one clears the current view first and then applies
		// bCheck even if the state is unchanged.
		CheckImageView view = mViewList.get(position);
		
		if(view != null)
		{
			clearCheck();
			view.setChecked(bCheck);
			return true;
		}
		
		return false;
    }
    
    public void remove(ArrayList<CheckImageView> list) {
		
		for(CheckImageView element:list)
			remove(element);
	}
	
	public void add(ArrayList<CheckImageView> list) {
		
		for(CheckImageView element:list)
			add(element);
	}
}
