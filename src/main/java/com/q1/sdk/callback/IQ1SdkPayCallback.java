package com.q1.sdk.callback;

/**
 * Implemented by the game: pay results. onResponse gets 1001 for a paid order; onErrorResponse
 * gets 1003 for a cancelled one, otherwise the channel's code.
 */
public interface IQ1SdkPayCallback {

    void onResponse(int code, String msg);

    void onErrorResponse(int code, String msg);
}
