package com.bradarex.zipviewer.explorer;

/**
 * ExtractTask passes the entry's getFileName() value as the second onExtracted argument.
 */
public interface ExtractCallback {
		public void onExtracted(String outFilePath, String entryName);
		public void onExtractFailed(String errorMessage, String outFilePath);
	}
