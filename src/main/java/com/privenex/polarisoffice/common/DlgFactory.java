/*
 * Builds the app's themed dialogs: a plain alert, a page-layout progress dialog and a general
 * progress dialog. All three are inner classes, so they need the DlgFactory instance that
 * getInstance supplies. Each dialog's show() calls super.show() first and then restyles framework
 * views found by their android:id names, painting content areas with one shared background colour
 * and, in two of them, sizing button text from one dimension. Alert themes follow the document
 * type, and cancelling the page-layout dialog calls the engine's ICancel.
 */
package com.privenex.polarisoffice.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.privenex.document.baseframe.ActivityFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import android.view.ContextThemeWrapper;

import app.doctype.ThemeUtil.DocumentType;

public class DlgFactory {

	/**
	 * Created on the first getInstance call and returned by every later call; the inner dialog
	 * classes reach the theme helpers through this instance.
	 */
	protected static DlgFactory mDlgFactory;

	private DlgFactory () {
		
	}

	public static DlgFactory getInstance() {
		if ( mDlgFactory == null )
			mDlgFactory = new DlgFactory();
		return mDlgFactory;
	}

	private int getAlertDialogTheme() {
		return R.style.PolarisAlertDialogTheme;
	}
	
	/**
	 * Picks a theme per document type: eCOMMON maps to the Word theme, and any value not listed
	 * falls back to the default theme. A null docType throws NullPointerException from the switch.
	 */
	private int getAlertDialogTheme(DocumentType docType) {
		switch(docType) {
		case eCOMMON:
			return R.style.PolarisAlertDialogTheme_Word;
		case eSheet:
			return R.style.PolarisAlertDialogTheme_Sheet;
		case eSlide:
			return R.style.PolarisAlertDialogTheme_Slide;
		case ePDF:
			return R.style.PolarisAlertDialogTheme_Pdf;
		default:
			return R.style.PolarisAlertDialogTheme;
		}
	}

	/**
	 * The theme comes from getAlertDialogTheme(docType); for example, eSheet gives
	 * PolarisAlertDialogTheme_Sheet.
	 */
	public SimpleAlertDlg createSimpleAlertDlg(Activity context, int titleId, int msgId, DocumentType docType) {
		return new SimpleAlertDlg(context, titleId, msgId, docType);
	}
	
	public PageLayoutProgressDlg createPageLayoutProgressDlg(Activity context) {
		return new PageLayoutProgressDlg(context);
	}

	/**
	 * Passes useDim as true and sets no explicit theme, so the context's own theme applies.
	 */
	public SimpleProgressDlg createSimpleProgressDlg(Context context, int titleId, int msgId) {
		return new SimpleProgressDlg(context, titleId, msgId, true);
	}

	/**
	 * Same as the three-argument form, except the context is wrapped in a ContextThemeWrapper
	 * with the theme availabilityContent.
	 */
	public SimpleProgressDlg createSimpleProgressDlg(Context context, int titleId, int msgId, int availabilityContent) {
		// The wrapper's theme applies to this dialog only and leaves the caller's context
		// unchanged.
		return new SimpleProgressDlg(new ContextThemeWrapper(context, availabilityContent), titleId, msgId, true);
	}

	/**
	 * An IllegalArgumentException from removeDialog is logged and not rethrown, so callers do not
	 * have to handle it.
	 */
	public void dismisProgress(ActivityFragment context, int dialogId) {
		try {
			context.removeDialog(dialogId);
		} catch (IllegalArgumentException e) {
			CMLog.trace(e.getStackTrace());
		}
	}

	/** PagePreview_PageLayoutOption Menu 실행 Progress Dialog. */
	public class PageLayoutProgressDlg extends ProgressDialog {
		PageLayoutProgressDlg(Activity context) {
			// Always uses the default alert theme, not a per-document one.
			this(context, getAlertDialogTheme());
		}
		
