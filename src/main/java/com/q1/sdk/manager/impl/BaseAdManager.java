/*
 * Gives every ad manager empty lifecycle and event hooks, so a subclass overrides only the ones
 * its ad library needs. It also holds a shared helper that reads a check id from a properties file
 * in the app's external cache directory.
 */
package com.q1.sdk.manager.impl;

import android.app.Application;
import android.util.Log;

import com.q1.common.util.ObjectUtils;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.manager.AdManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public abstract class BaseAdManager implements AdManager {

    /**
     * Returns the check id property, or an empty string when the file is missing or unreadable or
     * has no such key. Any load failure swaps in empty properties, so a partly loaded file is
     * thrown away, and the stream is closed in the finally block.
     */
    public String getCheckId(Application application) {
        Properties props = new Properties();
        InputStream in = null;
        try {

            File file = new File(application.getExternalCacheDir(), CommConstants.FILE_NAME_PROPERTIES_CHECKID);
            in = new FileInputStream(file);
            props.load(in);
        } catch (Exception e) {
            props = new Properties();
        } finally {
            ObjectUtils.closeQuietly(in);
        }

        String id = props.getProperty(CommConstants.PROPERTIES_LOG_CHECKID, "");
        Log.d("getCheckId", id);
        return id;
    }

    @Override
    public void init(Application application) {
        //default empty
    }

    @Override
    public void onCreate() {
        //default empty
    }

    @Override
    public void onStart() {
        //default empty
    }


    @Override
    public void onResume() {
        //default empty
    }

    @Override
    public void onPause() {
        //default empty
    }

    @Override
    public void onStop() {
        //default empty
    }

    @Override
    public void onDestroy() {
        //default empty
    }

    @Override
    public void login(AdParams adParams) {
        //default empty
    }

    @Override
    public void register(AdParams adParams) {
        //default empty
    }

    @Override
    public void createRole(AdParams adParams) {
        //default empty
    }

    @Override
    public void levelUp(AdParams adParams) {
        //default empty
    }

    @Override
    public void purchase(AdParams adParams) {
        //default empty
    }

    @Override
    public void setUserUniqueId(String uniqueId) {
        //default empty
    }

    @Override
    public void setPrivacyStatus(int status) {
        //default empty
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //default empty
    }

}
