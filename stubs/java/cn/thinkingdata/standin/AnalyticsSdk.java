// Stand-in for the ThinkingData analytics SDK that com.q1.sdk.report.impl.ThinkingReporter hands its
// calls to; the real SDK cannot be had here. It keeps and logs each call as it gets it and sends nothing.
package cn.thinkingdata.standin;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One instance per app id. */
public class AnalyticsSdk {
    private static final String TAG = "AnalyticsSdk";
    private static final Map<String, AnalyticsSdk> sInstances = new HashMap<>();

    /** A call as it came: its method, the event name, login id or property (or null), and what it carried. */
    public static class Call {
        public final String method;
        public final String name;
        public final Object properties;

        Call(String method, String name, Object properties) {
            this.method = method;
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return method + (name == null ? "" : " " + name) + (properties == null ? "" : " " + properties);
        }
    }

    private String mServerUrl;
    private final List<Call> mCalls = new ArrayList<>();

    private AnalyticsSdk() {
    }

    /**
     * Creates the instance of appId or returns the existing one, which then reports to serverUrl.
     */
    public static synchronized AnalyticsSdk getInstance(Context context, String appId, String serverUrl) {
        AnalyticsSdk sdk = sInstances.get(appId);
        if (sdk == null) {
            sdk = new AnalyticsSdk();
            sInstances.put(appId, sdk);
        }
        sdk.mServerUrl = serverUrl;
        Log.d(TAG, "init appId " + appId + ", server " + serverUrl);
        return sdk;
    }

    /** The instance of appId, or null when none was created. */
    public static synchronized AnalyticsSdk getInstance(String appId) {
        return sInstances.get(appId);
    }

    public void login(String loginId) {
        keep("login", loginId, null);
    }

    public void setSuperProperties(JSONObject properties) {
        keep("setSuperProperties", null, properties);
    }

    public void clearSuperProperties() {
        keep("clearSuperProperties", null, null);
    }

    public void userSet(JSONObject properties) {
        keep("userSet", null, properties);
    }

    public void userSetOnce(JSONObject properties) {
        keep("userSetOnce", null, properties);
    }

    public void userAdd(String property, long value) {
        keep("userAdd", property, value);
    }

    public void userAppend(String property, String value) {
        keep("userAppend", property, value);
    }

    public void track(String eventName, JSONObject properties) {
        keep("track", eventName, properties);
    }

    public synchronized String getServerUrl() {
        return mServerUrl;
    }

    public synchronized List<Call> getCalls() {
        return new ArrayList<>(mCalls);
    }

    private synchronized void keep(String method, String name, Object properties) {
        Call call = new Call(method, name, properties);
        mCalls.add(call);
        Log.d(TAG, call.toString());
    }
}
