package com.privenex.sdk;

/**
 * Opens a hyperlink of the document in the host instead of a browser.
 */
public interface IUserHyperLink {
	void setHyperlinkInfo(String url);
}
