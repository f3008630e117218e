/*
 * Writes a text snapshot of the device's networks, as reported by the connectivity service, to a
 * log file. report creates the writer, gets the text from describeNetworks, then writes and
 * flushes it. describeNetworks numbers each network by its position in the returned array and asks
 * describeNetwork for its lines, each prefixed with that number. For a connected or connecting
 * Wi-Fi or mobile network, describeWifi or describeCarrier add lines from the Wi-Fi or telephony
 * service under the same prefix.
 */
package com.bradarex.mobile.diagnostics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;

import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

/**
 *  Reports the state of every network known to the connectivity service.
 */
public class NetworkInfoReporter
{

    public static void report(final Context context, final LogFileFactory factory, final String filename)
        throws IllegalArgumentException, IOException, TaskException
    {
        final LogWriter out = factory.create(0, filename, false);
        final String s = describeNetworks(context);
        out.writeText(s);
        out.flush();
    }

    private static String describeWifi(final Context context, final int networkIndex)
    {
        // Reads the Wi-Fi service's current connection rather than data tied to the NetworkInfo
        // being described, so the index only labels the lines.
        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifi_info = wifi.getConnectionInfo();
        final StringBuilder buff = new StringBuilder();
        buff.append(networkIndex).append(".ssid=").append(wifi_info.getSSID()).append('\n');
        buff.append(networkIndex).append(".bssid=").append(wifi_info.getBSSID()).append('\n');
        return buff.toString();
    }

    public static String describeNetworks(final Context context)
    {
        final StringBuilder b = new StringBuilder();
        final ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo[] info = connectivity.getAllNetworkInfo();

        // Zero-based position used as the key prefix: the first network gives lines such as
        // 0.name=WIFI and 0.available=true.
        int counter = 0;
        for (final NetworkInfo network : info)
        {
            b.append(describeNetwork(context, counter, network));
            counter++;
        }
        return b.toString();
    }

    private static String describeNetwork(final Context context, final int networkIndex,
        final NetworkInfo network)
    {
        final StringBuilder sb = new StringBuilder();

        // Every network gets name and available lines, whatever its state.
        sb.append(networkIndex).append('.').append("name=");
        sb.append(network.getTypeName()).append('\n');
        sb.append(networkIndex).append('.').append("available=");
        sb.append(network.isAvailable()).append('\n');

        // Type-specific details are added only for connected or connecting networks.
        if (network.isConnectedOrConnecting())
        {
            // True only while the network is connecting but not yet connected; a fully connected
            // network writes connecting=false.
            final boolean connecting = !network.isConnected() && network.isConnectedOrConnecting();
            sb.append(networkIndex).append('.').append("connecting=");
            sb.append(connecting).append('\n');
            // Network types other than Wi-Fi and mobile add no further lines.
            switch (network.getType())
            {
                case ConnectivityManager.TYPE_WIFI :
                    sb.append(describeWifi(context, networkIndex));
                    break;
                case ConnectivityManager.TYPE_MOBILE :
                    sb.append(describeCarrier(context, networkIndex));
                    break;
            }
        }

        return sb.toString();
    }

    private static String describeCarrier(final Context context, final int networkIndex)
    {
        final TelephonyManager telephony = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
        final StringBuilder sb = new StringBuilder();
        sb.append(networkIndex).append('.').append("carrier=");
        sb.append(telephony.getNetworkOperatorName()).append('\n');
        sb.append(networkIndex).append('.').append("type=");
        // Writes the telephony network type as its integer code, not as a name.
        sb.append(telephony.getNetworkType()).append('\n');
        return sb.toString();
    }

}
