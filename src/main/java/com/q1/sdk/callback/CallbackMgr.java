/*
 * Static registry that holds the game's login, pay, privacy-agreement, ID-auth and U8 listeners
 * and turns channel or SDK events into calls on them. Each register method replaces the previous
 * listener, and every dispatch method does nothing when its listener is not set. Channel pay
 * results also report a pay-end or pay-cancel event built from the order JSON held by
 * Q1SDKWrapper, so that JSON must be filled before a channel pay result arrives. Login and
 * account-switch data for the U8 listener is serialized to JSON text by parseToken.
 */
package com.q1.sdk.callback;

import android.util.Log;

import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.support.Q1SDKWrapper;
import com.q1.support.Q1SdkHelper;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackMgr {

    public static IQ1SdkLoginCallback sLoginCallback;
    public static IQ1SdkPayCallback sPayCallback;
    private static IQ1SdkAgreePriCallback sAgreePriCallback;
    private static IQ1IDAuthCallback sIDAuthCallback;

    /**
     * Receives the channel's login, switch-account, logout, exit and error events.
     */
    private static U8Callbck u8Callbck;

    /**
     * 接受来自渠道的登陆成功回调
     * 二次封装，转换为接口参数，回调给应用
     */
    public static void channeldispatchLoginSuc(UToken userInfo) {

        if (null != sLoginCallback) {
            // The pid from Q1SdkHelper is parsed as an int, so a non-numeric pid throws
            // NumberFormatException before either listener is notified.
            Q1UserInfo q1UserInfo = new Q1UserInfo(userInfo.getToken(), userInfo.getUserID(), Integer.parseInt(Q1SdkHelper.getPid()));
            sLoginCallback.onLogin(q1UserInfo);
        }

        if (null != u8Callbck) {

            // The U8 listener gets the token as a JSON string rather than as a Q1UserInfo.
            u8Callbck.onLogin(parseToken(userInfo));
        }

    }

    public static void channeldispatchLoginFailed(int code, String message) {

        // The forward to sLoginCallback sits inside this check. A channel login failure therefore
        // reaches the login listener only when a U8 listener is also registered, and then with a
        // fixed message instead of the channel's.
        if (null != u8Callbck) {

            u8Callbck.onError(code, message);
            dispatchLoginFailed(code, "登录失败");
        }

    }

    public static void dispatchLoginSuc(UserInfo userInfo) {

        if (null != sLoginCallback) {
            // userId is parsed from a string, so a non-numeric id throws before onLogin runs.
            // openInfo is copied separately because the constructor does not take it.
            Q1UserInfo q1UserInfo = new Q1UserInfo(userInfo.getSession(), Integer.parseInt(userInfo.getUserId()), Integer.parseInt(Q1SdkHelper.getPid()));
            q1UserInfo.setOpenInfo(userInfo.getOpenInfo());
            sLoginCallback.onLogin(q1UserInfo);
        }
    }

    public static void dispatchLoginFailed(int code, String message) {

        if (null != sLoginCallback) {
            sLoginCallback.onError(code, message);
        }
    }

    public static void channelDispatchPaySuc(String message) {

        if (null != sPayCallback) {
            // 1001 is the success code passed to the pay listener.
            sPayCallback.onResponse(1001, message);

            //用户成功支付
            JSONObject payJson = Q1SDKWrapper.getPayJson();
            try {
                Log.d("u8Tag: trackPayEnd", payJson.toString());
                // Each field is read with getInt or getString. A missing key throws JSONException,
                // which is printed and stops the report, though the pay listener has already been
                // told of success.
                Q1SdkHelper.trackPayEnd(payJson.getInt("serverId"), payJson.getString("userId"), payJson.getString("money"),
                        payJson.getString("roleId"), payJson.getString("roleName"), payJson.getInt("roleLevel"), payJson.getString("orderNo"),
                        payJson.getString("orderItem"), payJson.getString("orderSign"), payJson.getString("currencyType"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void channelDispatchPayFailed(int errorCode, String message) {

        if (null != sPayCallback) {
            // Channel code 33 maps to 1003, e.g. errorCode 33 with "x" becomes
            // onErrorResponse(1003, "x"), while 40 passes through as 40.
            if (errorCode == 33) {
                sPayCallback.onErrorResponse(1003, message);
            } else {
                sPayCallback.onErrorResponse(errorCode, message);
            }

            //支付未完成，上报支付取消
            JSONObject payJson = Q1SDKWrapper.getPayJson();
            try {
                Log.d("u8Tag: trackPayCancle", payJson.toString());
                // Same fields as the pay-end report; every channel pay failure is tracked as a
                // cancel.
                Q1SdkHelper.trackPayCancel(payJson.getInt("serverId"), payJson.getString("userId"), payJson.getString("money"),
                        payJson.getString("roleId"), payJson.getString("roleName"), payJson.getInt("roleLevel"), payJson.getString("orderNo"),
                        payJson.getString("orderItem"), payJson.getString("orderSign"), payJson.getString("currencyType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This path notifies the listener only and reports no tracking event.
     */
    public static void dispatchPaySuc(PaymentResult paymentResult) {

        if (null != sPayCallback) {
            sPayCallback.onResponse(1001, paymentResult.getMessage());
        }
    }

    public static void dispatchPayFailed(int code, String message) {

        if (null != sPayCallback) {
            // Here code 1 is the value mapped to 1003, unlike the channel path's 33; other codes
            // pass unchanged.
            if (code == 1) {
                sPayCallback.onErrorResponse(1003, message);
            } else {
                sPayCallback.onErrorResponse(code, message);
            }
        }
    }


    public static void dispatchAgreePriResult(Boolean result) {

        if (null != sAgreePriCallback) {
            sAgreePriCallback.onAgreePri(result);
        }
    }

    public static void channelDispatchIDAuth(int age) {

        if (null != sIDAuthCallback) {
            sIDAuthCallback.onAuthSuccess(age);
        }
    }

    public static void registerLoginCallback(IQ1SdkLoginCallback loginCallback) {

        sLoginCallback = loginCallback;
    }

    public static void registerPayCallback(IQ1SdkPayCallback payCallback) {

        sPayCallback = payCallback;
    }

    public static void registerAgreePriCallback(IQ1SdkAgreePriCallback agreePriCallback) {

        sAgreePriCallback = agreePriCallback;
    }

    public static void registerIDAuthCallback(IQ1IDAuthCallback idAuthCallback) {

        sIDAuthCallback = idAuthCallback;
    }

    public static void registerU8Callback(U8Callbck u8Callback) {

        u8Callbck = u8Callback;
    }

    public static void channelDispatchU8SwitchAccount(UToken token) {

        if (null != u8Callbck) {
            u8Callbck.onSwitchAccount(parseToken(token));
        }
    }

    public static void channelDispatchu8Logout() {

        if (null != u8Callbck) {
            u8Callbck.onLogout();
        }
    }

    public static void u8ExitGame() {

        if (null != u8Callbck) {
            u8Callbck.onGameExit();
        }
    }

    /**
     * Copies the token's fields into a JSON object; putOpt skips null values, so absent fields are
     * left out rather than written as null. Returns "" if a JSONException occurs. The key names,
     * including "sdkUserNam", are exactly what the U8 listener receives.
     */
    private static String parseToken(UToken userInfo){

        String token = "";

        JSONObject jsonToken = new JSONObject();
        try {
            jsonToken.putOpt("userID", userInfo.getUserID());
            jsonToken.putOpt("sdkUserID", userInfo.getSdkUserID());
            jsonToken.putOpt("username", userInfo.getUsername());
            jsonToken.putOpt("sdkUserNam", userInfo.getSdkUsername());
            jsonToken.putOpt("token", userInfo.getToken());
            jsonToken.putOpt("timestamp", userInfo.getTimestamp());
            jsonToken.putOpt("extension", userInfo.getExtension());

            token = jsonToken.toString();
            Log.d("U8Tag", "parseToken");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return token;
    }

}
