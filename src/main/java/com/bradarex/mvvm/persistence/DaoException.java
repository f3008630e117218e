/*
 * Checked exception for data access failures, carrying a message, a cause, or both.
 */
package com.bradarex.mvvm.persistence;

public class DaoException extends Exception {

	public DaoException(String msg) {
		super(msg);
	}

	public DaoException(Throwable e) {
		super(e);
	}

	public DaoException(String msg, Throwable e) {
		super(msg, e);
	}
}
