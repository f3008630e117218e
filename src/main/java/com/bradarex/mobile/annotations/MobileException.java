/*
 * Checked exception that passes a message, a cause or both straight to the matching Exception
 * constructor.
 */
package com.bradarex.mobile.annotations;

public class MobileException extends Exception {

	public MobileException(String detailMessage) {
		super(detailMessage);
	}

	public MobileException(Throwable throwable) {
		super(throwable);
	}

	public MobileException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
