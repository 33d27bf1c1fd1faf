package com.q1.sdk.utils;

import java.util.regex.Pattern;

/**
 * Recognises the channel text a download page copies to the clipboard: radid and rsid joined by
 * ":" and wrapped by one mark (not a letter, digit, space or ":") at each end, e.g. "#123:456#".
 */
public class MatcherUtils {
    private static final Pattern RADID_RSID = Pattern.compile("[^\\w\\s:][\\w-]+:[\\w-]+[^\\w\\s:]");

    public static boolean matchRadidAndRsid(String text) {
        return text != null && RADID_RSID.matcher(text).matches();
    }
}
