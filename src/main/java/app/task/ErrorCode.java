/*
 * Error codes with fixed integers: OK is 0, CANCELLED is 1, and every failure is negative, several
 * matching HTTP statuses, such as -404 for FILE_NOT_FOUND.
 */
package app.task;

public enum ErrorCode {
	WTF_ERROR_CODE(-999),
	ERROR_CLOSING_INPUT_STREMA(-902),
	ERROR_GENERATING_INPUT_STREAM(-901),
	ERROR_PROCESSING_ZIP(-900),
	NOT_IMPLEMENTED(-501),
	ERROR_INTERNAL(-500),
	FILE_NOT_FOUND(-404),
	FILE_ACCESS_DENIED(-403),
	BAD_REQUEST(-400),
	SERVER_RETURNS_ERROR(-103),
	BAD_SERVER_RESPONSE(-101),
	LOCK_ERROR(-4),
	APPEND_ERROR(-3),
	WRITE_ERROR(-2),
	READ_ERROR(-1),
	OK(0),
	CANCELLED(1);
    
	int code;
	
	ErrorCode(int code) {
		this.code = code;
	}
	
	public int getCode() {
        return this.code;
    }
}
