package com.privenex.sdk;

/**
 * Values the host sets for the office side's controls.
 */
public interface IUserCustomValue {
	enum VALUE_TYPE {
		TEXTEDIT_INPUTTYPE
	}

	Object onGetCustomValue(VALUE_TYPE type);
}
