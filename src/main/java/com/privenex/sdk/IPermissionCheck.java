package com.privenex.sdk;

/**
 * Permission checks and requests done by the host.
 */
public interface IPermissionCheck {
	boolean isPermissionGranted(String permission);

	void requestPermissionForSDK(String[] permissions, Runnable grantedCallback, Runnable deniedCallback);

	void requestPermissionForSDK(String permission, Runnable grantedCallback, Runnable deniedCallback);
}
