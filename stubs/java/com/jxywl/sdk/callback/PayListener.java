// Stand-in for the AiWan channel SDK's pay listener (com.jxywl.sdk.callback.PayListener; the SDK is not
// available here).
package com.jxywl.sdk.callback;

public interface PayListener {

    void onSuccess(String orderID, String awOrderNo, String payType);

    void onFail(String orderID, String awOrderNo, String payType, String message);

    void onCancel(String orderID);
}
