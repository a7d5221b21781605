/*
 * Turns connectivity broadcasts into a yes/no callback on the listener passed to the constructor,
 * checking the active network each time a broadcast arrives.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private NetworkStateListener networkListener;

    public interface NetworkStateListener {
        void onAvailabilityChanged(boolean isAvailable);
    }

    public NetworkChangeReceiver(NetworkStateListener networkListener) {
        super();
        this.networkListener = networkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Reports true only when an active network exists and is both available and connected;
            // otherwise it reports false, even when the state is unchanged since the last
            // broadcast. If the system returns no ConnectivityManager, nothing is reported.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) { // 有网络
                // A null listener is allowed and simply drops the result.
                if (networkListener != null) {
                    networkListener.onAvailabilityChanged(true);
                }
            } else { // 无网络
                if (networkListener != null) {
                    networkListener.onAvailabilityChanged(false);
                }
            }
        }
    }
}
