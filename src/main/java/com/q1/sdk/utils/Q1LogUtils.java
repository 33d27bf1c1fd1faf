package com.q1.sdk.utils;

import android.util.Log;

/**
 * The SDK's log, written to logcat under the tag "Q1SDK". A message is written when its priority
 * (android.util.Log.DEBUG 3 ... ERROR 6) is at least the level given to init: level 1 writes
 * everything, the default 1024 nothing.
 */
public class Q1LogUtils {
    private static final String TAG = "Q1SDK";
    private static int sLevel = 1024;

    /**
     * logFilePath is the SDK's log file (cacheDir/log.cache); this build writes to logcat only.
     */
    public static void init(int level, String logFilePath) {
        sLevel = level;
        d("log level " + level + ", log file " + logFilePath);
    }

    public static void d(String msg) {
        if (sLevel <= Log.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (sLevel <= Log.INFO) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (sLevel <= Log.WARN) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sLevel <= Log.ERROR) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        if (sLevel <= Log.ERROR) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
