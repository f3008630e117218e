/*
 * Shows a list of bookmark names, such as sheet names, and reports the index the user picks. On
 * phones the input comes from the host activity's Intent, and initView runs once from onStart. On
 * other devices the input comes from the Intent given to setIntent, and initView is not called
 * from here. Any action bar event ends the selection. On a phone the result goes back through
 * setResult and finish. Otherwise it is passed directly to InsertHyperlinkFragment, or to the host
 * CommonActivity, under the stored request code.
 */
package com.privenex.polarisoffice6.common.hyperlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privenex.base.CommonActivity;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLFragment;
import com.privenex.util.Utils;

import java.util.Arrays;
import java.util.List;

public class CommonBookmarkSelectListFragment extends PLFragment implements PhTitleViewActionBar.ActionItemListener {
	protected PhViewActionBar mActionBar;
	protected Intent mIntent = null;
	/**
	 * True when there are no names. In that case the list is never built and the result carries no
	 * position extra.
	 */
	private boolean mIsEmptyBookmark;
	private List<String> mListString;
	private int mSelectedPosition;
	/**
	 * Cleared in onCreateView, so a view that is created again runs initView again on the next
	 * onStart on a phone.
	 */
	private boolean mViewInitialized;
	
	public interface BOOKMARK_SELECT_LIST_REQUEST_CODE { 
		/**
		 * Request codes that tell the receiver which select list has answered.
		 */
		public static final int SLIDE_SELECTED_POSTION = 1; 
		public static final int WORD_SHEET_SELECTED_POSITION = 2; 
	} 

	public interface BOOKMARK_SELECT_LIST_EXTRA_VALUE { 
		public static final String INT_SELECTED_POSITION = "bookmark_select_list_int_selected_position";
	};
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// The list is normally still null here, so this usually marks the list empty. initView
		// works the value out again once the extras have been read.
		if (mListString == null || mListString.size() == 0) {
			mIsEmptyBookmark = true;
		} else {
			mIsEmptyBookmark = false;
		}

		mViewInitialized = false;
		View createView = inflater.inflate(R.layout.hyperlink_select_bookmark_empty_fragment, container, false);	
			
