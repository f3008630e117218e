package com.privenex.sdk;

/**
 * The host's clipboard: copied text goes through it, pasted text comes from it.
 */
public interface ISecureClipboard {
	boolean hasContent();

	/** The text to put on the clipboard for the text copied or cut. */
	String setBeforeCopyCut(String text);

	/** The text to paste for the text on the system clipboard (null when it holds none). */
	String setBeforePaste(String text);
}
