package com.q1.sdk.utils;

import android.content.Context;

import com.q1.common.AndroidLibrary;

/**
 * The SDK's resources through the application context.
 */
public class ResUtils {

    /** "" before the common library has a context. */
    public static String getString(int resId) {
        Context context = AndroidLibrary.getContext();
        return context == null ? "" : context.getString(resId);
    }
}
