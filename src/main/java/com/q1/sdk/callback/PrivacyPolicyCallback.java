package com.q1.sdk.callback;

/**
 * The user's choice in the channel privacy policy dialog.
 */
public interface PrivacyPolicyCallback {

    void onAgreed();

    void onRefused();
}
