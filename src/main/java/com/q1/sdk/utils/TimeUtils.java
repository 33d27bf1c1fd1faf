package com.q1.sdk.utils;

/**
 * Times as the log server takes them.
 */
public class TimeUtils {

    /** The current Unix time in seconds. */
    public static long getNowTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
