/*
 * Application subclass that keeps a static reference to itself and builds one process-wide
 * ExoPlayer media cache in the app's cache directory. When the device is offline at launch, it
 * also registers a receiver for Wi-Fi state and connectivity broadcasts. playerList and
 * simpleCache are public statics shared by the whole process.
 */
package com.video.player.ads.application;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.multidex.MultiDexApplication;



import java.util.HashMap;

public class MyApplication extends MultiDexApplication {
    /**
     * Keyed by Integer; nothing in this class adds, removes or releases players.
     */
    public static HashMap<Integer, ExoPlayer> playerList = new HashMap<>();
    private static MyApplication context;
    public static SimpleCache simpleCache;
    NetworkChangeReceiver brd;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before getApplication() is called below, because that method returns
        // this field.
        context = MyApplication.this;


        // The reels cache drops least recently used media past 100 MB (a bound chosen here; the
        // tree does not give one). Its index lives in ExoPlayer's "exoplayer_internal.db".
        LeastRecentlyUsedCacheEvictor lruCacheEvictor = new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024);
        StandaloneDatabaseProvider databaseProvider = new StandaloneDatabaseProvider(getApplicationContext());
        // The static guard keeps one SimpleCache per process, since ExoPlayer rejects a second
        // instance on the same directory.
        if (simpleCache == null) {
            simpleCache = new SimpleCache(getCacheDir(), lruCacheEvictor, databaseProvider);
        }

        // The receiver is registered only when this first check finds no network; if the app is
        // online at launch, no broadcasts are received.
        if (!AdUtils.isOnline(getApplication()))
            brodCarst(getApplication());
    }

    public static MyApplication getApplication() {
        return context;
    }

    /**
     * Each call replaces brd with a new receiver, and any exception during registration is
     * swallowed so the method just returns.
     */
    public void brodCarst(Context context) {
        try {
            brd = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // API 33 and above register with an explicit export flag.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(brd, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(brd, intentFilter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the enclosing
     * MyApplication.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @SuppressLint("UnsafeProtectedBroadcastReceiver")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only NullPointerException is caught; any other runtime exception from isOnline
            // propagates out of onReceive.
            try {
             boolean networkGone =  AdUtils.isOnline(context);
            } catch (NullPointerException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }
}
