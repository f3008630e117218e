/*
 * Keeps a list of views paired with string resource ids. On a locale change it calls setText with
 * the id on every TEXT item whose view is a TextView, so the text is loaded again from the
 * resources. Items are added and removed by reference, one at a time or by list.
 */
package com.privenex.document.word.fragment;

import android.view.View;
import android.widget.TextView;

import com.privenex.common.LocaleChangeListener;

import java.util.ArrayList;

public class LanguageChangeManager implements LocaleChangeListener {

    public static class LanguageItem {
        public LanguageItem(int attributeType, View v, int id) {
            nAttributeType = attributeType;
            mView = v;
            nId = id;
        }
        public int nAttributeType; // 인터페이스 안에 있는 ATTRIBUTE_TYPE을 입력 하세요
        public View mView; // 만약 TYPE.TEXT에서 TextView를 입력하면 TextView의 Text를 변경합니다.
        public int nId; // Resource ID를 입력하면 됩니다.
    }
    /**
     * When built with the list constructor, this is the caller's own list, so changes show up on
     * both sides.
     */
    private ArrayList<LanguageItem> mList;
    
    public interface ATTRIBUTE_TYPE {
        public final static int TEXT = 1;
    }
    
    public LanguageChangeManager() {
        mList = new ArrayList<LanguageItem>();
    }
    
    public void add(LanguageItem object) {
        mList.add(object);
    }
    
    public void clear() {
        mList.clear();
    }
    
    @Override
    public void onLocaleChanged() {
        
        if(mList == null || mList.isEmpty())
            return;
        
        for(LanguageItem language : mList) {
            
            // Only TEXT is handled; items of any other attribute type, and TEXT items whose view
            // is not a TextView, are left as they are.
            switch(language.nAttributeType) {
            
            case ATTRIBUTE_TYPE.TEXT :
                if(language.mView instanceof TextView) {    
                    ((TextView)language.mView).setText(language.nId);
                }
                break;
            }
        }
    }
    
    /**
     * ArrayList.remove uses equals, which LanguageItem does not override, so only the same
     * instance is removed, and only its first occurrence if it was added twice.
     */
    public void remove(LanguageItem object) {
        mList.remove(object);
    }
    
    public LanguageChangeManager(ArrayList<LanguageItem> list) {
        mList = list;
    }
    
    public void add(ArrayList<LanguageItem> list) {
        
        if(list == null)
            return;
        
        mList.addAll(list);
    }
    
    public void remove(ArrayList<LanguageItem> list) {
        
        if(list == null)
            return;
        
        for(LanguageItem item : list) {
            mList.remove(item);
        }
    }
}
