/*
 * Throwable carrying an ErrorCode; its message is the response's message, or null when there is no
 * response.
 */
package app.di.modules.model;

public final class HttpException extends Throwable {
    private ErrorCode errorType;

    public final ErrorCode getErrorType() {
        return this.errorType;
    }

    public HttpException() {
        // Defaults: no cause, no message, UNKNOWN_ERROR.
        this(null, null, ErrorCode.UNKNOWN_ERROR);
    }

    public HttpException(Throwable cause, HttpResponse response, ErrorCode errorType) {
        super(response != null ? response.getMessage() : null, cause);
        this.errorType = errorType;
    }
}
