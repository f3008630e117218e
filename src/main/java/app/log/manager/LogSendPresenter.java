/*
 * Starts log uploads and tracks the one sender in flight, so a send requested while one is running
 * returns false. sendWithClass buffers a user comment for a USERCOMMENTS file writer and builds
 * its sender by reflection. sendQueuedLogs uploads every archive the file factory lists.
 * SendCallback clears the tracked sender and the target writers when a result arrives, and flushes
 * the buffered comments on completion.
 */
package app.log.manager;

import app.callback.ItemCallback;
import app.log.core.BufferedLogWriter;
import app.log.core.CrashHandler;
import app.log.core.LazyStreamSender;
import app.log.core.Log2;
import app.log.core.LogFile;
import app.log.core.LogWriter;
import app.log.core.LogWriters;
import app.log.listener.LogMessageListener;
import app.task.ErrorCode;
import app.task.TaskException;
import app.upload.BaseSender;
import app.upload.FilesSender;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Controller for handle log sending.
 */
public class LogSendPresenter {
	/**
	 * File writers for the comments being sent; SendCallback.onResult clears them.
	 */
	private List<LogWriter> pendingTargets = new ArrayList<LogWriter>();
	/**
	 * Comment buffers that SendCallback.onComplete flushes and then drops.
	 */
	private List<LogWriters> pendingLogs = new ArrayList<LogWriters>();

	private ItemCallback errorHandler;
	private LogMessageListener messageListener;
	
	/**
	 * Non-null while an upload runs; both send paths refuse to start while it is set.
	 */
	private BaseSender logSender;

	private static class NoOpMessageListener implements LogMessageListener {
		@Override public void onMessage(String message) {
		}
	}
	
	private static class NoOpErrorHandler implements ItemCallback {
		@Override public void onSuccess(ErrorCode errCode, String message) {
		}
		@Override public void onFailure(ErrorCode errCode, String message) {
		}
	}

	/**
	 * Enqueue a log message for sending.
	 * 
	 * @param logMessage
	 *            The log message to send
	 * @return {@code true} if the sender has been started, {@code false}
	 *         otherwise
	 */
	public boolean sendUserComments(String logMessage, boolean canUseMobile) {
		return sendWithClass(LazyStreamSender.class, logMessage,
				canUseMobile);
	}

	/**
	 * clz must have a public constructor taking (LogFile, BaseSender.Listener), as
	 * LazyStreamSender does.
	 */
	public boolean sendWithClass(Class<?> clz, String logMessage,
			boolean canUseMobile) {
		if (logSender != null) {
			return false;
		}
		boolean bRet = false;

		try {
			LogWriter writer = Log2.getFileFactory().create(0,
					"USERCOMMENTS", false);

			// The comment is only buffered here; it reaches the file when onComplete flushes the
			// buffer.
			pendingTargets.add(writer);
			BufferedLogWriter bWriter = new BufferedLogWriter(writer);
			pendingLogs.add(bWriter);
			bWriter.add(logMessage);
            LogFile inputStreamWrapper = Log2.getFileFactory().createNew();
			// A TaskException from the factory goes to errorHandler, and the method then returns
			// false.
			bRet = startSender(clz, inputStreamWrapper, logMessage);
		} catch (TaskException e) {
			errorHandler.onFailure(e.errorCode, e.getMessage());
		}
		return bRet;
	}


	public boolean sendQueuedLogs() {
		Log2.debug("SendlogPresenter", "sendQueuedLogs");
        // Returns without sending when the crash handler config reports a last-modified value
        // below 1000.
        if (CrashHandler.getInstance().getConfig().getLastModified() < 1000 * 1)
            return false;

		if (logSender != null) {
			return false;
		}
		List<String> names = Log2.getFileFactory().listArchives();
		Log2.debug("SendlogPresenter", "sendQueuedLogs: numLogs: " + names.size());
		if (names.size() == 0) {
			logSender = null;
			return false;
		}
		// Opens each listed archive name through the factory.
		List<LogFile> fileWrappers = new ArrayList<LogFile>();
		for (String file : names) {
			fileWrappers.add(Log2.getFileFactory().open(file));
		}
		// false marks this as a later attempt, so onResult does not call errorHandler.onSuccess.
		logSender = new FilesSender(fileWrappers, new SendCallback(false));

		logSender.execute();
		return true;
	}
	
