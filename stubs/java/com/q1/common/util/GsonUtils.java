// Stand-in for the maker's common library JSON helper (com.q1.common.util.GsonUtils), which cannot be had here.
package com.q1.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.q1.common.log.Logger;

import java.lang.reflect.Type;

/**
 * JSON through one Gson. toBean gives null for null or malformed JSON (logged) instead of throwing.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toBean(String json, Class<T> cls) {
        return toBean(json, (Type) cls);
    }

    public static <T> T toBean(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.d("toBean failed, " + e.getMessage());
            return null;
        }
    }
}
