package com.q1.sdk.manager;

/**
 * Counts the time the game is in the foreground while a role is logged in. The host activity's
 * onResume/onPause drive it; reportOnlineTimeInternal sends the count when the role leaves.
 */
public interface OnlineTimeManager {

    void onResume();

    void onPause();

    void reportOnlineTimeInternal();
}
