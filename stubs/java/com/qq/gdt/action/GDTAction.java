// Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action), an ad-attribution service that cannot be had here.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends nothing: keeps what it is given (ids, one line per call in {@link #calls}, and the last
 * parameters of each action by name in {@link #lastParams}) and logs each call.
 */
public class GDTAction {
    public static final String TAG = "GDTAction-standin";
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final Map<String, JSONObject> lastParams = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    public static volatile String userActionSetId;
    public static volatile String appSecretKey;
    public static volatile String userUniqueId;

    public static void init(Context context, String setId, String secret) {
        userActionSetId = setId;
        appSecretKey = secret;
        record("init setId=" + setId + ", secret=" + secret);
    }

    public static void logAction(String action) {
        logAction(action, new JSONObject());
    }

    public static void logAction(String action, JSONObject params) {
        lastParams.put(action, params);
        record("logAction " + action + " " + params);
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
        record("setUserUniqueId " + id);
    }

    static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }
}
