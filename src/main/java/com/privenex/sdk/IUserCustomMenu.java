package com.privenex.sdk;

import android.content.Context;

import java.util.ArrayList;

public interface IUserCustomMenu {
	 enum ADD_TYPE{
		 LEFT_VIEW_EDIT, // LeftOverflow View, LeftOverflow Edit
		 RIGHT_VIEW_EDIT,// RightOverflow View, RightOverflow Edit
		 RIGHT_VIEW,	 // RightOverflow View
		 RIGHT_EDIT
     }
	 ArrayList<CustomMenuInfo> getMenuList();
	 
	 /**
	  * The clicked item is identified only by name, so names in getMenuList should be distinct.
	  */
	 void onClickMenu(Context context, String menuName);
	 
	 /**
	  * Plain holder; public setters allow changes after construction and nothing is checked for
	  * null.
	  */
	 class CustomMenuInfo {
		 
		private String mMenuName;
		private ADD_TYPE eAddMode;
		
		private int mResId;
		
		/**
		 * IUserCustomMenu 객체생성시 필요한 파라미터를 포함한다. 
		 * @param menuName 메뉴의 이름을 입력한다.
		 * @param resId 리소스 아이디 값을 입력한다. 
		 * @param eAddMode 추가되는 메뉴의 형태를 결정한다. 
		 */
		public CustomMenuInfo( String menuName, int resId, ADD_TYPE eAddMode) {
			this.setMenuName(menuName);
			this.setResId(resId);
			this.setAddMode(eAddMode);
		}
		
		public ADD_TYPE getAddMode() {
			return eAddMode;
		}
		
		public String getMenuName() {
			return mMenuName;
		}
		
		public int getResId() {
			return mResId;
		}
		public void setAddMode(ADD_TYPE addMode) {
			this.eAddMode = addMode;
		}
		public void setMenuName(String menuName) {
			this.mMenuName = menuName;
		}
		public void setResId(int resId) {
			this.mResId = resId;
		}
	 }
}
