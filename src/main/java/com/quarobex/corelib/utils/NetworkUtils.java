/*
 * Reports connectivity from the active NetworkInfo; a missing ConnectivityManager or no active
 * network both give false, and Utils.init must have run first.
 */
package com.quarobex.corelib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * 当前是否有可用网络连接
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
