/*
 * Callback for selecting or deleting content identified by an int id.
 */
package com.privenex.document.word;

public interface WordSelectionListener {
	void onSelect(int contentId);
	void onDelete(int contentId);
}
