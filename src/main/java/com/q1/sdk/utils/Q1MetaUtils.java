/*
 * Maps each setting to a MetaConstants key and reads it on demand through get; nothing is cached,
 * so every call asks the PackageManager again. getString and getLong turn whatever type aapt
 * stored into a String or a long, falling back to a default when the key is missing or can't be
 * parsed. Callers then narrow or compare that result, so a setting's form in the manifest decides
 * what it returns.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.AndroidLibrary;
import com.q1.sdk.constant.MetaConstants;

/**
 * The SDK's settings from the application's manifest meta-data. It reads through the context that
 * MetaUtils.init gave the common library in Application.onCreate, so it works before Q1Sdk.init.
 * Values are read with Bundle.get, because aapt types them by their look ("1" Integer, "true"
 * Boolean, "@string/x" String).
 */
public class Q1MetaUtils {

    public static String appId() {
        return getString(MetaConstants.KEY_APPID);
    }

    /** -1 when the manifest sets no environment. */
    public static int getEnvironment() {
        // The long is cast to int: an Integer value comes back unchanged and a numeric string
        // parses, e.g. "3" gives 3.
        return (int) getLong(MetaConstants.KEY_ENVIRONMENT, -1);
    }

    /** true for Q1_GAME_PRIVACY 1 or true: the game shows its own privacy UI. */
    public static boolean getGamePrivacy() {
        String value = getString(MetaConstants.KEY_GAME_PRIVACY_UI);
        // getString gives "true" for a Boolean true and "1" for the Integer 1, so both manifest
        // forms match; any other value, a missing key included, gives false.
        return "1".equals(value) || "true".equals(value);
    }

    public static int getDelayAdStatus() {
        // 0 when the key is missing or not a number.
        return (int) getLong(MetaConstants.DELAY_AD_STATUS, 0);
    }

    public static long getBaiduUserActionSetId() {
        // Returned as a long; text such as " 42 " parses to 42 after trimming, and a missing key
        // gives 0.
        return getLong(MetaConstants.KEY_BAIDU_SET_ID, 0);
    }

    public static String getBaiduAppSecret() {
        return getString(MetaConstants.KEY_BAIDU_APP_SECRET);
    }

    public static String getTencentUserActionSetId() {
        return getString(MetaConstants.KEY_TENCENT_SET_ID);
    }

    public static String getTencentAppSecret() {
        return getString(MetaConstants.KEY_TENCENT_APP_SECRET);
    }

    public static String getUcAppId() {
        return getString(MetaConstants.KEY_UC_APPID);
    }

    public static String getUcAppName() {
        return getString(MetaConstants.KEY_UC_APPNAME);
    }

    public static String pid() {
        return getString(MetaConstants.KEY_PID);
    }

    public static String toutiaoAppId() {
        return getString(MetaConstants.KEY_TOUTIAO_APPID);
    }

    public static String getKuaishouAppId() {
        return getString(MetaConstants.KEY_KUAISHOU_APPID);
    }

    public static String getKuaishouAppName() {
        return getString(MetaConstants.KEY_KUAISHOU_APPNAME);
    }

    public static String radid() {
        return getString(MetaConstants.KEY_RADID);
    }

    public static String rsid() {
        return getString(MetaConstants.KEY_RSID);
    }

    public static String thinkingAppId() {
        return getString(MetaConstants.KEY_THINKING_APPID);
    }

    public static String thinkingServerUrl() {
        return getString(MetaConstants.KEY_THINKING_URL);
    }

    public static String hostProUrl() {
        return getString(MetaConstants.HOST_PRO_URL);
    }

    /** "" when the key is absent; numbers as their decimal text. */
    private static String getString(String key) {
        Object value = get(key);
        // Integer 100 becomes "100" and Float 1.5 becomes "1.5"; a missing key gives "", never
        // null.
        return value == null ? "" : String.valueOf(value);
    }

    private static long getLong(String key, long def) {
        Object value = get(key);
        // Integer and Float both arrive as Number; longValue drops any fraction, so 2.7 gives 2.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // A Boolean, text such as "abc" or a missing key returns def.
            return value instanceof String ? Long.parseLong(((String) value).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Object get(String key) {
        Context context = AndroidLibrary.getContext();
        // Without a context every getter falls back to its empty or default value, and the early
        // read is logged.
        if (context == null) {
            Q1LogUtils.e("meta-data " + key + " read before MetaUtils.init");
            return null;
        }
        try {
            // GET_META_DATA is needed; without it ApplicationInfo.metaData is null.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is treated as a missing key.
            return null;
        }
    }
}
