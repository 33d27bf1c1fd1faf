package com.q1.sdk.helper;

import com.q1.sdk.utils.Q1MetaUtils;

/**
 * AES for the reports' ExtInfo: Q1AESHelper's scheme (AES/ECB, zero-byte padding, Base64 without
 * line breaks) with a caller-given key, usually the pid key.
 */
public class AESHelper {
    final private static int KEYLENGHT = 32;

    /**
     * Returns "" for an empty key and null when encryption fails.
     */
    public static String encrypt(String message, String key) {
        return Q1AESHelper.encrypt(message, key);
    }

    /**
     * The pid (meta-data Q1_Pid) cut or filled with "0" to the key length, as Q1AESHelper.getKey
     * does with the uuid. "2001" gives "2001" followed by 28 zeros.
     */
    public static String getPidKey() {
        String key = Q1MetaUtils.pid();
        if (key.length() > KEYLENGHT) {
            return key.substring(0, KEYLENGHT);
        }
        return Q1AESHelper.addZeroForNum(key, KEYLENGHT);
    }
}
