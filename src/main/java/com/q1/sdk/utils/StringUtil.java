/*
 * Small string helpers: a password check that needs at least one printable ASCII character,
 * joining a map into key=value pairs, formatting epoch seconds as a date, masking a mobile number,
 * and wrapping a title in a SpannableStringBuilder. Each method is static and keeps no state.
 */
package com.q1.sdk.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 字符串判断
 */

public class StringUtil {

    /**
     * 判断密码
     */
    public static boolean checkPwd(String pwd) {
        // An empty string fails because its length equals its space count of zero. A
        // non-ASCII-only string such as "中文" fails the printable count. A null argument throws.
        return checkBlankSpace(pwd) && cntVisitChar(pwd) >= 1;
    }

    /**
     * 判断除空格之外是否为零
     */
    private static boolean checkBlankSpace(String src) {
        int len = src.length(), cntSpace = 0;
        for (int i = 0; i < len; ++i) {
            if (src.charAt(i) == ' ')
                ++cntSpace;
        }
        return len != cntSpace;
    }

    /**
     * 计算可显示字符的个数，空格不算在内
     */
    private static int cntVisitChar(String src) {
        int cnt = 0;
        for (char c : src.toCharArray()) {
            if (c >= '!' && c <= '~')
                ++cnt;
        }
        return cnt;
    }

    /**
     * 将map对象转成一个url格式的字符串
     */
    public static String convertMap2String(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Neither keys nor values are URL-encoded, and the pair order follows the map's own
            // iteration order.
            builder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        if (builder.length() == 0) {
            return "";
        }
        //去掉最后一个&
        return builder.substring(0, builder.length() - 1);
    }

    public static String timeStampDate(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Converts seconds to milliseconds and formats them in the default time zone.
        return sdf.format(seconds * 1000);
    }

    public static String getStarMobile(String mobile) {

        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() >= 11) {
                // Keeps the first three characters and everything from index 7 onward; for
                // example, "13812345678" becomes "138****5678".
                return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            } else {
                return mobile;
            }
        }
        return "";
    }

    public static SpannableStringBuilder  setTextColor(String title){

        return new SpannableStringBuilder(title);
    }

}
