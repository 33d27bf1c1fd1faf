/*
 * Loads two Properties sets from files in the app's external cache directory: logging switches in
 * init, and a check id with a clean flag in checkIdInit. Each loader starts from a new empty set
 * and falls back to an empty set when the file is missing or unreadable. The getters return their
 * defaults before the matching init has run or when a key is absent.
 */
package com.q1.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.manager.PropertiesManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesManagerImpl implements PropertiesManager {

    public static final String TAG = "PropertiesService";

    private Properties mProperties;

    private Properties mPropertiesCheckId;

    @Override
    public void checkIdInit() {
        mPropertiesCheckId = new Properties();

        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        // Without a context the set stays empty rather than null, so getCheckId returns "" and
        // getClean returns "0".
        if (context == null) {
            return;
        }

        InputStream in = null;
        try {
            File file = new File(context.getExternalCacheDir(), CommConstants.FILE_NAME_PROPERTIES_CHECKID);
            in = new FileInputStream(file);
            mPropertiesCheckId.load(in);

        } catch (Exception e) {
            mPropertiesCheckId = new Properties();
        } finally {
            ObjectUtils.closeQuietly(in);
        }
    }

    @Override
    public boolean enableTrackLog() {
        // Once init has run, debug mode always enables tracking; otherwise only the text "true",
        // in any letter case, turns it on.
        if (mProperties == null) {
            return false;
        }

        if (Q1Sdk.sharedInstance().isDebug()) {
            return true;
        }

        String traceLog = mProperties.getProperty(CommConstants.PROPERTIES_ENABLE_TRACK_LOG, "");
        if (TextUtils.isEmpty(traceLog)) {
            return false;
        }

        return Boolean.parseBoolean(traceLog);
    }

    @Override
    public String getCheckId() {
        if (mPropertiesCheckId == null) {
            Log.d("getCheckId","mPropertiesCheckId is null");
            return "";
        }

        String checkId = mPropertiesCheckId.getProperty(CommConstants.PROPERTIES_LOG_CHECKID, "");
        Log.d(" getCheckId", checkId);
        return checkId;
    }

    @Override
    public String getClean() {
        if (mPropertiesCheckId == null) {
            Log.d("getClean","mPropertiesCheckId is null");
            return "0";
        }

        String clean = mPropertiesCheckId.getProperty(CommConstants.PROPERTIES_LOG_CLEAN, "0");
        Log.d("getClean", clean);
        return clean;
    }

    @Override
    public int getLogLevel() {
        // Returns 1 before init and in debug mode; otherwise it parses the stored value or
        // PROPERTIES_DEFAULT_LOG_LEVEL, which must be a decimal int or parseInt throws
        // NumberFormatException.
        if (mProperties == null) {
            return 1;
        }

        if (Q1Sdk.sharedInstance().isDebug()) {
            return 1;
        }

        String logLevel = mProperties.getProperty(CommConstants.PROPERTIES_LOG_LEVEL, CommConstants.PROPERTIES_DEFAULT_LOG_LEVEL);
        return Integer.parseInt(logLevel);
    }

    @Override
    public void init() {
        mProperties = new Properties();

        Context context = Q1Sdk.sharedInstance().getApplicationContext();

        InputStream in = null;
        try {
            File file = new File(context.getExternalCacheDir(), CommConstants.FILE_NAME_PROPERTIES);
            in = new FileInputStream(file);
            mProperties.load(in);

        } catch (Exception e) {
            mProperties = new Properties();
        } finally {
            ObjectUtils.closeQuietly(in);
        }
    }

    /**
     * Rewrites the check-id file with the current check id and the new clean value, but only when
     * the file already exists. mPropertiesCheckId is not reloaded, so getClean keeps the old value
     * until checkIdInit runs again. Nothing is written when no activity is available.
     */
    @Override
    public void updateCleanValue(String cleanValue) {

        Log.e("updateCleanValue","into");
        Context context = Q1Sdk.sharedInstance().getActivity();
        if (context == null) {
            Log.e("updateCleanValue"," 修改配置文件失败");
            return;
        }
        try {
            File file = new File(context.getExternalCacheDir(), CommConstants.FILE_NAME_PROPERTIES_CHECKID);
            if(file.exists()){
                String  content = "q1sdk_checkid=" + getCheckId() + "\n" +  "q1sdk_clean=" + cleanValue;
                FileIOUtils.writeString(  file  ,content);
            }
        } catch (Exception e) {
            Log.e("updateCleanValue",e.getMessage());
        }
    }

}
