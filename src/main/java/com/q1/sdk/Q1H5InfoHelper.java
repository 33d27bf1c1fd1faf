/*
 * Lets a WebView's JavaScript read parameters and show toasts through two @JavascriptInterface
 * methods. One instance is created lazily under a class lock and then shared.
 */
package com.q1.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.Q1Utils;

public class Q1H5InfoHelper {

    private static volatile Q1H5InfoHelper sInstance;

    Activity mContext;

    public static Q1H5InfoHelper sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1H5InfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new Q1H5InfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The Q1Sdk activity is captured once here, so the shared instance keeps whichever activity
     * was current when it was first requested.
     */
    public Q1H5InfoHelper() {
        mContext = Q1Sdk.sharedInstance().getActivity();
    }

    @JavascriptInterface
    public String getParamValueForKey(String key) {
        return Q1Utils.getParamValueForKey(mContext, key);
    }

    @JavascriptInterface
    public void showAlert(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
