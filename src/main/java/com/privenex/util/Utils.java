package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.UserManager;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.Checkable;

import java.util.Locale;

/**
 * Static helpers of the office side: screen size class, density conversions, Android version
 * checks, colours, touch pressure and text filters.
 */
public class Utils {

	/** Smallest screen width (dp) from which a device counts as a tablet. */
	private static final int TABLET_MIN_WIDTH_DP = 600;

	public static int dipToPixel(Context context, float dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}

	public static int dipToPixel(Context context, int dip) {
		return dipToPixel(context, (float) dip);
	}

	public static int dipToPixel(androidx.fragment.app.Fragment fragment, float dip) {
		return dipToPixel(fragment.requireContext(), dip);
	}

	public static int dipToPx(Context context, float dip) {
		return dipToPixel(context, dip);
	}

	public static int dipToPx(Context context, int dip) {
		return dipToPixel(context, (float) dip);
	}

	public static int dipToPx(androidx.fragment.app.Fragment fragment, int dip) {
		return dipToPixel(fragment.requireContext(), (float) dip);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getDensityDpi(Activity activity) {
		return activity.getResources().getDisplayMetrics().densityDpi;
	}

	public static boolean isXXXHdpiDensity(Activity activity) {
		return getDensityDpi(activity) >= DisplayMetrics.DENSITY_XXXHIGH;
	}

	public static int getScreenWidthPixels(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
	}

	public static boolean isPhone(Context context) {
		return !isTablet(context);
	}

	public static boolean isAboveLOLLIPOP() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isAboveLOLLIPOPMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	public static boolean isAboveM() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean isAboveO() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean isAboveQ() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	public static boolean isAboveR() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}

