package com.bradarex.mobile.crypto;

/**
 * Thrown if the library hasn't been initialized or something
 * which shouldn't happen under normal conditions happens
 *
 */
public class CryptoStateException extends CryptoException {

	public CryptoStateException(String cause, Throwable original) {
		super(cause.toUpperCase(), original);
	}

	public CryptoStateException(String cause) {
		super(cause);
	}
}
