// Stand-in for the AiWan channel SDK's JSON helper (com.jxywl.sdk.util.fastjson.FastJsonUtils; the SDK is
// not available here): an object's fields as JSON text, null fields left out.
package com.jxywl.sdk.util.fastjson;

import com.google.gson.Gson;

public class FastJsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
