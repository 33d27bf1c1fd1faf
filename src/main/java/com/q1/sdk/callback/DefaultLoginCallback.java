package com.q1.sdk.callback;

import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.utils.Q1LogUtils;

/**
 * Hands a login request's outcome to the game through CallbackManager. loginType is the way the
 * user logged in (CommConstants.LOGIN_FOR_*), kept for the log.
 */
public class DefaultLoginCallback implements InnerCallback<UserInfo> {

    private final int mLoginType;

    public DefaultLoginCallback(int loginType) {
        mLoginType = loginType;
    }

    @Override
    public void onSuccess(UserInfo userInfo, String msg) {
        Q1LogUtils.d("login succeed, loginType = [" + mLoginType + "]");
        CallbackManager.getInstance().onLoginSucceed(userInfo);
    }

    @Override
    public void onFailure(int code, String msg) {
        Q1LogUtils.d("login failed, loginType = [" + mLoginType + "], code = [" + code + "], msg = [" + msg + "]");
        CallbackManager.getInstance().onLoginFailed(code, msg);
    }
}
