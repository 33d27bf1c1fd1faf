package com.q1.sdk.helper;

import java.util.HashMap;
import java.util.Map;

public class ParamsHelper {

    /**
     * A map with the single pair key=value, ready for GsonUtils.toJson.
     */
    public static Map<String, Object> createParams(String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
