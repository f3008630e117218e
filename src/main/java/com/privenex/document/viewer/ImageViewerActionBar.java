/*
 * Sets up the action bar for an image viewer and builds its file menu popup. The constructor
 * replaces the left-menu icon and hides the find, free-write and right-menu buttons. Creating the
 * save button's popup builds a list from the mCmViewerFileMenu rows, filtered by B2BConfig
 * switches, and binds it to a ListView. The list's click handler matches the clicked text against
 * the same string resources to choose close, share, information, exit or a custom action.
 * UPDATE_ACTIONBAR_NAME sets the title to the path's file name, and every other command goes to
 * the base class.
 */
package com.privenex.document.viewer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhBaseActionBar;
import com.privenex.document.extension.actionbar.PhEditActionBarMenu;
import com.privenex.document.extension.actionbar.PhViewActionBarMenu;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.ActionbarFileMenuAdapter;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;

import java.util.ArrayList;

public class ImageViewerActionBar extends PhBaseActionBar {

	/**
	 * Each row pairs an icon drawable with a label string resource, and the index checks below
	 * depend on this row order. The click handler tells rows apart by label text, so labels must
	 * differ from each other.
	 */
	private final int mCmViewerFileMenu[][] = {	{ R.drawable.filemenu_ico_close_selector, R.string.no_string_empty},
	                                          	{ R.drawable.filemenu_ico_share_selector, R.string.cm_btn_send },
												{ R.drawable.filemenu_ico_info_selector, R.string.cm_information },
												{ R.drawable.filemenu_ico_exit_selector, R.string.bc_tooltip_close } };

	public ImageViewerActionBar(EvBaseViewerFragment frag, ActionBarDefine.onActionBarListener listener, String sFilePath) {
		super(frag, listener, sFilePath);

		mIbViewLeftMenu.setImageResource(R.drawable.title_ico_edit_image_selector);

		// This runs after the edit icon is set so that the back icon replaces it.
		if(B2BConfig.USE_LeftMenuAsExit())
			mIbViewLeftMenu.setImageResource(R.drawable.title_ico_back);

		mIbFind.setVisibility(View.GONE);

		mIbFreeWrite.setVisibility(View.GONE);
		
		// Asks the bar to lay out again after the buttons above are hidden.
		mLlActionBar.requestLayout();
		
		mIbViewRightMenu.setVisibility(View.GONE);
	}

	@Override
	protected PhViewActionBarMenu getActionBarMenu(View anchorView) {
		return new PhEditActionBarMenu(mBaseActivity, anchorView, mActionBarMenuListener);
	}

	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... values) {
		switch(cmd) {
			case UPDATE_ACTIONBAR_NAME:
				// values[0] must be a String path; a missing argument or a non-String value throws
				// here.
				String path = (String)values[0];
				setTitle(FileUtils.getFileName(path));
				break;
			default:
				super.onCommand(cmd, values);
				break;
		}
	}
		
	@Override
	protected void onCreateActionPopup(View view) {
		// Only the actionbar_save view builds the file list; other view ids create nothing here.
		switch(view.getId()) {
			case R.id.actionbar_save: {
				setActionbarFileListView();
				break;
			}
		}
	}
	
	@Override
	protected void setActionbarFileListView() {
		// [*]ListView에 넣을 항목들 추가하기
		ArrayList<Integer> menuIcons = new ArrayList<Integer>();
		ArrayList<String> menuItems = new ArrayList<String>();
		
		// The three lists are parallel, and entry n in each describes list position n for the
		// adapter and the click handler.
		ArrayList<Boolean> menuEnabled = new ArrayList<Boolean>();
		
		for (int i = 0; i < mCmViewerFileMenu.length; i++) {
			if(i == 0) {
				menuIcons.add( mCmViewerFileMenu[i][0] );
				menuItems.add( mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]) );
				menuEnabled.add(true);
			}
			else if(i == 1 && B2BConfig.USE_SendDocument() && B2BConfig.COMPANY != B2BConfig.COMPANY_LIST.AIRWATCH_OFFICE){
				menuIcons.add( mCmViewerFileMenu[i][0] );
				menuItems.add( mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]) );
				menuEnabled.add(checkPopoverItemEnable(326));
			}
			else if(i == 2 && B2BConfig.USE_InfoMenu()){
				menuIcons.add( mCmViewerFileMenu[i][0] );
				menuItems.add( mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]) );
				menuEnabled.add(true);
			}
			else if(i == 3){
				// Custom items are added before the exit row, so exit stays last in the list.
				if(B2BConfig.USE_CustomMoreMenuLeft()){
					addUserCustomMenu(menuItems, menuIcons, menuEnabled);
				}
				
				menuIcons.add( mCmViewerFileMenu[i][0] );
				menuItems.add( mBaseActivity.getResources().getString(mCmViewerFileMenu[i][1]) );
				menuEnabled.add(true);
			}
		}
		
		// [*]Inflator를 이용하여 가져온 ListView의 객체 얻기
		mFileMenuListView = (ListView)mFileMenuPopupView.findViewById(R.id.actionbar_file_listview);
		
		// [*]Divider설정
		mFileMenuListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mFileMenuListView.setDividerHeight(0);
		mFileMenuListView.setFadingEdgeLength(0);
		
		// Item을 추가하기위한 Adapter
		ActionbarFileMenuAdapter adapter 
			= new ActionbarFileMenuAdapter( mBaseActivity, menuIcons, menuItems, menuEnabled );
		mFileMenuListView.setAdapter(adapter);
		
		mFileMenuListView.setOnItemClickListener ( new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					// Rows are matched by text, not position, because skipped rows shift
					// positions. For example, with sending off, info on and no custom items,
					// position 1 holds the information label, which is row 2 of the array.
					String sMenuType = mFileMenuListView.getItemAtPosition(position).toString();
					
					// A disabled row ignores the click and leaves the popup open.
					if (!menuEnabled.get(position)) {
						// 비활성화 상태이면 처리하지 않음
						return;
						}
					
					// The popup is dismissed before any action runs.
					if (mFileMenuPopupWindow != null) {
						mFileMenuPopupWindow.dismiss();
						}
					
					if(sMenuType.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[0][1]))){
						//No action
					} else if(sMenuType.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[1][1]))) {
						//Share
						onSlidingMenu(326);
					} else if(sMenuType.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[2][1]))) {
						//Information
						onSlidingMenu(87);
					} else if(sMenuType.equalsIgnoreCase(mBaseActivity.getResources().getString(mCmViewerFileMenu[3][1]))) {
						// The exit row hands off to the fragment's back handling.
						mBaseFragment.onBackPressed();
					} else {
						//Custom Menu
						if(B2BConfig.USE_CustomMoreMenuLeft()){
							// Text that matches none of the fixed labels is treated as a custom
							// menu item.
							addUserCustomMenuOnClick(sMenuType);
						}
					}
				}
			}
		);
	}
}
