/*
 * Checked exception that carries an ErrorCode alongside its message.
 */
package app.task;

public class TaskException extends Exception {
	public final ErrorCode errorCode;
	
	public TaskException(ErrorCode error, String message) {
		super(message);
		errorCode = error;
	}
}