	public static boolean isAboveS() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
	}

	/** The app-wide night mode: dark or light, whatever the system setting is. */
	public static void setNightMode(Context context, boolean dark) {
		androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(dark
				? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
				: androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
	}

	/** Android 10 or later with scoped storage (no legacy external storage). */
	public static boolean isAboveQWithNonStorageLegacy() {
		return isAboveQ() && !Environment.isExternalStorageLegacy();
	}

	/**
	 * The pen pressure of a touch, scaled to 0..1000, or defaultValue when the pointer is not a
	 * stylus.
	 */
	public static int getPressure(MotionEvent event, int defaultValue) {
		if (event.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS)
			return defaultValue;
		return Math.round(Math.min(1f, event.getPressure()) * 1000);
	}

	/** Swaps the red and blue bytes of an engine (BGR) colour. */
	public static int BGRtoRGB(int color) {
		return (color & 0xFF00FF00) | ((color & 0xFF) << 16) | ((color >> 16) & 0xFF);
	}

	/** A right-to-left language (Arabic, Hebrew, Persian, Urdu). */
	public static boolean isRtolLocaleType(Locale locale) {
		if (locale == null)
			return false;
		String lang = locale.getLanguage();
		return lang.equals("ar") || lang.equals("iw") || lang.equals("he") || lang.equals("fa") || lang.equals("ur");
	}

	/** Drops the background drawables of a view tree so its bitmaps can be freed. */
	public static void unbindDrawables(View view) {
		if (view == null)
			return;
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				unbindDrawables(group.getChildAt(i));
			group.removeAllViews();
		}
	}

	public static int getStatusBarHeight(Window window) {
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/** Locks the activity to its current orientation, or releases the lock. */
	public static void setOrientationLock(Activity activity, boolean lock) {
		if (activity == null)
			return;
		if (!lock) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			return;
		}
		int orientation = activity.getResources().getConfiguration().orientation;
		activity.setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	public static boolean isEmojiChar(Character.UnicodeBlock block) {
		return block == Character.UnicodeBlock.EMOTICONS
				|| block == Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_PICTOGRAPHS
				|| block == Character.UnicodeBlock.TRANSPORT_AND_MAP_SYMBOLS
				|| block == Character.UnicodeBlock.SUPPLEMENTAL_SYMBOLS_AND_PICTOGRAPHS
				|| block == Character.UnicodeBlock.DINGBATS;
	}

	public static boolean isEmoji(CharSequence source, int start, int end) {
		for (int i = start; i < end; ) {
			int cp = Character.codePointAt(source, i);
			if (isEmojiChar(Character.UnicodeBlock.of(cp)))
				return true;
			i += Character.charCount(cp);
		}
		return false;
	}

	/**
	 * The whole text without emoji characters. Callers hand the input filter's range or the
	 * keyboard's replaced and added counts, and compare the result with the whole text.
	 */
	public static String getFilterString(CharSequence source, int start, int end) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < source.length(); ) {
			int cp = Character.codePointAt(source, i);
			if (!isEmojiChar(Character.UnicodeBlock.of(cp)))
				sb.appendCodePoint(cp);
			i += Character.charCount(cp);
		}
		return sb.toString();
	}

	/** An input filter that keeps emoji out of text fields the engine cannot draw them in. */
	public static InputFilter getEmojiFilter() {
		return (source, start, end, dest, dstart, dend) -> isEmoji(source, start, end) ? getFilterString(source.subSequence(start, end), 0, end - start) : null;
	}

	public static boolean isUsingTalkBackService(Context context) {
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
	}

	/** Running in a work (managed) profile. */
	public static boolean isManagedProfile(Context context) {
		UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
		return um != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && um.isManagedProfile();
	}

	/**
	 * The engine's language code of a locale: its Windows language id (LCID), 0x409 (en-US) for
	 * languages without one here.
	 */
	public static int getLocaleType(Locale locale) {
		if (locale == null)
			return 0x409;
		String lang = locale.getLanguage();
		String country = locale.getCountry();
		switch (lang) {
			case "ko": return 0x412;
			case "ja": return 0x411;
			case "zh": return "TW".equals(country) || "HK".equals(country) ? 0x404 : 0x804;
			case "de": return 0x407;
			case "fr": return 0x40C;
			case "es": return 0xC0A;
			case "it": return 0x410;
			case "pt": return "BR".equals(country) ? 0x416 : 0x816;
			case "ru": return 0x419;
			case "ar": return 0x401;
			case "iw": case "he": return 0x40D;
			case "nl": return 0x413;
			case "pl": return 0x415;
			case "tr": return 0x41F;
			case "th": return 0x41E;
			case "vi": return 0x42A;
			case "en": return "GB".equals(country) ? 0x809 : 0x409;
			default: return 0x409;
		}
	}

	/** The language code of the locale the resources are shown in. */
	public static int getCurrentLocaleType(android.content.res.Resources resources) {
		return getLocaleType(resources.getConfiguration().getLocales().get(0));
	}

	/** Landscape hides the status bar (full screen), portrait shows it again. */
	public static void setScreenMode(Window window, int orientation) {
		if (window == null)
			return;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			window.addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** Width of one level band of the sheet's row/column outline bars (16dp). */
	public static int getOutlineBtnSize(Context context) {
		return dipToPixel(context, 16);
	}

	/** The alert-dialog theme of a document family, as the office dialogs use it. */
	public static int getAlertDialogTheme(app.doctype.ThemeUtil.DocumentType type) {
		switch (type) {
			case eCOMMON:   return com.privenex.polarisoffice.R.style.PolarisAlertDialogTheme_Word;
			case eSheet:    return com.privenex.polarisoffice.R.style.PolarisAlertDialogTheme_Sheet;
			case eSlide:    return com.privenex.polarisoffice.R.style.PolarisAlertDialogTheme_Slide;
			case ePDF:      return com.privenex.polarisoffice.R.style.PolarisAlertDialogTheme_Pdf;
			default:        return com.privenex.polarisoffice.R.style.PolarisAlertDialogTheme;
		}
	}

	/**
	 * The MIME type of a content URI or file path, in the entry's path field: what the content
	 * resolver reports for a content:// URI, else the type of the file's extension. Null when
	 * neither gives one.
	 */
	public static app.config.StoragePaths.FileEntry getMimeInfo(android.content.ContentResolver resolver, String uriOrPath) {
		if (uriOrPath == null)
			return null;
		String mimeType = null;
		if (uriOrPath.startsWith("content:"))
			mimeType = resolver.getType(android.net.Uri.parse(uriOrPath));
		if (mimeType == null) {
			String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uriOrPath);
			if (ext != null && !ext.isEmpty())
				mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
		}
		if (mimeType == null)
			return null;
		app.config.StoragePaths.FileEntry entry = new app.config.StoragePaths.FileEntry(uriOrPath);
		entry.path = mimeType;
		return entry;
	}

	/** When a button last started a one-shot action (back to finish); 0 when none has. */
	private static long buttonDisabledAt;

	/** Repeated presses within a second of a one-shot action are ignored. */
	public static boolean isButtonEnable() {
		return buttonDisabledAt == 0 || android.os.SystemClock.elapsedRealtime() - buttonDisabledAt >= 1000;
	}

	public static void setButtonDisable() {
		buttonDisabledAt = android.os.SystemClock.elapsedRealtime();
	}

	/**
	 * Lets accessibility services read a list row as a check box, checked as the first Checkable
	 * view inside it (the row's switch), so a toggled option is announced with its state.
	 */
	public static void setCheckBoxAccessibility(View view) {
		view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
			@Override
			public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
				super.onInitializeAccessibilityNodeInfo(host, info);
				info.setClassName(CheckBox.class.getName());
				info.setCheckable(true);
				Checkable check = findCheckable(host);
				if (check != null) {
					info.setChecked(check.isChecked());
				}
			}
		});
	}

	private static Checkable findCheckable(View view) {
		if (view instanceof Checkable) {
			return (Checkable) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Checkable check = findCheckable(group.getChildAt(i));
				if (check != null) {
					return check;
				}
			}
		}
		return null;
	}
}
