package com.q1.ext;

/**
 * Implemented by the game and registered through Q1UnityActivity.RegisterDeepLink. deepLink is
 * "uri|host|query|fragment".
 */
public interface DeepLinkCallback {

    void OnUserActivity(String deepLink);
}
