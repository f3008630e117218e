/*
 * Keeps a list of views paired with string or drawable resource ids and sets them again when
 * onLocaleChanged is called, so texts and top icons are reloaded from resources. Each LanguageItem
 * names which attribute to set, and only views that are TextViews are updated.
 */
package com.privenex.document.word.functions;

import android.view.View;
import android.widget.TextView;

import com.privenex.common.LocaleChangeListener;

import java.util.ArrayList;

public class LanguageChangeManager implements LocaleChangeListener {
	
	private ArrayList<LanguageItem> mList;
	
	public interface ATTRIBUTE_TYPE {
		public static final int TEXT = 1; 
		public static final int DRAWABLE_TOP = 2; 
	}
	
	
	public static class LanguageItem {
		
		public int nAttributeType;
		public View mView;
		public int nId;
		
		public LanguageItem(int type, View view, int id) {
			nAttributeType = type;
			mView = view;
			nId = id;
		}
	}
	
	
	public LanguageChangeManager(){
		
		mList = new ArrayList<LanguageChangeManager.LanguageItem>();
	}
	
	/**
	 * Keeps the given list itself, so later add and remove calls change the caller's list.
	 */
	public LanguageChangeManager(ArrayList<LanguageItem> list){
		
		mList = list;
	}
	
	public void add(LanguageItem item) {
		mList.add(item);
	}
	
	public void remove(LanguageItem item) {
		mList.remove(item);
	}
	
	public void clear() {
		mList.clear();
	}
	
	public void add(ArrayList<LanguageItem> list) {
		if(list == null)
			return;
		mList.addAll(list);
	}
	
	/**
	 * Removes one entry for each item, matched with equals; LanguageItem does not override it, so
	 * matching is by identity.
	 */
	public void remove(ArrayList<LanguageItem> list) {
		if(list == null)
			return;
		for(LanguageItem item : list)
			mList.remove(item);
	}
	
	@Override
	public void onLocaleChanged() {

		if(mList == null || mList.isEmpty() == true)
			return;
		
		for(LanguageItem item : mList) {
			
			if(item.nAttributeType == ATTRIBUTE_TYPE.TEXT && item.mView instanceof TextView)
				((TextView) item.mView).setText(item.nId);
			
			// Sets the top compound drawable and clears left, right and bottom.
			if(item.nAttributeType == ATTRIBUTE_TYPE.DRAWABLE_TOP && item.mView instanceof TextView)
				((TextView) item.mView).setCompoundDrawablesWithIntrinsicBounds( 0,item.nId, 0, 0);
		}
	}
}
