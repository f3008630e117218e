package com.pelvaro.workspace.helper.model;

import app.di.modules.model.ErrorCode;

/** Result handed to the store-helper callbacks. */
public abstract class Result<T> {

    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    /** The request failed; the code tells which step. */
    public static final class Error<T> extends Result<T> {
        private final ErrorCode errorCode;

        public Error(ErrorCode errorCode) {
            this.errorCode = errorCode;
        }

        public ErrorCode getErrorCode() {
            return errorCode;
        }
    }
}
