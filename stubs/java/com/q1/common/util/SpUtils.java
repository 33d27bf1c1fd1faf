// Stand-in for the maker's common library preferences helper (com.q1.common.util.SpUtils), which cannot be had here.
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.AndroidLibrary;
import com.q1.common.log.Logger;

/**
 * One SharedPreferences file ("q1_common") of the context given to AndroidLibrary.init or
 * MetaUtils.init. Before either, reads give the defaults and writes are dropped.
 */
public class SpUtils {
    private static final String SP_NAME = "q1_common";

    private static SharedPreferences sp() {
        Context context = AndroidLibrary.getContext();
        if (context == null) {
            Logger.d("SpUtils used before AndroidLibrary.init");
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    /** "" when the key is absent. */
    public static String getString(String key) {
        SharedPreferences sp = sp();
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void clear() {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
