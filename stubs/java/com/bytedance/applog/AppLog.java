// Stand-in for the Toutiao (Ocean Engine) AppLog SDK, an ad-attribution service that cannot be had here.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends nothing: keeps what it is given (the init settings, the user id and one line per call in
 * {@link #calls}) and logs each call, through the app's ILogger once one is set.
 */
public class AppLog {
    public static final String TAG = "AppLog-standin";
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile InitConfig initConfig;
    public static volatile String userUniqueId;

    public static void init(Context context, InitConfig config) {
        initConfig = config;
        record("init " + config);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        record("setUserUniqueID " + id);
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    static void record(String call) {
        calls.add(call);
        InitConfig config = initConfig;
        if (config != null && config.logger != null) {
            config.logger.log(TAG + ": " + call, null);
        } else {
            Log.i(TAG, call);
        }
    }
}
