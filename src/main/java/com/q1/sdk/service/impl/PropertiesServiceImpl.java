/*
 * Reads an optional properties file from the app's external cache directory once, at construction.
 * getLogLevel then looks up the log level in it. A missing or unreadable file leaves an empty
 * Properties, so the configured default level applies.
 */
package com.q1.sdk.service.impl;

import android.content.Context;

import com.q1.common.util.ObjectUtils;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.service.PropertiesService;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertiesServiceImpl implements PropertiesService {
    public static final String TAG = "PropertiesService";
    private Properties mProperties = new Properties();

    public PropertiesServiceImpl() {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        File file = new File(context.getExternalCacheDir(), CommConstants.FILE_NAME_PROPERTIES);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            mProperties.load(in);
        } catch (Exception e) {
            // Replacing the object drops anything partly loaded before the failure.
            mProperties = new Properties();
        } finally {
            ObjectUtils.closeQuietly(in);
        }

    }

    @Override
    public int getLogLevel() {
        if (mProperties == null) {
            return 1;
        }

        // The stored or default value must be a decimal integer; otherwise parseInt throws
        // NumberFormatException.
        return Integer.parseInt(mProperties.getProperty(CommConstants.PROPERTIES_LOG_LEVEL, CommConstants.PROPERTIES_DEFAULT_LOG_LEVEL));
    }
}
