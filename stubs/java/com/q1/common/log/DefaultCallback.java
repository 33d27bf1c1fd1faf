// Stand-in for the maker's common library log callback (com.q1.common.log.DefaultCallback), which cannot be had here.
package com.q1.common.log;

import android.util.Log;

/**
 * Receives the library's log lines; by default they go to logcat. Callers override d.
 */
public class DefaultCallback {

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
