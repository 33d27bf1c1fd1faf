// Stand-in for the maker's common library logger (com.q1.common.log.Logger), which cannot be had here.
package com.q1.common.log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's log: each line goes to every callback added, under the tag it was added with.
 * Level 0 silences it; any other level lets it through.
 */
public class Logger {
    private static final Map<String, DefaultCallback> sCallbacks = new LinkedHashMap<>();
    private static int sLevel = 1024;

    public static synchronized void addCallback(String tag, DefaultCallback callback) {
        if (callback != null) {
            sCallbacks.put(tag, callback);
        }
    }

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static void d(String msg) {
        if (sLevel == 0) {
            return;
        }
        Map<String, DefaultCallback> callbacks;
        synchronized (Logger.class) {
            if (sCallbacks.isEmpty()) {
                new DefaultCallback().d("Q1COMMON", msg);
                return;
            }
            callbacks = new LinkedHashMap<>(sCallbacks);
        }
        for (Map.Entry<String, DefaultCallback> e : callbacks.entrySet()) {
            e.getValue().d(e.getKey(), msg);
        }
    }
}
