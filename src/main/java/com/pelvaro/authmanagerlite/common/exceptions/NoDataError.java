package com.pelvaro.authmanagerlite.common.exceptions;

/** Nothing was found where a token or record was looked up; the next source is tried. */
public final class NoDataError extends RuntimeException {
    public NoDataError() {
        super("No data");
    }
}
