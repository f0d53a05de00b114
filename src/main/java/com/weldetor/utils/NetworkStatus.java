/*
 * Reports whether a Wi-Fi or mobile network is currently connected, by scanning every NetworkInfo
 * the ConnectivityManager lists.
 */
package com.weldetor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    public boolean isConnected(Context _context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

        boolean isMobileNetAvailable = false;
        boolean isWifiNetAvailable = false;

        for (NetworkInfo networkInfo : networkInfos) {
            // Type names are matched case-insensitively, and any other type, such as ethernet, is
            // ignored.
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected())
                    isWifiNetAvailable = true;
            }

            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected())
                    isMobileNetAvailable = true;
            }
        }
        // True if at least one matched network is connected; an empty list gives false.
        return (isWifiNetAvailable || isMobileNetAvailable);
    }
}
