// Stand-in for the Baidu user-action SDK (com.baidu.mobads.action), an ad-attribution service that cannot be had here.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends nothing: keeps what it is given (ids, one line per call in {@link #calls}, and
 * the last parameters of each action by name in {@link #lastParams}) and logs each call.
 */
public class BaiduAction {
    public static final String TAG = "BaiduAction-standin";
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final Map<String, JSONObject> lastParams = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    public static volatile long userActionSetId;
    public static volatile String appSecretKey;
    public static volatile int privacyStatus;

    public static void init(Context context, long setId, String secret) {
        userActionSetId = setId;
        appSecretKey = secret;
        record("init setId=" + setId + ", secret=" + secret);
    }

    public static void setActivateInterval(Context context, int days) {
        record("setActivateInterval " + days);
    }

    public static void setPrintLog(boolean enable) {
        record("setPrintLog " + enable);
    }

    public static void enableClip(boolean enable) {
        record("enableClip " + enable);
    }

    public static void logAction(String action, JSONObject params) {
        lastParams.put(action, params);
        record("logAction " + action + " " + params);
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
        record("setPrivacyStatus " + status);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }

    private static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }
}
