package com.bradarex.zipviewer.explorer;

/**
 * ExtractTask passes the entry's k() value as the second onExtracted argument.
 */
public interface ExtractCallback {
		public void onExtracted(String outFilePath, String password);
		public void onExtractFailed(String errorMessage, String outFilePath);
	}
