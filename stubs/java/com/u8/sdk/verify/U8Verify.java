// Stand-in for the U8 framework's login verification (a call to the U8 server, not available here): a
// plain sign-in check that turns the channel's login result into a UToken without a network call.
package com.u8.sdk.verify;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class U8Verify {

    /**
     * result is the channel's {"token":…,"account":…}. The account is the channel user and, being
     * numeric, also the user id. Null when the text is not that JSON, the token is empty or the
     * account is not an int.
     */
    public static UToken auth(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String token = json.optString("token");
            String account = json.optString("account");
            if (TextUtils.isEmpty(token)) {
                Log.e("U8SDK", "verify failed: empty token");
                return null;
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            return new UToken(Integer.parseInt(account), account, account, account, token, timestamp, result);
        } catch (Exception e) {
            Log.e("U8SDK", "verify failed: " + result, e);
            return null;
        }
    }
}
