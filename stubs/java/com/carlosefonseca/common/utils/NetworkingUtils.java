/* Replacement of the personal utility library's NetworkingUtils, which can't be had. */
package com.carlosefonseca.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.carlosefonseca.common.CFApp;

import de.greenrobot.event.EventBus;

public final class NetworkingUtils {
    private static BroadcastReceiver sReceiver;

    private NetworkingUtils() {
    }

    public enum NetStatus {
        CONNECTED, DISCONNECTED
    }

    public static boolean hasInternet() {
        ConnectivityManager manager = (ConnectivityManager) CFApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getWifiMacAddress() {
        WifiManager manager = (WifiManager) CFApp.getContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }

    /** Posts a NetStatus on EventBus at each connectivity change. */
    public static void listenForNetworkChanges() {
        if (sReceiver != null) return;
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(hasInternet() ? NetStatus.CONNECTED : NetStatus.DISCONNECTED);
            }
        };
        CFApp.getContext().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void stopListeningForNetworkChanges() {
        if (sReceiver == null) return;
        CFApp.getContext().unregisterReceiver(sReceiver);
        sReceiver = null;
    }
}
