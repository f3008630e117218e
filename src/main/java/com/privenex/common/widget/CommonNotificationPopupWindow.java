/*
 * Shows a small popup at the top-right of the activity content that reports the file's
 * last-modified time and the engine's current bookmark page, with a title chosen by document mode.
 * Any touch closes it. A touch inside the popup first asks EditAPI to move to the page that was
 * read when the popup was built, so the target page is fixed at construction rather than at tap
 * time.
 */
package com.privenex.common.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonNotificationPopupWindow extends PopupWindow implements OnTouchListener
{
	private int mCurrentPage;
	private Activity mActivity;
	private int mPosY;

	public CommonNotificationPopupWindow(Activity activity, String strFilePath, int mPosX, int docMode)
	{
		super(activity);
		mActivity = activity;
		// The mPosX argument is kept as the vertical offset that show() passes to showAtLocation.
		mPosY = mPosX;

		View view = mActivity.getLayoutInflater().inflate(R.layout.common_notification_popup, null);


		TextView documentModifiedDate = (TextView) view.findViewById(R.id.modified_date_text);
		TextView textView = (TextView) view.findViewById(R.id.page_text);
		TextView viewMode = (TextView) view.findViewById(R.id.page_title);


		PLFile file = new PLFile(strFilePath);

		long lastModified = file.lastModified();

		mCurrentPage = EvInterface.getInterface().IBookmarkInfo().nPage;
		// The pattern is formatted with the default locale, so the AM/PM marker follows the device
		// language.
		documentModifiedDate.setText(new SimpleDateFormat("yyyy.MM.dd a hh:mm", Locale.getDefault()).format(lastModified));
		textView.setText(" " + mCurrentPage);
		// 3 : 슬라이드 문서
		if (docMode != 3)
		{
			viewMode.setText(mActivity.getString(R.string.dm_view_word_move_hint));
		}
		else
		{
			viewMode.setText(mActivity.getString(R.string.dm_slide));
		}

		view.setOnTouchListener(this);

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setBackgroundDrawable(null);

		setContentView(view);

		setAnimationStyle(R.style.AnimationPopup);

		// Outside touchability lets the popup receive ACTION_OUTSIDE events, which onTouch uses to
		// close it without moving page.
		setOutsideTouchable(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only outside touches skip the page move; every other action, including ACTION_DOWN,
		// moves to mCurrentPage before the popup is dismissed.
		if (event.getAction() != MotionEvent.ACTION_OUTSIDE)
		{
			EditAPI.getInstance().setMovePage(EditAPI.PAGE_MOVE_TYPE.SETPAGE, mCurrentPage);
		}
		dismiss();

		return false;
	}

	public void show()
	{
		// show does nothing when B2BConfig.COMPANY equals this one excluded entry, so callers
		// cannot count on the popup appearing.
		if (B2BConfig.COMPANY != B2BConfig.COMPANY_LIST.JISU)
		{
			showAtLocation(mActivity.findViewById(android.R.id.content), Gravity.TOP | Gravity.RIGHT, 0, mPosY);
		}
	}
}
