/*
 * Hosts the memo panel: it inflates the memo layout, binds its text field, author and date labels
 * and buttons, and reads a view-mode flag from the host activity's intent. The owner must call
 * setCommandListener before the keypad is hidden or the confirm button is toggled, because both
 * send action bar button states through that listener. On non-phone devices the owner should also
 * call setBaseDialog, so the input method is tied to that dialog. getMemoDateFormat turns a stored
 * timestamp into a relative label: seconds or minutes ago, hours ago, yesterday, a weekday, or a
 * long date.
 */
package com.privenex.polarisoffice.common.memo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import command.ActionHandler;
import command.ActionResult;

import com.privenex.office.evengine.EvCommandManager;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ExEditText;
import com.privenex.porting.PLFragment;
import com.privenex.util.CMLog;
import com.privenex.util.ImmManager;
import com.privenex.util.Utils;

import actionbar.ActionBarEvent;
import actionbar.BaseActionBar;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoFragment extends PLFragment implements BaseActionBar.ActionBarListener {

	protected EvCommandManager mEvCommandManager;

	protected ExEditText mExEditText = null;

	protected ImageButton mDeleteButton = null, mNextImageButton = null, mPrevImageButton = null;
	protected Button mCommentBtn = null;
	protected LinearLayout mCommentLinearLayout = null;
	
	/**
	 * Dialog the input method is bound to on non-phone devices; null until setBaseDialog is
	 * called.
	 */
	protected AlertDialog mBaseDialog = null;
	
	/**
	 * When true, showKeyPad does nothing; set from the intent in onViewCreated.
	 */
	protected boolean mIsViewMode;
	protected TextView mTextViewAuthor = null;
	protected TextView mTextViewDate = null;
	protected TextView mTextViewCellPosition = null;
	
	protected int mParentId;
	protected ActionResult mCommandResult;
	protected ActionHandler mOnCommandListener;
	
	public MemoFragment() {

		// The command manager is the shared singleton, fetched once at construction.
		mEvCommandManager = EvCommandManager.getInstance();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.memo_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		Intent intent = getActivity().getIntent();
		// The launching intent must carry extras with a "doc-type" bundle, or this line throws; a
		// missing view_mode key reads as false, meaning editable.
		Bundle docType = intent.getExtras().getBundle("doc-type");
		mIsViewMode = docType.getBoolean("view_mode");
		
		mCommentLinearLayout = (LinearLayout)view.findViewById(R.id.memo_layout);
		
		mExEditText = (ExEditText)view.findViewById(R.id.memo_content_text);
		
		mTextViewAuthor = (TextView)view.findViewById(R.id.memo_author);
		mTextViewDate = (TextView)view.findViewById(R.id.memo_date);
		
		mCommentBtn = (Button)view.findViewById(R.id.memo_btn);
		mPrevImageButton = (ImageButton)view.findViewById(R.id.memo_prev_btn);
		mNextImageButton = (ImageButton)view.findViewById(R.id.memo_next_btn);

		mDeleteButton = (ImageButton)view.findViewById(R.id.memo_delete_button);
		
		mTextViewCellPosition = (TextView)view.findViewById(R.id.memo_cell_position);
		// The cell position label starts hidden.
		mTextViewCellPosition.setVisibility(View.GONE);
		
	}
	
	@Override
	protected void onLocaleChanged(int nLocale) {
		super.onLocaleChanged(nLocale);
		
		// The button is null until onViewCreated has run, so a locale change before that only runs
		// the superclass handling.
		if (mCommentBtn != null)
			mCommentBtn.setText(R.string.memo_add_comment);
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void showKeyPad() {

		if(mIsViewMode == false) {
			// Phones use an activity-only manager; other devices pass mBaseDialog so the input
			// method targets the dialog window.
			ImmManager mgr = Utils.isPhone(getActivity()) ? new ImmManager(getActivity()) : new ImmManager(getActivity(), mBaseDialog);
			mgr.showDelayedIme();
		}
	}
	
	public void hideKeyPad() {
		
		ImmManager mgr = Utils.isPhone(getActivity()) ? new ImmManager(getActivity()) : new ImmManager(getActivity(), mBaseDialog);
    	
		mgr.hideForcedIme();
		
		// Hiding the keypad always disables the action bar confirm button, so mOnCommandListener
		// must already be set.
		mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
		
		View focus = this.getView();
    		
		focus.clearFocus();
	}
	
	protected void setConfirmButtonEnable(boolean isEnable) {
		if(isEnable == true)
			mOnCommandListener.handle(ActionBarEvent.SET_BTN_ENABLE);
		else 
			mOnCommandListener.handle(ActionBarEvent.SET_BTN_DISABLE);
	}
	
	protected String getMemoDateFormat(String strDate) {
		
		// Null or empty input gives an empty label, not a parse error.
		if(TextUtils.isEmpty(strDate) == true)
			return "";
		
		// Expects an ISO-like local timestamp with milliseconds; any parse failure returns the
		// "empty property" string instead of a date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
		
		Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			CMLog.trace(e.getStackTrace());
			
			return getResources().getString(R.string.fm_property_empty);
		}
		
		Calendar fromDate = Calendar.getInstance();
		Calendar toDate = Calendar.getInstance();
		fromDate.setTime(date);
		toDate.setTime(new Date(System.currentTimeMillis()));
		// These are per-field differences, not elapsed time, so any of them can be negative when a
		// larger field has rolled over.
		int diffYear = toDate.get(Calendar.YEAR) - fromDate.get(Calendar.YEAR);
		int diffMonth = toDate.get(Calendar.MONTH) - fromDate.get(Calendar.MONTH);
		int diffDay = toDate.get(Calendar.DATE) - fromDate.get(Calendar.DATE);
		int diffHour = toDate.get(Calendar.HOUR_OF_DAY) - fromDate.get(Calendar.HOUR_OF_DAY);
		int diffMinute = toDate.get(Calendar.MINUTE) - fromDate.get(Calendar.MINUTE);
		
		java.text.DateFormat df = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, Locale.getDefault()); 
			
		// Taken when the year or month differs, or when the day gap exceeds the calendar's maximum
		// week-of-month count (6 for a Gregorian calendar).
		if (diffYear > 0 || diffMonth > 0 || diffDay > fromDate.getMaximum(Calendar.WEEK_OF_MONTH)) {
			// 달이 다른 경우 (일주일 이상 지난 경우)
			if (diffMonth == 1 && diffDay < 0) { 
				// Example, from day 28 to day 2 of the next month: diffMonth 1, diffDay -26,
				// lastday = 31 - 28 + 2 = 5, which is not above 6, so the weekday is shown in
				// parentheses.
				int lastday = fromDate.getMaximum(Calendar.DATE) - fromDate.get(Calendar.DATE) + toDate.get(Calendar.DATE);
				if (lastday <= fromDate.getMaximum(Calendar.WEEK_OF_MONTH)) {
					SimpleDateFormat dual_sdf = (SimpleDateFormat) df;
					DateFormatSymbols symbols = dual_sdf.getDateFormatSymbols();
					String[] dayOfWeek = symbols.getWeekdays();
					String strDayOfWeek;
					strDayOfWeek = "(";
					strDayOfWeek += dayOfWeek[fromDate.get(Calendar.DAY_OF_WEEK)];
					strDayOfWeek += ")";
					return strDayOfWeek;
				} else {
					return df.format(date);
				}
			} else {
				return df.format(date);
			}
		}else {
			
			// A one-day gap reads as "yesterday"; a gap of 2 to 6 days gives the weekday name of
			// the stored date.
			if (diffDay > 0) {
				if (diffDay == 1) {
					return this.getString(R.string.string_memo_before_yesterday);
				}
				SimpleDateFormat dual_sdf = (SimpleDateFormat) df;
				DateFormatSymbols symbols = dual_sdf.getDateFormatSymbols();
				String[] dayOfWeek = symbols.getWeekdays();
				return dayOfWeek[fromDate.get(Calendar.DAY_OF_WEEK)];
			}else if(diffHour > 0)	{
				if (diffHour == 1 && diffMinute < 0) { 
					// Example, from 10:50 to 11:05: diffHour 1, diffMinute -45, lastMinute = 59 -
					// 50 + 5 + 1 = 15 minutes.
					int lastMinute = fromDate.getMaximum(Calendar.MINUTE) - fromDate.get(Calendar.MINUTE) + (toDate.get(Calendar.MINUTE) + 1);
					return this.getString(R.string.string_memo_before_minute, lastMinute);
				} else {
					return this.getString(R.string.string_memo_before_hour, diffHour);
				}
			} else if(diffMinute > 0)	{
				return this.getString(R.string.string_memo_before_minute, diffMinute);
			}else {
				// Reached when no hour or minute difference is positive, which includes the same
				// minute.
				return this.getString(R.string.string_memo_before_second);
			}
		}
	}

	public void setBaseDialog(AlertDialog dialog) {
		mBaseDialog = dialog;
	}

	@Override
	public void onActionBarEvent(int nId, Object... oValues) {
		// Every action bar event, whatever its id, hides the keypad and so also disables the
		// confirm button.
		hideKeyPad();
	}
	
	public void setCommandListener(ActionHandler commandListener){
		mOnCommandListener = commandListener;
	}
}
