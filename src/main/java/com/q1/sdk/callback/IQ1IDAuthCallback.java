package com.q1.sdk.callback;

/**
 * Implemented by the game: the channel's real-name result, with the user's age.
 */
public interface IQ1IDAuthCallback {

    void onAuthSuccess(int age);
}
