package com.q1.sdk.push.callback;

/**
 * Carries a push plugin's asynchronous result; only IPush's signatures name it.
 */
public interface PushResultCallback<T> {
}
