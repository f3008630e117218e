package com.bradarex.mobile.text;

import com.bradarex.mobile.shared.dataobjects.ProviderType;

public class StringUtils {

	/**
	 * Returns true if s is null or zero-length
	 * 
	 * @param s
	 * @return
	 */
	private static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Returns "" for null, empty or dotless names, so the result is never null. For example,
	 * "Report.PDF" gives "pdf" and "file." gives "".
	 */
	public static String getExtensionLowerCase(String name) {
		String result = "";
		if (!isNullOrEmpty(name)) {
			int index = name.lastIndexOf('.');
			if (index >= 0) {
				String ext = name.substring(index + 1);
				result = (ext != null) ? ext.toLowerCase() : "";
			}
		}
		return result;
	}

	/**
	 * Return the string after the last dot (ext) or null if the extension is
	 * missing.
	 * 
	 * @param text
	 * @return
	 */
	public static String getExtensionOrNull(String text) {
		String result = null;
		// "a.tar.gz" gives "gz", while "file." and "file" both give null.
		if (text!=null && !isNullOrEmpty(text)) {
			int index = text.lastIndexOf('.');
			if (index >= 0) {
				// make sure we don't have a trailing dot
				if (index != text.length() - 1) {
					String ext = text.substring(index + 1);
					result = ext.toLowerCase();
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @param text
	 * @return Returns true if text is zero-length or it only contains
	 *         dots and whitespace
	 */
	public static boolean isEmptyIgnoringDots(String text) {
		// text must not be null. "...", " . " and "" all return true.
		return (isNullOrEmpty(text.replaceAll("\\.", "").trim()));
	}

	
	/**
	 * Return true if dataStr is null or empty, or it starts with a dot
	 * @param dataStr string to test
	 * @return
	 */
	public static boolean isHiddenOrEmpty(String dataStr) {
		// Hidden means the last dot is at index 0, so ".bashrc" is hidden and ".cfg.bak" is not.
		return (isNullOrEmpty(dataStr) || dataStr.lastIndexOf('.') == 0);
	}
	
	/**
	 * Return true iff the name contains none of the characters prohibited for
	 * the given provider type. Also must not be null or contain the escape "\"
	 * character.
	 * 
	 * @param name
	 * @param type
	 * @return
	 */
	public static boolean isValidFileName(String name, ProviderType type) {
		if (name == null || name.contains("\\")) {
			// nulls are not accepted
			return false;
		}

		switch (type) {

		case PROVIDER_TYPE_SHAREPOINT:
			// matches() checks the whole string, so the wrapping ".*?" makes each pattern mean
			// "contains any listed character".
			if (name.matches(".*?[/:*?<>|#()%~&].*")) {
				return false;
			}
			break;

		case PROVIDER_TYPE_DOCUMENTUM:
			if (name.matches(".*?[/:*?<>|#{}%+~&].*")) {
				return false;
			}
			break;

		default:
			// /"?:*><|
			if (name.matches(".*?[/\"?:*><|].*")) {
				return false;
			}
			break;
		}
		return true;
	}

}
