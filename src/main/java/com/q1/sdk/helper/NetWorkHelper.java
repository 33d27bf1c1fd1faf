package com.q1.sdk.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.Q1LogUtils;

public class NetWorkHelper {

    /**
     * false means offline, and callers then skip their request. Before Q1Sdk.init there is no
     * context, which counts as offline. Without ACCESS_NETWORK_STATE the state can't be read, so
     * the device counts as online, as in Q1Utils.connected.
     */
    public static boolean getNetworkStatus() {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        if (context == null) {
            Q1LogUtils.d("getNetworkStatus: sdk not initialised");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return true;
        }
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            Q1LogUtils.d("getNetworkStatus: no network");
        }
        return connected;
    }
}
