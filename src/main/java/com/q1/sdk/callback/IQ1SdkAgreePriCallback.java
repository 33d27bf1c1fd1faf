package com.q1.sdk.callback;

/**
 * Implemented by the game: whether the user agreed to the privacy policy.
 */
public interface IQ1SdkAgreePriCallback {

    void onAgreePri(boolean isAgree);
}
