package com.q1.sdk.push.callback;

/**
 * Carries a push plugin's asynchronous result, such as the registration token.
 */
public interface PushResultCallback<T> {

    void onResult(T result);
}
