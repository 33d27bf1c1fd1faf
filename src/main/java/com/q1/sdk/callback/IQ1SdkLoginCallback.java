package com.q1.sdk.callback;

/**
 * Implemented by the game: login results. A failed channel login arrives as code 2003.
 */
public interface IQ1SdkLoginCallback {

    void onLogin(Q1UserInfo userInfo);

    void onError(int code, String msg);
}
