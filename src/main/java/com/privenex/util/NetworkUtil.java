package com.privenex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The device's network state, as the document screens ask for it before an upload.
 */
public class NetworkUtil {

	private static NetworkCapabilities getCapabilities(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return null;
		Network network = cm.getActiveNetwork();
		return network == null ? null : cm.getNetworkCapabilities(network);
	}

	public static boolean isConnected(Context context) {
		NetworkCapabilities caps = getCapabilities(context);
		return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}

	public static boolean isWiFiConnected(Context context) {
		NetworkCapabilities caps = getCapabilities(context);
		return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
	}
}
