package com.q1.sdk;

import android.text.TextUtils;

import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.http.Router;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.ReportSpUtils;

import java.util.Map;

/**
 * 开放接口：手机号绑定。Requests carry the app id, pid, uuid and the user the game's reports saved
 * (ReportSpUtils.getUserId). Without a user, or offline, the callback fails at once on the caller's
 * thread and nothing is sent; the server's answer reaches the callback on the UI thread.
 */
public class Q1SdkOpenApi {
    private static final int CODE_NO_USER = -2;
    private static final int CODE_NO_NETWORK = -3;

    /**
     * 获取绑定手机验证码. On success the data is the phone number.
     */
    public static void requestCaptchaForBinding(String phoneNum, IQ1Callback<String> callback) {
        Map<String, Object> params = bindingParams(callback);
        if (params == null) return;
        params.put("phone", phoneNum);
        HttpHelper.request(Router.Cmd.BIND_CAPTCHA, params, null, withData(callback, phoneNum));
    }

    /**
     * 提交验证码完成绑定. On success the data is the bound phone number.
     */
    public static void confirmBindingCaptcha(String phoneNum, String code, IQ1Callback<String> callback) {
        Map<String, Object> params = bindingParams(callback);
        if (params == null) return;
        params.put("phone", phoneNum);
        params.put("code", code);
        HttpHelper.request(Router.Cmd.BIND_CONFIRM, params, null, withData(callback, phoneNum));
    }

    /**
     * 查询已绑定手机号 (masked, e.g. "138****5678"; "" when none is bound).
     */
    public static void queryBindingPhone(final IQ1Callback<QueryPhoneModel> callback) {
        Map<String, Object> params = bindingParams(callback);
        if (params == null) return;
        HttpHelper.request(Router.Cmd.BIND_QUERY, params, QueryPhoneModel.class, new InnerCallback<QueryPhoneModel>() {
            @Override
            public void onSuccess(QueryPhoneModel data, String msg) {
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * The common params, or null after failing the callback when there is no user or no network.
     */
    private static Map<String, Object> bindingParams(IQ1Callback<?> callback) {
        String userId = ReportSpUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Q1LogUtils.d("binding: no user id");
            callback.onFailure(CODE_NO_USER, "用户未登录");
            return null;
        }
        if (!NetWorkHelper.getNetworkStatus()) {
            callback.onFailure(CODE_NO_NETWORK, "网络不可用");
            return null;
        }
        Map<String, Object> params = HttpHelper.baseParams();
        params.put("userId", userId);
        return params;
    }

    private static InnerCallback<Object> withData(final IQ1Callback<String> callback, final String data) {
        return new InnerCallback<Object>() {
            @Override
            public void onSuccess(Object ignored, String msg) {
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
    }
}
