/*
 * Tests that NetworkChangeReceiver tells its listener whether the active network is connected on
 * each connectivity broadcast. One receiver records what it hears, and a second has a null
 * listener. The test expects all three broadcasts to go through with that second receiver
 * registered, and only the first one records values.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the active network on the shadow connectivity manager before broadcasting, so receivers
     * read the new state. It then idles the main looper so they have run before it returns.
     */
    private void broadcast(NetworkInfo active) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theListenerHearsWhetherTheActiveNetworkIsConnected() {
        List<Boolean> heard = new ArrayList<>();
        app.registerReceiver(new NetworkChangeReceiver(heard::add), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        app.registerReceiver(new NetworkChangeReceiver(null), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // No active network at all counts as not connected.
        broadcast(null);
        // This network is DISCONNECTED although its availability flag is true, and the listener
        // still hears false.
        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // One entry per broadcast, all from the first receiver.
        assertEquals(Arrays.asList(true, false, false), heard);
    }
}
