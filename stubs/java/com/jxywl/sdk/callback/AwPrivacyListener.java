// Stand-in for the AiWan channel SDK's privacy answer listener (com.jxywl.sdk.callback.AwPrivacyListener;
// the SDK is not available here).
package com.jxywl.sdk.callback;

public interface AwPrivacyListener {

    void onAgree();

    void onReject();
}
