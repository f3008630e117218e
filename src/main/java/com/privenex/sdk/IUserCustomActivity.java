package com.privenex.sdk;

import android.content.Intent;

/**
 * The host's own screens for save, save as, back and PDF export.
 */
public interface IUserCustomActivity {
	enum CUSTOM_TYPE {
		SAVE,
		SAVEAS,
		BACK,
		PDFEXPORT
	}

	Intent getCustomActivity(CUSTOM_TYPE type);
}
