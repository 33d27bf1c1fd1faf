// Stand-in for the maker's common library meta-data reader (com.q1.common.util.MetaUtils), which cannot be had here.
package com.q1.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.AndroidLibrary;

/**
 * Reads the application's manifest meta-data. Values are read with Bundle.get, since aapt types a
 * value by its look: "1" is an Integer, "true" a Boolean, "@string/x" a String.
 */
public class MetaUtils {

    public static void init(Context context) {
        AndroidLibrary.setContext(context);
    }

    public static int getInt(String key, int def) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /** false when the key is absent. */
    public static boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean(((String) value).trim());
    }

    private static Object get(String key) {
        Context context = AndroidLibrary.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