		return createView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Only phones initialise here. On other devices initView reads mIntent, so setIntent must
		// be called before initView.
		if (Utils.isPhone(getActivity()) && !mViewInitialized) {
			initView();	
			mViewInitialized = true;
		}
	}
	
	public void setIntent(Intent intent) {
		this.mIntent = intent;
	}
	
	/**
	 * Stays 0 unless setRequestCode is called, and is passed unchanged with the result on
	 * non-phone devices.
	 */
	private int mRequestCode;

	public int getRequestCode() {
		return mRequestCode;
	}

	public void setRequestCode(int requestCode) {
		mRequestCode = requestCode;
	}
	
	public void initView() {
		int nActionbarTitleId = 0;
		int nStyleType = 0;
		String[] strings = null;
		if(Utils.isPhone(getActivity())) {
			nActionbarTitleId = getActivity().getIntent().getIntExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.INT_ACTION_BAR_TITLE_ID, 0);
			mSelectedPosition = getActivity().getIntent().getIntExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.INT_SELECTED_POSITION, 0);
			mListString = getActivity().getIntent().getStringArrayListExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.STRING_ARRAY_LIST);
			strings = getActivity().getIntent().getStringArrayExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.STRING_LISTS);
			nStyleType = getActivity().getIntent().getIntExtra("style_type", GUIStyleInfo.StyleType.eCOMMON.getInt());		
		} else {
			nActionbarTitleId = mIntent.getIntExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.INT_ACTION_BAR_TITLE_ID, 0);				
			mSelectedPosition = mIntent.getIntExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.INT_SELECTED_POSITION, 0);
			mListString = mIntent.getStringArrayListExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.STRING_ARRAY_LIST);
			strings = mIntent.getStringArrayExtra(BaseBookmarkTabContent.BOOKMARK_TAB_CONTENT_EXTRA_VALUE.STRING_LISTS);
			nStyleType = mIntent.getIntExtra("style_type", GUIStyleInfo.StyleType.eCOMMON.getInt());
		}
		
		
		// The ArrayList extra takes priority. The String[] extra under STRING_LISTS is used only
		// when it is absent, as with the sheet tab, which sends only an array.
		if (mListString == null) {
			mListString = Arrays.asList(strings);
		}
		
		if (mListString == null || mListString.size() == 0) {
			mIsEmptyBookmark = true;
		} else {
			mIsEmptyBookmark = false;
		}

		
		// The action bar exists only on phones. Its title resource id comes from the extras, with
		// 0 when the extra is missing.
		if(Utils.isPhone(getActivity())) {

			GUIStyleInfo.StyleType nDoctype = GUIStyleInfo.convertDocTypeToStyleType(nStyleType);
			
			mActionBar = new PhEditActionBar(getActivity(), this, ActionBarDefine.ActionBarType.COMMON_BOOKMARK_SELECT_LIST, nDoctype);
			mActionBar.onCommand(ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, nActionbarTitleId);
			mActionBar.show();				
		}
		
		// For an empty list the list view is never set up, so the layout's empty-state view stays
		// visible.
		if (mIsEmptyBookmark != true) {
			initListView();
		}
	}

	private void initListView() {
		LinearLayout llBookmarkEmptyLayout = (LinearLayout)getView().findViewById(R.id.bookmark_ll_empty);
		// The empty-state view is hidden only when there are names to show.
		llBookmarkEmptyLayout.setVisibility(View.GONE);
		
		final BookmarkSelectListAdapter adapter = new BookmarkSelectListAdapter(getActivity(), R.id.text_view, mListString);
		GUIStyleInfo.StyleType nDoctype = GUIStyleInfo.StyleType.eCOMMON;
		int nStyleType = nDoctype.getInt();
		if(Utils.isPhone(getActivity())) {
			nStyleType = getActivity().getIntent().getIntExtra("style_type", GUIStyleInfo.StyleType.eCOMMON.getInt());
		} else {
			nStyleType = mIntent.getIntExtra("style_type", GUIStyleInfo.StyleType.eCOMMON.getInt());
		}
		
		// Style codes 2, 3 and 5 choose the sheet, slide and PDF radio styles, and any other code
		// falls back to the common style. This must happen before setAdapter so the first rows
		// already get the right image.
		switch(nStyleType) {
		case 2:
			adapter.setStyleType(GUIStyleInfo.StyleType.eSheet);
			break;
		case 3:
			adapter.setStyleType(GUIStyleInfo.StyleType.eSlide);
			break;
		case 5:
			adapter.setStyleType(GUIStyleInfo.StyleType.ePDF);
			break;
		default:
			adapter.setStyleType(GUIStyleInfo.StyleType.eCOMMON);
			break;
		}
		
		adapter.setSelectedPosition(mSelectedPosition);

		final ListView listview = (ListView)getView().findViewById(android.R.id.list);
		listview.setVisibility(View.VISIBLE);
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)  {
				// The selection is kept in the fragment, which returns it later, and in the
				// adapter, which draws it. The redraw is posted so it runs after the click has
				// been handled.
				mSelectedPosition = position;
				adapter.setSelectedPosition(position);
				view.post( new Runnable() {
					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	@Override
	public void onActionBarEvent(int nEventType) {
		// Every event reports RESULT_OK. Receivers must allow for the position extra being absent
		// when the list is empty.
		Intent result = new Intent();
		if (mIsEmptyBookmark != true) {
			result.putExtra(BOOKMARK_SELECT_LIST_EXTRA_VALUE.INT_SELECTED_POSITION, mSelectedPosition);
		}
		if(Utils.isPhone(getActivity())) {
			getActivity().setResult(Activity.RESULT_OK, result);
			getActivity().finish();	
		} else {
			// InsertHyperlinkFragment is preferred when the activity contains it. Otherwise the
			// host must be a CommonActivity, because of the cast.
			InsertHyperlinkFragment fragment = (InsertHyperlinkFragment)getActivity().getFragmentManager().findFragmentById(R.id.insert_hyperlink_fragment);
			if (fragment != null) {
				fragment.onActivityResult(getRequestCode(), Activity.RESULT_OK, result);
			} else {
				((CommonActivity)getActivity()).onActivityResultByDialog(getRequestCode(), Activity.RESULT_OK, result);
			}
		}
	}
}
