/*
 * T is the success data: a phone String or a QueryPhoneModel in Q1SdkOpenApi.
 */
package com.q1.sdk.callback;

/**
 * 开放接口回调（如手机号绑定）。由游戏实现，成功时带数据和消息，失败时带错误码和消息。
 */
public interface IQ1Callback<T> {

    void onSuccess(T data, String msg);

    void onFailure(int code, String msg);
}
