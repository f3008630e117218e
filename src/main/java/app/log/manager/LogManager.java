/*
 * Process-wide holder of two listeners: one is told about primary and secondary state, the other
 * about debug level changes. Setting either to null installs a no-op listener, so calls never need
 * null checks.
 */
package app.log.manager;

import app.callback.StateListener;
import app.log.core.Log2;
import app.log.core.LogLevel;
import app.log.listener.LogLevelListener;

public class LogManager {
	
	private static LogManager INSTANCE = new LogManager();
	StateListener listener = new NoOpLogListener(); 
	LogLevelListener levelListener = new NoOpLevelListener();
	
	public static LogManager getInstance() {
		return INSTANCE;
	}
	
	private static class NoOpLevelListener implements LogLevelListener {
		private NoOpLevelListener()
		{
			// Reads the logger level during construction and discards the result.
			Log2.getLogger().getLevel(); 
		}
		
		@Override public void onLevel(LogLevel level) {
		}
	}
	
	private static class NoOpLogListener implements StateListener {
		@Override public void onPrimaryChanged(boolean level) {
		}
		@Override public void onSecondaryChanged(boolean isLoggerReady) {
		}
	}

	private void applyLevel() {

		// Primary is always reported as true. Secondary is true unless the logger level is above
		// D.
		LogLevel logLevel = Log2.getLogger().getLevel();
		listener.onPrimaryChanged(true);
		if (logLevel.isAbove(LogLevel.D)) {
			listener.onSecondaryChanged(false);
		} else {
			listener.onSecondaryChanged(true);
		}
	}
	
	public void setListener(StateListener listener) {
		setListenerInternal(listener);
		// A newly set listener is told the current state at once.
		applyLevel();
	}
	
	public void reset() {
		// reset installs the no-op listener without notifying anyone.
		setListenerInternal(null);
	}
	
	private void setListenerInternal(StateListener listener) {
		if (listener == null) {
			this.listener = new NoOpLogListener();
		} else {
			this.listener = listener;
		}
	}
	
	public void setLevelListener(LogLevelListener listener) {
		setLevelListenerInternal(listener);
	}
	
	private void setLevelListenerInternal(LogLevelListener listener) {
		if (listener == null) {
			this.levelListener = new NoOpLevelListener();
		} else {
			this.levelListener = listener;
		}
	}
	
	public void resetLevelListener() {
		// Passes null, so the current listener is replaced by a no-op one.
		setLevelListenerInternal(null);
	}
	
	public void setDebug(boolean enable) {
		if (enable) {
			// Enabling reports D and disabling reports I, to the level listener only; this method
			// does not change the logger.
			levelListener.onLevel(LogLevel.D);
		} else {
			levelListener.onLevel(LogLevel.I); 
		}
	}
}
