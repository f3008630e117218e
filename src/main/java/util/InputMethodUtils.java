package util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * Soft keyboard helpers of the document screens.
 */
public class InputMethodUtils {

	private static InputMethodManager sInputMethodManager;
	private static WeakReference<View> sAttachedView = new WeakReference<>(null);

	/** Keeps (or, with null, drops) the input method manager the helpers use. */
	public static void setInputMethodManager(InputMethodManager imm) {
		sInputMethodManager = imm;
	}

	public static InputMethodManager getInputMethodManager(Context context) {
		if (sInputMethodManager == null && context != null)
			sInputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		return sInputMethodManager;
	}

	/** The document view that takes the keyboard's input. */
	public static void attachView(View view) {
		sAttachedView = new WeakReference<>(view);
	}

	public static void showSoftInput(View view) {
		if (view == null)
			return;
		view.requestFocus();
		InputMethodManager imm = getInputMethodManager(view.getContext());
		if (imm != null)
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Shows the keyboard for view, or for fallback (the attached document view) when view is null. */
	public static void showSoftInput(View view, View fallback) {
		showSoftInput(view != null ? view : fallback != null ? fallback : sAttachedView.get());
	}

	public static void hideSoftInput(Context context, IBinder windowToken) {
		InputMethodManager imm = getInputMethodManager(context);
		if (imm != null && windowToken != null)
			imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static void showKeyboard(View view) {
		showSoftInput(view);
	}

	public static void hideKeyboard(Context context, IBinder windowToken) {
		hideSoftInput(context, windowToken);
	}

	/** The UTF-16 code units of the text in hex, for the input logs ("0041 00e9"). */
	public static String toHex(String text) {
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(String.format("%04x", (int) text.charAt(i)));
		}
		return sb.toString();
	}

	public static String toHexString(String text) {
		return toHex(text);
	}
}
