package com.q1.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.constant.SpConstants;

/**
 * The SDK's saved state, under the SpConstants keys in the common library's preferences, so that
 * SpUtils.clear() (q1sdk_clean=1) wipes it too. Numbers are kept as text.
 */
public class Q1SpUtils {

    public static String getRadid() {
        return SpUtils.getString(SpConstants.SP_NAME_RADID);
    }

    public static void saveRadid(String radid) {
        SpUtils.putString(SpConstants.SP_NAME_RADID, radid);
    }

    public static String getRsid() {
        return SpUtils.getString(SpConstants.SP_NAME_RSID);
    }

    public static void saveRsid(String rsid) {
        SpUtils.putString(SpConstants.SP_NAME_RSID, rsid);
    }

    /**
     * How many starts this install had before the current one: 0 throughout the first start, also
     * after incrementStartNum (ChannelServiceImpl reads the clipboard only then).
     */
    public static int getStartNum() {
        return Math.max(0, getInt(SpConstants.SP_NAME_START_NUM) - 1);
    }

    /** Counts this start (the SDK's init). */
    public static void incrementStartNum() {
        SpUtils.putString(SpConstants.SP_NAME_START_NUM,
                String.valueOf(getInt(SpConstants.SP_NAME_START_NUM) + 1));
    }

    /** The config's host type. */
    public static void saveHostType(int hostType) {
        SpUtils.putString(SpConstants.SP_NAME_SAVE_HOST_TYPE, String.valueOf(hostType));
    }

    /** 0 when none was saved. */
    public static int getHostType() {
        return getInt(SpConstants.SP_NAME_SAVE_HOST_TYPE);
    }

    public static void saveDomain(String domain) {
        SpUtils.putString(SpConstants.SP_DOMAIN, domain);
    }

    public static String getDomain() {
        return SpUtils.getString(SpConstants.SP_DOMAIN);
    }

    public static void saveOaid(String oaid) {
        SpUtils.putString(SpConstants.SP_NAME_OAID, oaid);
    }

    /** "" when none was saved. */
    public static String getOaid() {
        return SpUtils.getString(SpConstants.SP_NAME_OAID);
    }

    public static boolean isReporterOnStart() {
        return SpUtils.getBoolean(SpConstants.SP_NAME_IS_REPORTER_ONSTART);
    }

    public static void saveReporterOnStartState(boolean reported) {
        SpUtils.putBoolean(SpConstants.SP_NAME_IS_REPORTER_ONSTART, reported);
    }

    /** true until consent was given (the flag is cleared then). */
    public static boolean shouldShowChannelPrivacyPolicy() {
        return SpUtils.getBoolean(SpConstants.SP_NAME_CHANNEL_PRI_POLICY, true);
    }

    public static void saveShouldShowChannelPriPolicy(boolean shouldShow) {
        SpUtils.putBoolean(SpConstants.SP_NAME_CHANNEL_PRI_POLICY, shouldShow);
    }

    /**
     * true when this action (an ad SDK's init result) is already the one saved under key, that is
     * it was reported before. context (the Application) is not needed: Advertiser.init has given
     * the common library its context through MetaUtils.init by then.
     */
    public static boolean isNeedReporterADInitState(String key, String action, Context context) {
        return !TextUtils.isEmpty(action) && action.equals(SpUtils.getString(key));
    }

    public static void saveReporterAdInitState(String key, String action) {
        SpUtils.putString(key, action);
    }

    public static String getAccessToken() {
        return SpUtils.getString(SpConstants.SP_NAME_ACCESS_TOKEN);
    }

    public static String getUserId() {
        return SpUtils.getString(SpConstants.SP_NAME_USER_ID);
    }

    /** 3 is the one-key login; 0 when none was saved. */
    public static int getLoginType() {
        return getInt(SpConstants.SP_NAME_SAVE_LOGIN_TYPE);
    }

    public static boolean hasAgreePrivacyPolicy() {
        return SpUtils.getBoolean(SpConstants.SP_NAME_PRI_POLICY);
    }

    private static int getInt(String key) {
        try {
            return Integer.parseInt(SpUtils.getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
