/*
 * Callback that SdCardReceiver calls with each received broadcast's action string.
 */
package com.privenex.common.event;

public interface SdCardListener {
	public void onSdCardAction(String action);
}