		PageLayoutProgressDlg(Activity context, int theme) {
			super(context, theme);
			setTitle(context.getResources().getString(R.string.ribbon_word_page_layout_option));
			setMessage(context.getResources().getString(R.string.dm_change_page_layout));
			setTitle(R.string.ribbon_word_page_layout_option);
			setCancelable(true);
			setCanceledOnTouchOutside(false);

			// The dialog can be cancelled with the back key but not by touching outside it; either
			// way of cancelling calls the engine's ICancel.
			setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					EvInterface.getInterface().ICancel();
				}
			});
		}

		@Override
		public void show() {
			// super.show() must run first, because the dialog's content views are only built once
			// it is shown.
			super.show();
			// The framework id is resolved by name at runtime; the null check covers layouts that
			// lack this view.
			final View Content = findViewById(getContext().getResources().getIdentifier("android:id/custom", null, null));
			if( Content != null ) {
				Content.setBackgroundColor(getContext().getResources().getColor(R.color.custom_dialog_content_bg_color));
			}
		}
	}
	
	/** 일반 알럿창 다이얼로그 팝업 */
	public class SimpleAlertDlg extends AlertDialog {

		SimpleAlertDlg(Activity context, int titleId, int msgId, DocumentType docType) {
			// The theme is resolved from docType before the AlertDialog base is constructed.
			super(context, getAlertDialogTheme(docType));

			setMessage(getContext().getResources().getString(msgId));
			setTitle(titleId);
			setCancelable(true);
			setCanceledOnTouchOutside(false);
		}
		
		@Override
		@SuppressLint("NewApi")
		public void show() {
			super.show();
			
			// getDimensionPixelSize returns whole pixels, so the size is applied in
			// COMPLEX_UNIT_PX to avoid scaling it a second time.
			float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_common_button_text_size);
			// getButton is only called after super.show(), when the dialog's button views exist.
			getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
			View contentPanel = findViewById(getContext().getResources().getIdentifier("android:id/contentPanel", null, null));
			final View Message = findViewById(getContext().getResources().getIdentifier("android:id/scrollView", null, null));
			if( Message != null ) {
				Message.setBackgroundColor(getContext().getResources().getColor(R.color.custom_dialog_content_bg_color));
				// Copies the content panel's minimum height onto the message area, but only when
				// both views are found.
				if(contentPanel != null) Message.setMinimumHeight(contentPanel.getMinimumHeight());
			}
			
			View customPanel = findViewById(getContext().getResources().getIdentifier("android:id/customPanel", null, null));
			final View Content = findViewById(getContext().getResources().getIdentifier("android:id/custom", null, null));
			if( Content != null ) {
				Content.setBackgroundColor(getContext().getResources().getColor(R.color.custom_dialog_content_bg_color));
				if(customPanel != null) Content.setMinimumHeight(customPanel.getMinimumHeight());
			}

			// getListView is non-null only for list-style alerts, so plain message alerts skip
			// this step.
			ListView listView = getListView();
			if(listView != null) listView.setBackgroundColor(getContext().getResources().getColor(R.color.custom_dialog_content_bg_color));
		}
	}

	/** 일반 다이얼로그 이외에 progressbar가 포함된 Dialog 그리기 */
	public class SimpleProgressDlg extends ProgressDialog {

		/**
		 * When false, show() keeps FLAG_DIM_BEHIND but sets dimAmount to 0, so the window behind
		 * is not darkened.
		 */
		private boolean mUseDim = true;
		
		SimpleProgressDlg(Context context, int titleId, int msgId, boolean useDim) {
			super(context);
			mUseDim = useDim;
			// Ids of 0 or below mean "no title" or "no message" and are skipped.
			if (0 < titleId)
				setTitle(titleId);
			if(0 < msgId)
				setMessage(getContext().getResources().getString(msgId));
			if (0 < titleId)
				setTitle(titleId);
			setCancelable(true);
			setCanceledOnTouchOutside(false);
		}

		@Override
		public void show() {
			super.show();

			float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_common_button_text_size);
			getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			getButton(AlertDialog.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
			final View Message = findViewById(getContext().getResources().getIdentifier("android:id/scrollView", null, null));
			if( Message != null ) {
				Message.setBackgroundColor(getContext().getResources().getColor(R.color.custom_dialog_content_bg_color));
			}
			final View Content = findViewById(getContext().getResources().getIdentifier("android:id/custom", null, null));
			if( Content != null ) {
				Content.setBackgroundColor(getContext().getResources().getColor(R.color.custom_dialog_content_bg_color));
			}

			//Dim Layer 지정 및 해제

			if( !mUseDim ) {
				// This runs after super.show() so that it edits the attributes of the window that
				// is actually showing.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				lp.dimAmount = 0f;
				getWindow().setAttributes(lp);	
			}
		}
	}

}
