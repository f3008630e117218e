package com.pelvaro.sharefile.api.logging;

import com.pelvaro.sharefile.api.interfaces.ILogger;

/**
 * This class can be used as the default logger which is a NoOp. The logging can be set on or off by replacing the
 * NoOpLogger with an actual implementation.
 *
 */

public class NoOpLogger implements ILogger {

	/**
	 * Every method ignores its arguments, so null tags, messages and throwables are accepted, and
	 * each returns 0 without writing anything.
	 */
	public NoOpLogger (){

	}
	
	@Override
	public int v(String tag, String msg) {
		return 0;
	}

	@Override
	public int e(String tag, String msg) {
		return 0;
	}

	@Override
	public int d(String tag, String msg) {
		return 0;
	}
	
	@Override
	public int logThrowable(String tag, Throwable tr) {
		return 0;
	}

	@Override
	public int w(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int e(String tag, String msg, Throwable tr) {
		return 0;
	}

	@Override
	public int i(String tag, String msg, Throwable tr) {
		return 0;
	}
}
