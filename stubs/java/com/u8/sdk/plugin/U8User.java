// Stand-in for the U8 channel framework's user plug-in holder (com.u8.sdk.plugin.U8User; the framework
// is not available here): creates the user plug-in named in the asset and calls what it supports.
package com.u8.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

public class U8User {

    private static final String TAG = "U8SDK";
    /** Asset key of the user plug-in's class name. */
    public static final String PLUGIN_KEY = "U8_USER_PLUGIN";

    private static U8User instance;
    private U8UserAdapter userPlugin;

    public static U8User getInstance() {
        if (instance == null) {
            instance = new U8User();
        }
        return instance;
    }

    public void init(Activity activity) {
        userPlugin = U8SDK.getInstance().newPlugin(PLUGIN_KEY, activity, U8UserAdapter.class);
    }

    public boolean isSupport(String method) {
        boolean support = userPlugin != null && userPlugin.isSupportMethod(method);
        if (!support) {
            Log.d(TAG, "user plug-in does not support " + method);
        }
        return support;
    }

    public void login() {
        if (isSupport("login")) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (isSupport("logout")) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (isSupport("submitExtraData")) {
            userPlugin.submitExtraData(data);
        }
    }

    public void queryAntiAddiction() {
        if (isSupport("queryAntiAddiction")) {
            userPlugin.queryAntiAddiction();
        }
    }
}
