/*
 * Log entry whose fields are fixed at construction: a time stamp, a tag prefixed with "SF_", and
 * an optional Throwable taken from the first extra argument. writeTo renders the entry as one line
 * to a TextSink, and toString reuses writeTo through an in-memory sink.
 */
package app.log.core;

import app.task.DeviceInfo;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogRecord {
	public final LogLevel level;
	public final String tag;
	public final String message;
	public final long timestamp;
	public final Throwable throwable;
	public final Object[] args;

	public LogRecord(LogLevel level, String tag, String message,
			Object... args) {
		this.level = level;
		String t = tag == null ? "" : tag;
		// A null tag gives just "SF_", and a null message becomes the empty string.
		this.tag = "SF_" + t;
		this.message = (message == null ? "" : message);
		timestamp = System.currentTimeMillis();

		DeviceInfo.getThreadId();
		DeviceInfo.getProcessId();
		// Only the first argument is checked, so a Throwable passed in a later position stays in
		// args but is never rendered.
		if (args.length > 0 && args[0] instanceof Throwable) {
			throwable = (Throwable) args[0];
		} else {
			throwable = null;
		}
		this.args = args;
	}

	private static String formatMessage(String message, Throwable e) {
		if (e != null) {
			String errorText = "";
			// The exception text and stack trace are added only when the message is empty; a
			// non-empty message just gets a trailing newline.
			if (message.length() <= 0) {
                String eMsg = e.getLocalizedMessage() + "\n" + android.util.Log.getStackTraceString(e);
				errorText = eMsg;
			}
			message = message +(message.length()>0?"\n": "") + errorText;
		}
		return message;
	}

	public String toString() {
		StringLogAppender app = new StringLogAppender();
		writeTo(app);
		return app.toString();
	}

	private static String formatTime(long tm) {
		// A new formatter is built on each call. It uses the default time zone with a numeric
		// offset such as +0000.
		String fmt = "yyyy-MM-dd'T'HH:mm:ssZ";
		SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.US);
		return sdf.format(new Date(tm));
	}
	
	protected void writeTo(TextSink app) {
		String message = formatMessage(this.message, throwable);
		// Output shape: <time>|<level>|[<tag>] <message>, followed by a newline.
		app.writeLine(formatTime(timestamp));
		app.writeLine("|");
		app.writeLine(level.toString());
		app.writeLine("|[");
		app.writeLine(this.tag);
		app.writeLine("] ");
		app.writeLine(message);
		app.writeLine("\n");
	}

	private static class StringLogAppender implements TextSink {
		private final StringBuilder buf = new StringBuilder();
	
		public StringLogAppender() {
		}
	
		public void writeLine(String str) {
			buf.append(str);
		}
	
		public String toString() {
			return buf.toString();
		}
	}
}
