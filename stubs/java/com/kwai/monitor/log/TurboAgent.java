// Stand-in for the Kuaishou ad-monitoring SDK (com.kwai.monitor.log.TurboAgent), an ad-attribution service that cannot be had here.
package com.kwai.monitor.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends nothing: keeps the init settings and one line per call in {@link #calls}, and logs each call.
 */
public class TurboAgent {
    public static final String TAG = "TurboAgent-standin";
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        record("init " + turboConfig);
    }

    public static void onPageResume() {
        record("onPageResume");
    }

    public static void onPagePause() {
        record("onPagePause");
    }

    public static void onGameUpgradeRole(int level) {
        record("onGameUpgradeRole " + level);
    }

    public static void onRegister() {
        record("onRegister");
    }

    public static void onPay(double amount) {
        record("onPay " + amount);
    }

    public static void onGameCreateRole(String roleName) {
        record("onGameCreateRole " + roleName);
    }

    private static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }
}
