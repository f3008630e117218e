/*
 * Callback that receives the log level chosen by LogManager.setDebug.
 */
package app.log.listener;

import app.log.core.LogLevel;

public interface LogLevelListener {
	void onLevel(LogLevel level);
}
