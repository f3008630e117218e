/*
 * Failure kinds carried by HttpException and passed to discovery callbacks.
 */
package app.di.modules.model;

public enum ErrorCode {
    UNKNOWN_ERROR,
    ACCOUNT_RECORD_NOT_FOUND,
    DISCOVERY_DOC_NOT_FOUND,
    HEADER_NOT_FOUND,
    HEADER_RESPONSE_ERROR;

}