	private boolean startSender(Class<?> clz, LogFile inputStreamWrapper,
			String logMessage) {
		boolean bRet = true;
		try {
			Constructor<?> ctor = clz.getConstructor(LogFile.class,
					BaseSender.Listener.class);
			logSender = (BaseSender) ctor.newInstance(inputStreamWrapper,
					new SendCallback(true));

			// An empty message starts the sender with no arguments; logMessage must not be null.
			if (logMessage.isEmpty()) {
				logSender.execute();
			} else {
				logSender.execute(logMessage);
			}
		} catch (SecurityException e) {
			// Each reflective failure is reported as ERROR_INTERNAL with the exception's message
			// and makes the method return false.
			bRet = false;
			errorHandler.onFailure(ErrorCode.ERROR_INTERNAL, e.getMessage());
		} catch (NoSuchMethodException e) {
			bRet = false;
			errorHandler.onFailure(ErrorCode.ERROR_INTERNAL, e.getMessage());
		} catch (IllegalArgumentException e) {
			bRet = false;
			errorHandler.onFailure(ErrorCode.ERROR_INTERNAL, e.getMessage());
		} catch (InstantiationException e) {
			bRet = false;
			errorHandler.onFailure(ErrorCode.ERROR_INTERNAL, e.getMessage());
		} catch (IllegalAccessException e) {
			bRet = false;
			errorHandler.onFailure(ErrorCode.ERROR_INTERNAL, e.getMessage());
		} catch (InvocationTargetException e) {
			bRet = false;
			errorHandler.onFailure(ErrorCode.ERROR_INTERNAL, e.getMessage());
		}

		return bRet;
	}

	/**
	 * Null arguments are replaced by no-op implementations, so the callbacks can be invoked
	 * without checks.
	 */
	public LogSendPresenter(ItemCallback errHandler, LogMessageListener listener) {
		if (errHandler == null) {
			errorHandler = new NoOpErrorHandler();
		} else {
			errorHandler = errHandler;
		}
		if (listener == null) {
			this.messageListener = new NoOpMessageListener();
		} else {
			this.messageListener = listener;
		}
	}

	public void setErrorHandler(ItemCallback errorHandler) {
		if (errorHandler == null) {
			this.errorHandler = new NoOpErrorHandler();
		} else {
			this.errorHandler = errorHandler;
		}
	}

	public class SendCallback implements BaseSender.Listener {
		/**
		 * True for user-comment sends; only then does onResult report to errorHandler.
		 */
		private boolean firstAttempt = true;

		public SendCallback(boolean _firstAttempt) {
			firstAttempt = _firstAttempt;
		}

		@Override
		public void onResult(ErrorCode errCode, UUID sessionId) {
			// onSuccess receives whatever code arrives, including failure codes, and a null
			// session id becomes a null message.
			if (firstAttempt) {
				errorHandler.onSuccess(errCode, sessionId == null ? null : sessionId.toString());
			}
			if (sessionId != null) {
				messageListener.onMessage(sessionId.toString());
			}

			// Clearing logSender here lets the next send start.
			logSender = null;
			// cleanup files that are sent successfully
			for (LogWriter writer : pendingTargets) {
				// Every writer created for the sent comments is cleared, whatever the error code.
				writer.clear();
			}
			pendingTargets.clear();
		}
		
		@Override
		public void onComplete() {
			// flush in case some logs are pending
			for (LogWriters writer : pendingLogs) {
				writer.flush();
			}
			pendingLogs.clear();
		}
	}
}
