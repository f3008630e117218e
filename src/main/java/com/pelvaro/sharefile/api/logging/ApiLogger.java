package com.pelvaro.sharefile.api.logging;

import com.pelvaro.sharefile.api.interfaces.ILogger;

/**
 *
 * This class is responsible for logging and has static methods for different logging levels.
 * It is setup with a default log util that does nothing unless specified otherwise.
 *
 */
public class ApiLogger {

	/**
	 * Starts as a no-op logger, so the static methods can be called before setLogger without a
	 * null check.
	 */
	private static ILogger logger = new NoOpLogger();

	public ApiLogger() {

	}
	
	public static void setLogger(ILogger logger_) {

		// Passing null puts back the no-op logger instead of storing null, so every static method
		// below can dereference the field.
		if (logger_ == null) {
			logger = new NoOpLogger();
		}
		else
		{
			logger = logger_;
		}
	}
	
	public static int logVerbose (String tag, String msg)
	{
		return logger.v(tag, msg);
	}

	@Deprecated
	public static int logError (String tag, String msg)
	{
		return logger.e(tag, msg);
	}

	public static int logDebug (String tag, String msg)
	{
		return logger.d(tag, msg);
	}

	public static int logWarning (String tag, String msg, Throwable tr)
	{
		return logger.w(tag, msg, tr);
	}
	
	public static int logError (String tag, String msg, Throwable tr)
	{
		return logger.e(tag, msg, tr);
	}

	public static int logInfo (String tag, String msg, Throwable tr)
	{
		return logger.i(tag, msg, tr);
	}

	public static int logInfo (String tag, Throwable tr)
	{
		return logger.i(tag, tr.getMessage(), tr);
	}

	/**
	 * Each method returns whatever the installed logger returns; the default returns 0.
	 */
	public static int logThrowable (String tag, Throwable tr)
	{
		return logger.logThrowable(tag, tr);
	}
	

}
