package com.privenex.document.function.print;

/**
 * Print-state query and failure callback, implemented by PrintHelper.
 */
public interface PrintListener
{
	/**
	 * Returns true when the print is running.
	 */
	public boolean isPrinting();

	/**
	 * Method called when failed to print.
	 */
	public void onFailPrint();
}
