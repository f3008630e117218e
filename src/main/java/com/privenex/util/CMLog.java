package com.privenex.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * The office side's logger: tag and message to the Android log.
 */
public class CMLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	/** Writes a caught exception's stack to the log. */
	public static void trace(Object[] stack) {
		if (stack == null)
			return;
		StringBuilder sb = new StringBuilder();
		for (Object element : stack)
			sb.append("\tat ").append(element).append('\n');
		Log.e("CMLog", sb.toString());
	}

	/** The time a traced step starts at (SystemClock.elapsedRealtime). */
	public static long startTimeTrace(String tag) {
		long start = SystemClock.elapsedRealtime();
		Log.d(tag, "[start]");
		return start;
	}

	/** Logs how long the step that started at startTime took. */
	public static void endTimeTrace(String tag, long startTime) {
		Log.d(tag, "[end] " + (SystemClock.elapsedRealtime() - startTime) + " ms");
	}
}
