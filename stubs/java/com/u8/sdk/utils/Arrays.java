// Stand-in for the U8 channel framework's array helper (com.u8.sdk.utils.Arrays; the framework is not
// available here).
package com.u8.sdk.utils;

public class Arrays {

    /** Whether the array holds the value (equals); false for a null array. */
    public static boolean contain(String[] values, String value) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (v == null ? value == null : v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
