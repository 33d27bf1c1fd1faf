package com.q1.sdk.callback;

/**
 * Result of an SDK-internal request (config, upload, OAID, login).
 */
public interface InnerCallback<T> {

    void onSuccess(T data, String msg);

    void onFailure(int code, String msg);
}
