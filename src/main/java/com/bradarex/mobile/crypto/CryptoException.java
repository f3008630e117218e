package com.bradarex.mobile.crypto;

/**
 * Represents an error during a crypto operation
 * 
 */
public class CryptoException extends Exception {

	public CryptoException(String cause, Throwable original) {
		super(cause, original);
	}

	public CryptoException(String cause) {
		super(cause);
	}

	public CryptoException(Exception ex) {
		super(ex);
	}

}
