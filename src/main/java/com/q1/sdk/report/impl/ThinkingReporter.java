/*
 * Wraps one AnalyticsSdk instance created in init, and every other method goes through mSdk, so
 * init must run first. Calls that take JSON text pass it through toJson(String), which turns empty
 * or malformed text into an empty object. Single-property calls go through toJson(property,
 * value). The lifecycle callbacks become the events app_launch, app_show and app_hide, which carry
 * no properties.
 */
package com.q1.sdk.report.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.standin.AnalyticsSdk;

import com.q1.sdk.entity.EventParams;
import com.q1.sdk.report.IReporter;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the analytics calls to the ThinkingData SDK. Role login and role creation are events with
 * the role's properties; level, VIP level, name and total revenue are user properties.
 */
public class ThinkingReporter implements IReporter {
    /**
     * Set only in init; null until then.
     */
    private AnalyticsSdk mSdk;

    @Override
    public void init(Context context, InitConfig config) {
        // Gets the ThinkingData instance for this analytics app id and server URL.
        mSdk = AnalyticsSdk.getInstance(context, config.appId, config.serverUrl);
    }

    @Override
    public void login(String loginId) {
        mSdk.login(loginId);
    }

    @Override
    public void trackEvent(String eventName, String json) {
        mSdk.track(eventName, toJson(json));
    }

    @Override
    public void profileSet(String json) {
        mSdk.userSet(toJson(json));
    }

    @Override
    public void profileSet(String property, Object value) {
        mSdk.userSet(toJson(property, value));
    }

    @Override
    public void profileSetOnce(String json) {
        mSdk.userSetOnce(toJson(json));
    }

    @Override
    public void profileSetOnce(String property, Object value) {
        mSdk.userSetOnce(toJson(property, value));
    }

    @Override
    public void profileIncrement(String property, long value) {
        // Adds value to the property's current number instead of replacing it as profileSet does.
        mSdk.userAdd(property, value);
    }

    @Override
    public void profileAppend(String property, String value) {
        // Adds value to a list property and keeps the entries already there.
        mSdk.userAppend(property, value);
    }

    @Override
    public void roleLogin(EventParams eventParams) {
        // Role login and role creation send the same seven role properties and differ only in the
        // event name.
        mSdk.track("role_login", roleProperties(eventParams));
    }

    @Override
    public void createRole(EventParams eventParams) {
        mSdk.track("create_role", roleProperties(eventParams));
    }

    @Override
    public void registerSuperProperties(String json) {
        mSdk.setSuperProperties(toJson(json));
    }

    @Override
    public void clearSuperProperties() {
        mSdk.clearSuperProperties();
    }

    @Override
    public void onCreate() {
        // Passes null rather than an empty object, so the event carries no extra properties.
        mSdk.track("app_launch", null);
    }

    @Override
    public void onResume() {
        mSdk.track("app_show", null);
    }

    @Override
    public void onPause() {
        mSdk.track("app_hide", null);
    }

    @Override
    public void updateTotalRevenue(long totalRevenue) {
        // Uses the same property names as roleProperties, so the user property and the role
        // events' property match.
        mSdk.userSet(toJson("total_revenue", totalRevenue));
    }

    @Override
    public void updateName(String name) {
        mSdk.userSet(toJson("role_name", name));
    }

    @Override
    public void vipLevelUp(int level) {
        mSdk.userSet(toJson("vip_level", level));
    }

    @Override
    public void levelUp(int level) {
        mSdk.userSet(toJson("role_level", level));
    }

    /**
     * A put that throws is logged, and the object keeps the properties put before it. Because
     * org.json's put removes the key for a null value, a role field that is null is left out, not
     * sent as null.
     */
    private JSONObject roleProperties(EventParams params) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("server_id", params.getServerId());
            properties.put("server_name", params.getServerName());
            properties.put("role_id", params.getRoleId());
            properties.put("role_name", params.getRoleName());
            properties.put("role_level", params.getRoleLevel());
            properties.put("vip_level", params.getVipLevel());
            properties.put("total_revenue", params.getTotalRevenue());
        } catch (JSONException e) {
            Q1LogUtils.e(e);
        }
        return properties;
    }

    /**
     * Gives a one-entry object. A null value leaves it empty, and a NaN or infinite double makes
     * put throw; that exception is logged and the empty object is returned.
     */
    private static JSONObject toJson(String property, Object value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(property, value);
        } catch (JSONException e) {
            Q1LogUtils.e(e);
        }
        return properties;
    }

    /**
     * Empty text gives no properties; text that is not a JSON object is logged and gives none.
     */
    private static JSONObject toJson(String json) {
        if (TextUtils.isEmpty(json)) {
            // A null or empty text still gives the SDK an object, not null.
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Q1LogUtils.e("not a JSON object: " + json);
            return new JSONObject();
        }
    }
}
