package com.privenex.sdk;

/**
 * Told before a document leaves the office side.
 */
public interface ISecureCallBack {
	enum CALLBACK_TYPE {
		OPEN_IN,
		SAVE
	}

	void callISecure(CALLBACK_TYPE type);
}
