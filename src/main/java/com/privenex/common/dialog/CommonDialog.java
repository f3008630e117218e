package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Alert dialogs of the document screens: an AlertDialog.Builder that takes the office dialog theme
 * each caller passes (PolarisAlertDialogTheme_Word, _Sheet, _Slide, _Pdf, ...).
 */
public class CommonDialog {

	public static class AlertDialogBuilder extends AlertDialog.Builder {

		public AlertDialogBuilder(Context context) {
			super(context);
		}

		public AlertDialogBuilder(Context context, int themeResId) {
			super(context, themeResId);
		}
	}
}
