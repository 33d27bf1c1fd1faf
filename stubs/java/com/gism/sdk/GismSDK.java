// Stand-in for the UC (Gism) ad-attribution SDK (com.gism.sdk.GismSDK), an ad service that cannot be had here.
package com.gism.sdk;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends nothing: keeps the init settings and one line per call (events included) in {@link #calls},
 * and logs each call.
 */
public class GismSDK {
    public static final String TAG = "GismSDK-standin";
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile GismConfig config;

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
        record("init " + gismConfig);
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
        record("onEvent " + event);
    }

    public static void onLaunchApp() {
        record("onLaunchApp");
    }

    public static void onExitApp() {
        record("onExitApp");
    }

    private static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }
}
