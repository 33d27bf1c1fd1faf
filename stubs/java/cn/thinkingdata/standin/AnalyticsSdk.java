// Stand-in for the ThinkingData analytics SDK that com.q1.sdk.report.impl.ThinkingReporter hands its
// calls to; the real SDK cannot be had here. It keeps and logs what it receives and sends nothing.
package cn.thinkingdata.standin;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One instance per app id. Tracked events carry the super properties set at the time, with the
 * event's own properties winning on the same key.
 */
public class AnalyticsSdk {
    private static final String TAG = "AnalyticsSdk";
    private static final Map<String, AnalyticsSdk> sInstances = new HashMap<>();

    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private String mServerUrl;
    private String mLoginId;
    private JSONObject mSuperProperties = new JSONObject();
    private final JSONObject mUserProperties = new JSONObject();
    private final List<Event> mEvents = new ArrayList<>();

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

    public synchronized void login(String loginId) {
        mLoginId = loginId;
        Log.d(TAG, "login " + loginId);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(mSuperProperties, properties, false);
        Log.d(TAG, "super properties " + mSuperProperties);
    }

    public synchronized void clearSuperProperties() {
        mSuperProperties = new JSONObject();
        Log.d(TAG, "super properties cleared");
    }

    public synchronized void userSet(JSONObject properties) {
        merge(mUserProperties, properties, false);
        Log.d(TAG, "user set " + properties);
    }

    public synchronized void userSetOnce(JSONObject properties) {
        merge(mUserProperties, properties, true);
        Log.d(TAG, "user set once " + properties);
    }

    public synchronized void userAdd(String property, long value) {
        put(mUserProperties, property, mUserProperties.optLong(property, 0) + value);
        Log.d(TAG, "user add " + property + " " + value);
    }

    public synchronized void userAppend(String property, String value) {
        JSONArray list = mUserProperties.optJSONArray(property);
        if (list == null) {
            list = new JSONArray();
            put(mUserProperties, property, list);
        }
        list.put(value);
        Log.d(TAG, "user append " + property + " " + value);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, mSuperProperties, false);
        merge(all, properties, false);
        mEvents.add(new Event(eventName, all));
        Log.d(TAG, "track " + eventName + " " + all + ", login id " + mLoginId);
    }

    public synchronized String getServerUrl() {
        return mServerUrl;
    }

    public synchronized String getLoginId() {
        return mLoginId;
    }

    public synchronized JSONObject getUserProperties() {
        JSONObject copy = new JSONObject();
        merge(copy, mUserProperties, false);
        return copy;
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(mEvents);
    }

    private static void merge(JSONObject into, JSONObject from, boolean onlyNew) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!onlyNew || !into.has(key)) {
                put(into, key, from.opt(key));
            }
        }
    }

    private static void put(JSONObject into, String key, Object value) {
        try {
            into.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "bad property " + key, e);
        }
    }
}
