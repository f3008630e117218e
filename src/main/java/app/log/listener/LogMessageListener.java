/*
 * Callback that receives text; LogSendPresenter passes it each upload session id.
 */
package app.log.listener;

public interface LogMessageListener {
	void onMessage(String text);
}
