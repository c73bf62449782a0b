/*
 * Sets up process-wide state when the application starts. It stores itself in the static
 * `instance` and creates the shared static `requestQueue` from the cache directory, a BufferPool
 * and a FrameSampler. It also holds a static `itemCache` map keyed by integer. If no network is
 * available at that moment, it registers a NetworkReceiver for Wi-Fi state and connectivity-change
 * broadcasts.
 */
package test.player.ads.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import c3.FrameSampler;

import eb.BaseApplication;

import java.util.HashMap;

import s4.BufferPool;
import s4.RequestQueue;

import z2.CachedItem;

import mb.NetworkUtils;

public class MyApplication extends BaseApplication {
    public static MyApplication instance;
    public static RequestQueue requestQueue;
    public static HashMap<Integer, CachedItem> itemCache = new HashMap<>();
    public NetworkReceiver networkReceiver;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        BufferPool bufferPool = new BufferPool();
        FrameSampler frameSampler = new FrameSampler(this);
        // The null check reuses a queue that already exists instead of replacing it.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(getCacheDir(), bufferPool, frameSampler);
        }
        if (!NetworkUtils.isNetworkAvailable(instance)) {
            Context context = instance;
            try {
                networkReceiver = new NetworkReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // From API 33 the overload with an export flag is used, registering the receiver
                // as exported; older versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(networkReceiver, filter);
                }
            } catch (Exception e) {
            }
        }
    }

    public final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
        }
    }
}
